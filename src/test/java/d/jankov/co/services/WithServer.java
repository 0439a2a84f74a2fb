package d.jankov.co.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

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
import java.util.function.BooleanSupplier;

import d.jankov.co.services.DTO.SettingItems;
import stub.Server;

/**
 * Starts the stand-in server on a free port for each test and points the app's address
 * preference at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    protected Server server;

    @Before
    public void startServer() throws IOException {
        server = new Server(0, new File("stubs/data.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingItems.host_s_key, "http://localhost:" + server.port()).commit();
        nameNetworks();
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
}
