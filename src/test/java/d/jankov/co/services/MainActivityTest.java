/*
 * Starts MainActivity with no saved auto-login and checks that the login dialog is showing, with
 * user and password fields and a button labelled Prijava.
 */
package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsLoginDialog() {
        // setup runs the create, start and resume steps, so onCreate has already taken the dialog
        // branch before the dialog is read.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.eUser) instanceof EditText);
        assertTrue(dialog.findViewById(R.id.ePassword) instanceof EditText);
        assertEquals("Prijava", ((Button) dialog.findViewById(R.id.bLogin)).getText().toString());
    }
}
