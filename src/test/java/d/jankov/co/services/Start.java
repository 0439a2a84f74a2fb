package d.jankov.co.services;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.fragment.MainFragment;

/**
 * The start, not a test: runs the app's MainActivity under Robolectric against the server at
 * -Dserver (Reqest's default when left out) and prints what its screen shows; with -Dusername and
 * -Dpassword it logs in through the dialog and prints the screen that follows.
 * Run it with: mvn -B test -Dtest=Start [-Dserver=URL] [-Dusername=U -Dpassword=P]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        if (System.getProperty("server") != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(SettingItems.host_s_key, System.getProperty("server")).commit();
        }
        WithServer.nameNetworks();
        Dialog dialog = WithServer.startAndType(System.getProperty("username", ""), System.getProperty("password", ""), false);
        print(dialog.getWindow().getDecorView());
        if (System.getProperty("username") != null) {
            dialog.findViewById(R.id.bLogin).performClick();
            WithServer.waitUntil(() -> ShadowToast.getLatestToast() != null
                    || MainActivity.MainActivityINS.getFragmentManager().findFragmentById(R.id.replacer) instanceof MainFragment);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("[Toast] " + ShadowToast.getTextOfLatestToast());
            }
            print(MainActivity.MainActivityINS.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            System.out.println("[" + view.getClass().getSimpleName() + "] " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
