/*
 * Runs the logged-in MainActivity against the server that WithServer provides and checks the
 * work-order screens: the menu, the open and started lists, search, starting an order, its
 * details, comments and ending work. Each test starts from loggedIn(), moves through menu and list
 * cards, and then checks both the views and the server state, which it reads back through Reqest
 * URLs with fromServer. Background loads are awaited with waitUntil conditions or settle() before
 * any assertion. The tests rely on the seeded order of the open list: position 0 is order 101
 * (Elektro Plus) and position 1 is order 102 (Frigo Servis).
 */
package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.UserTokenDTO;
import d.jankov.co.services.adapter.DetailsWorkOrderAdapter;
import d.jankov.co.services.adapter.WorkOrderAdapter;
import d.jankov.co.services.fragment.MainFragment;
import d.jankov.co.services.fragment.WorkOrderDetailsFragment;
import d.jankov.co.services.fragment.WorkOrderFragment;
import d.jankov.co.services.jsonparser.JsonParser2;
import d.jankov.co.services.sharedprefs.SharedPreferenceUser;
import d.jankov.co.services.utils.DateUtils;
import d.jankov.co.services.utils.Tool;

public class WorkOrderTest extends WithServer {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Starts the open order at the position and waits until its started record is linked to the
     * new time entry; returns the details list.
     */
    private static RecyclerView openDetails(MainActivity activity, int position) {
        card(openList(activity, 0), position).findViewById(R.id.button).performClick();
        // The details fragment is shown before its load ends, so the wait also needs the main
        // progress bar hidden.
        waitUntil(() -> shown(activity) instanceof WorkOrderDetailsFragment
                && activity.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        // The started record is linked to the new time entry by a later call than the details
        // load, so this needs its own wait.
        waitUntil(() -> linkedTimeEntry() > 0);
        return activity.findViewById(R.id.rv);
    }

    /** The time entry that the worker's first started record is linked to, 0 while none is. */
    private static long linkedTimeEntry() {
        // While worker 1 has no started record, path(0) gives a missing node and asLong() gives 0,
        // so polling never throws.
        return fromServer(Reqest.getStarted(1L)).path(0).path("iDTimeInsert").asLong();
    }

    private static JsonNode timeEntries(String number) {
        // The details answer is a one-element array, and that element's timeInserModel holds every
        // time entry for the order of type S with this number.
        return fromServer(Reqest.detailsWorkOrder("S", number)).get(0).get("timeInserModel");
    }

    private static boolean searchShown(MainActivity activity) {
        // Looks for the SearchView anywhere under the decor view. isShown() is true only when the
        // view and all its ancestors are visible.
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        return search != null && search.isShown();
    }

    @Test
    public void menuOpensOpenAndStartedListsAndCreateScreen() {
        MainActivity activity = loggedIn();
        // Menu position 0 is the open list, which holds the two seeded orders.
        assertEquals(2, openList(activity, 0).getAdapter().getItemCount());
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof MainFragment);
        openList(activity, 1);
        // Menu position 1 is the started list, which is empty before anything is started, so its
        // no-data text is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof MainFragment);
        // Menu position 2 does not open a fragment. It starts InsertActivity, which Robolectric
        // records as the next started activity.
        card(activity.findViewById(R.id.rv), 2).performClick();
        assertEquals(InsertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsCardsAndRefreshLoadsAgain() {
        MainActivity activity = loggedIn();
        RecyclerView list = openList(activity, 0);
        View card = card(list, 1);
        // The customer field shows the customer name and the order date on two lines.
        assertEquals("Frigo Servis\n03.12.2026", text(card, R.id.customer));
        assertEquals("Cara Dušana 7", text(card, R.id.addres));
        assertEquals("102", text(card, R.id.work_order_number));
        assertEquals("011 322 410", text(card, R.id.telehpon));
        assertEquals("Teren", text(card, R.id.departman));
        assertEquals("Izlazak na teren", text(card, R.id.type));
        assertEquals("Beograd", text(card, R.id.place));
        assertEquals("Ugradnja klima uređaja.", text(card, R.id.description));

        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof MainFragment);
        RecyclerView started = openList(activity, 1);
        assertEquals(0, started.getAdapter().getItemCount());
        // The started list has to finish its empty load first. Otherwise that load could land
        // after the refresh and hide the new row.
        settle();
        // Saves a started record for order 101 straight to the server with the stored token,
        // skipping the UI, so that the refresh has one row to show.
        new JsonParser2().getJSONFromUrl(Reqest.saveStarted(), "{\"brojNaloga\":101,\"vrstaNaloga\":\"S\",\"sifra_radnika\":1}",
                Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
        ((WorkOrderFragment) shown(activity)).onRefresh();
        assertEquals("101", text(card(started, 0), R.id.work_order_number));
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void addWhileFilteredKeepsEveryOrderAndRemoveEmptiesList() {
        MainActivity activity = loggedIn();
        RecyclerView list = openList(activity, 0);
        WorkOrderAdapter adapter = (WorkOrderAdapter) list.getAdapter();
        // "frigo" keeps only order 102, so the count drops from 2 to 1.
        adapter.getFilter().filter("frigo");
        waitUntil(() -> adapter.getItemCount() == 1);
        // An order added while the filter is active must go into the full list. After the filter
        // is cleared, the count is 2 seeded + 1 added = 3.
        adapter.add(adapter.getList().get(0));
        adapter.getFilter().filter("");
        waitUntil(() -> adapter.getItemCount() == 3);
        // remove() empties the adapter completely, not just the shown rows.
        adapter.remove();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void startOpensTheTappedOrderAfterARemoval() {
        MainActivity activity = loggedIn();
        RecyclerView list = openList(activity, 0);
        // Binding the card at position 1 first ensures it exists before the backing list changes
        // under it.
        card(list, 1);
        ((WorkOrderAdapter) list.getAdapter()).getList().remove(0);
        list.getAdapter().notifyItemRemoved(0);
        // After 101 is removed, 102 sits at position 0. The details check below proves that the
        // tap resolved the order at the current position.
        card(list, 0).findViewById(R.id.button).performClick();
        waitUntil(() -> shown(activity) instanceof WorkOrderDetailsFragment
                && activity.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        assertEquals("102", text(card(activity.findViewById(R.id.rv), 0), R.id.work_order_number));
    }

    @Test
    public void failedLoadsWarnAndShowNoData() {
        MainActivity activity = loggedIn();
        RecyclerView list = openList(activity, 0);
        // The list must be loaded with the valid token before the token is replaced. The server
        // then rejects every call except login with 401.
        card(list, 0);
        settle();
        Tool.getSharedPreferences().edit().putString(SettingItems.user_token_key, "istekao").commit();
        card(list, 0).findViewById(R.id.button).performClick();
        waitUntil(() -> shown(activity) instanceof WorkOrderDetailsFragment
                && activity.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        // The failed details load is reported with a toast, yet the details fragment stays on
        // screen.
        assertEquals("Došlo je do greške, prilikom povlačenja podataka.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment);
        // Clearing the first toast lets the wait below see only the toast from the failed refresh.
        ShadowToast.reset();
        ((WorkOrderFragment) shown(activity)).onRefresh();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void searchFiltersListByNameAndNumber() {
        MainActivity activity = loggedIn();
        // The search view exists only on list screens, not on the main menu.
        assertFalse(searchShown(activity));
        RecyclerView list = openList(activity, 0);
        waitUntil(() -> searchShown(activity));
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        search.setQuery("frigo", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("102", text(card(list, 0), R.id.work_order_number));
        // The query mixes part of the customer name of 101 with its number and still leaves only
        // 101.
        search.setQuery("plus101", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "101".equals(text(card(list, 0), R.id.work_order_number)));
        card(list, 0).findViewById(R.id.button).performClick();
        // Search is hidden while details are shown and comes back with the list.
        waitUntil(() -> shown(activity) instanceof WorkOrderDetailsFragment && !searchShown(activity));
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment && searchShown(activity));
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof MainFragment && !searchShown(activity));
    }

    @Test
    public void startIsRefusedForFieldWorkWhileAnOrderIsStarted() {
        MainActivity activity = loggedIn();
        openDetails(activity, 0);
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment);
        // Lets the list reload after returning from details before order 102 is tapped.
        settle();
        card(activity.findViewById(R.id.rv), 1).findViewById(R.id.button).performClick();
        // While 101 is started, starting 102 is refused with this toast, and the list fragment
        // stays on screen.
        assertEquals("Nije moguće započeti posao na terenu. Morate prvo završiti sve posleve iz servisa!", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(shown(activity) instanceof WorkOrderFragment);
    }

    @Test
    public void manualOpenStartsTimeEntryAndStartedRecord() {
        MainActivity activity = loggedIn();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.25);
        location.setLongitude(19.84);
        // Gives the location manager a GPS fix, which the start stores on the new time entry as
        // text coordinates.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        RecyclerView details = openDetails(activity, 0);
        // Starting an order posts a condition with a new status. The stub stores it on the order
        // and reports it in conditionsWorkOrderModel.
        waitUntil(() -> fromServer(Reqest.workOrder("S", 1L)).get(0).get("conditionsWorkOrderModel").get(0).get("idStatus").asInt() == 2);
        JsonNode entry = timeEntries("101").get(0);
        assertEquals("19.84", entry.get("longituda").asText());
        assertEquals("45.25", entry.get("latituda").asText());
        assertEquals(entry.get("idUnosSati").asLong(), linkedTimeEntry());
        // The saved selection holds the order type, the order number and the id of the time entry
        // just created. The same id is what the started record links to.
        UserTokenDTO selection = new SharedPreferenceUser().loadFavorite(activity);
        assertEquals("S", selection.getType());
        assertEquals(101, (int) selection.getIdWorkingOrder());
        assertEquals(entry.get("idUnosSati").asLong(), (long) selection.getIdInserTime());
        waitUntil(() -> text(card(details, 0), R.id.textView).equals("Marko Marković : \n\n\n"));
        assertEquals("Elektro Plus", text(card(details, 0), R.id.customer));
        assertEquals("101", text(card(details, 0), R.id.work_order_number));
        DetailsWorkOrderAdapter adapter = (DetailsWorkOrderAdapter) details.getAdapter();
        // The first row is duplicated so that remove() has more than one row to clear.
        adapter.getList().add(adapter.getList().get(0));
        adapter.notifyItemInserted(1);
        adapter.remove();
        assertEquals(0, adapter.getItemCount());
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment);
    }

    @Test
    public void unansweredStartedRecordLeavesDetailsOpen() {
        MainActivity activity = loggedIn();
        RecyclerView list = openList(activity, 0);
        card(list, 0);
        settle();
        // This task blocks AsyncTask.SERIAL_EXECUTOR until released, so every AsyncTask submitted
        // after it waits in the queue.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting the blocked task end silently.
                throw new AssertionError(e);
            }
        });
        card(list, 0).findViewById(R.id.button).performClick();
        waitUntil(() -> shown(activity) instanceof WorkOrderDetailsFragment);
        // The details load is queued behind the hold; once it has run, the server goes.
        hold.countDown();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order. This marker therefore
        // completes only after the details load that was queued before it.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        try {
            loaded.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        server.stop();
        settle();
        settle();
        // With no answer for the started-record call, the details screen stays open instead of
        // going back to the list.
        assertTrue(shown(activity) instanceof WorkOrderDetailsFragment);
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment);
    }

    @Test
    public void saveCommentUpdatesTimeEntry() {
        MainActivity activity = loggedIn();
        View card = card(openDetails(activity, 0), 0);
        EditText comment = card.findViewById(R.id.editText);
        comment.setText("Zamenjen kondenzator.");
        card.findViewById(R.id.button2).performClick();
        // The field is cleared only after the save; the server keeps komentar only when it is
        // non-empty.
        waitUntil(() -> comment.getText().length() == 0);
        assertEquals("Zamenjen kondenzator.", timeEntries("101").get(0).get("komentar").asText());
    }

    @Test
    public void endWorkClosesTimeEntryAndDeletesStartedRecord() {
        MainActivity activity = loggedIn();
        // button3 ends the work and returns to the list.
        card(openDetails(activity, 0), 0).findViewById(R.id.button3).performClick();
        waitUntil(() -> shown(activity) instanceof WorkOrderFragment);
        JsonNode entry = timeEntries("101").get(0);
        // The end time is sent as epoch milliseconds, and the server stores it as a yyyy-MM-dd
        // date, so it is compared with today's date.
        assertEquals(DateUtils.getTodayDateAndTime("yyyy-MM-dd"), entry.get("zavrsetakRada").asText());
        assertTrue(entry.has("longitudaEnd"));
        // Ending work also deletes the started record, so worker 1's started list becomes empty.
        waitUntil(() -> fromServer(Reqest.getStarted(1L)).size() == 0);
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof MainFragment);
    }

    @Test
    public void startedFieldOrderBlocksBackAndOpensByItself() {
        MainActivity activity = loggedIn();
        openDetails(activity, 1);
        activity.onBackPressed();
        // Starting order 102 blocks back, so the details screen stays after settling.
        settle();
        assertTrue(shown(activity) instanceof WorkOrderDetailsFragment);

        MainActivity next = loggedIn();
        // In a new session, opening the open list goes straight to the details of the started 102.
        card(next.findViewById(R.id.rv), 0).performClick();
        waitUntil(() -> shown(next) instanceof WorkOrderDetailsFragment);
        assertEquals("102", text(card(next.findViewById(R.id.rv), 0), R.id.work_order_number));
        // Reopening 102 this way does not create a second time entry.
        assertEquals(1, timeEntries("102").size());
    }
}
