package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.fragment.MainFragment;
import d.jankov.co.services.fragment.WorkOrderFragment;
import d.jankov.co.services.jsonparser.JsonParserGet;
import d.jankov.co.services.utils.MyObjectMapper;
import d.jankov.co.services.utils.Tool;
import stub.Server;

/**
 * Starts the stand-in server on a free port for each test and points the app's address
 * preference at it. A test fails when an AsyncTask crashed in the background, as the app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    protected Server server;
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        server = new Server(0, new File("stubs/data.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingItems.host_s_key, "http://localhost:" + server.port()).commit();
        nameNetworks();
        MainActivity.setAllow_back(true);
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * Robolectric's networks (mobile on, Wi-Fi off) come without the type names that a device's have.
     */
    static NetworkInfo[] nameNetworks() {
        NetworkInfo[] networks = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        return networks;
    }

    /**
     * Runs the main looper until the condition holds, while the app's AsyncTasks work.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.yield();
        }
    }

    /**
     * Waits until the AsyncTasks queued so far have run and handed on their results.
     */
    static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts MainActivity and fills its login dialog; returns the dialog, not yet submitted.
     */
    static Dialog startAndType(String user, String password, boolean save) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.eUser)).setText(user);
        ((EditText) dialog.findViewById(R.id.ePassword)).setText(password);
        ((CheckBox) dialog.findViewById(R.id.cbSaveUser)).setChecked(save);
        return dialog;
    }

    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.replacer);
    }

    /**
     * Logs in as marko, with the location allowed, and waits for the menu.
     */
    static MainActivity loggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startAndType("marko", "marko123", false).findViewById(R.id.bLogin).performClick();
        MainActivity activity = (MainActivity) MainActivity.MainActivityINS;
        waitUntil(() -> shown(activity) instanceof MainFragment);
        return activity;
    }

    /**
     * Taps a card of the menu and waits until the list it opens has loaded.
     */
    static RecyclerView openList(MainActivity activity, int card) {
        card(activity.findViewById(R.id.rv), card).performClick();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment
                && activity.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        return activity.findViewById(R.id.rv);
    }

    /**
     * Scrolls a list to a card and returns it, once it is laid out.
     */
    static View card(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the stand-in's state through its own URLs, with the token of the login.
     */
    static JsonNode fromServer(String url) {
        try {
            return MyObjectMapper.getMapper().readTree(new JsonParserGet().getJSONFromUrl(url, "GET",
                    Tool.getSharedPreferences().getString(SettingItems.user_token_key, "")));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
