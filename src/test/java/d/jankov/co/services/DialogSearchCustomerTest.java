/*
 * Robolectric tests for DialogSearchCustomer and its adapter, each hosted in an InsertActivity.
 * The first checks that back does not dismiss the dialog, that the button raises no toast while
 * the simulated networks are up, and that it warns once they are all marked disconnected. The
 * second feeds two MainMenu entries to DialogSearchCustomerAdapter and checks the second card's
 * title and the item and position handed to the click callback.
 */
package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d.jankov.co.services.DTO.MainMenu;
import d.jankov.co.services.adapter.DialogSearchCustomerAdapter;
import d.jankov.co.services.dialog.DialogSearchCustomer;

@RunWith(RobolectricTestRunner.class)
public class DialogSearchCustomerTest {

    @Test
    public void dialogStaysAndWarnsOnlyWhenOffline() {
        Activity activity = Robolectric.buildActivity(InsertActivity.class).setup().get();
        // Names the simulated networks and keeps the array, so the loop below can switch each one
        // off.
        NetworkInfo[] networks = WithServer.nameNetworks();
        new DialogSearchCustomer(activity).customDialog(PreferenceManager.getDefaultSharedPreferences(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is sent straight to the dialog, and the dialog must stay shown.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bLogin).performClick();
        // With the networks up, the tap raises no toast.
        assertNull(ShadowToast.getLatestToast());
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        dialog.findViewById(R.id.bLogin).performClick();
        assertEquals("Morate da se konektujete na internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adapterListsEntriesAndReportsTappedCard() {
        Activity activity = Robolectric.buildActivity(InsertActivity.class).setup().get();
        MainMenu first = new MainMenu();
        first.setName("Elektro Plus");
        MainMenu second = new MainMenu();
        second.setName("Frigo Servis");
        List<Object> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The callback records the item, then the position, so one click leaves exactly two
        // entries in tapped.
        list.setAdapter(new DialogSearchCustomerAdapter(Arrays.asList(first, second), (item, position) -> tapped.addAll(Arrays.asList(item, position))));
        activity.setContentView(list);
        // Waits until layout has bound both rows before reading them.
        WithServer.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Frigo Servis", ((TextView) list.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());
        list.getChildAt(1).performClick();
        assertSame(second, tapped.get(0));
        assertEquals(1, tapped.get(1));
    }
}
