/*
 * Login tests that drive the real dialog against the local server started by WithServer. The first
 * logs in with saving on, then checks the stored preferences, the token held by
 * SharedPreferenceUser, the subtitle and the menu's cards, and checks that a new MainActivity logs
 * in without the dialog. The others cover login without saving, a rejected password and a missing
 * network.
 */
package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.fragment.MainFragment;
import d.jankov.co.services.sharedprefs.SharedPreferenceUser;
import d.jankov.co.services.utils.Tool;

/**
 * Extending WithServer gives each test a fresh server on a free port, and a test fails if a
 * background task crashed.
 */
public class LoginTest extends WithServer {

    @Test
    public void loginShowsMenuAndSavedLoginRunsByItself() {
        Dialog dialog = startAndType("marko", "marko123", true);
        dialog.findViewById(R.id.bLogin).performClick();
        MainActivity activity = (MainActivity) MainActivity.MainActivityINS;
        // Login runs in the background; the loop idles the main looper until MainFragment fills
        // the container.
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.replacer) instanceof MainFragment);

        assertFalse(dialog.isShowing());
        SharedPreferences prefs = Tool.getSharedPreferences();
        assertEquals("marko", prefs.getString(SettingItems.user_key, ""));
        assertEquals("marko123", prefs.getString(SettingItems.pw_key, ""));
        assertTrue(prefs.getBoolean(SettingItems.auto_key, false));
        assertEquals(1L, prefs.getLong(SettingItems.sifra_radnika_key, -1));
        // The token saved under user_token_key must match the one in the stored UserTokenDTO.
        assertEquals(prefs.getString(SettingItems.user_token_key, ""), new SharedPreferenceUser().loadFavorite(activity).getToken());
        // After this removal call, loadFavorite must report null.
        new SharedPreferenceUser().removeFavorite(activity, null, 0);
        assertNull(new SharedPreferenceUser().loadFavorite(activity));
        assertEquals("Marko Marković", activity.getSupportActionBar().getSubtitle());
        RecyclerView menu = activity.findViewById(R.id.rv);
        // Three cards are expected, and index 1 must be the started-orders card.
        waitUntil(() -> menu.getChildCount() == 3);
        assertEquals("ZAPOCETI NALOZI", ((TextView) menu.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());

        // auto_key is now true, so this second activity logs in by itself; the latest dialog being
        // a ProgressDialog shows that no login dialog was built.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> next.getFragmentManager().findFragmentById(R.id.replacer) instanceof MainFragment);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void loginWithoutSaveKeepsNoPassword() {
        loggedIn();
        assertEquals("", Tool.getSharedPreferences().getString(SettingItems.pw_key, ""));
        // LoginAsync appends to these static names, and the password must not be part of them.
        assertFalse(MainActivity.PREFS_NAME_USER.contains("marko123"));
        assertFalse(MainActivity.FAVORITES_USER.contains("marko123"));
    }

    @Test
    public void wrongPasswordClearsFields() {
        Dialog dialog = startAndType("marko", "pogresno", false);
        dialog.findViewById(R.id.bLogin).performClick();
        // Waits for the rejection toast, which arrives only after the background request returns.
        waitUntil(() -> "Username ili password nije ispravno unesen".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) dialog.findViewById(R.id.eUser)).getText().toString());
        assertEquals("", ((EditText) dialog.findViewById(R.id.ePassword)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noNetworkWarnsAndSendsNothing() {
        Dialog dialog = startAndType("marko", "marko123", false);
        for (NetworkInfo network : nameNetworks()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        dialog.findViewById(R.id.bLogin).performClick();
        assertEquals("Morate da se konektujete na internet.", ShadowToast.getTextOfLatestToast());
        // The login dialog is still the latest, so no other dialog was opened.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
