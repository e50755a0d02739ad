/*
 * Drives the stowage screens through Robolectric against the stub server. The search screen from
 * the drawer starts the voyage list, whose submit starts the plan screen. The helpers take the
 * same route with intents: voyagesOfAlb001 builds the list's intent, launch builds any activity
 * from its component class, voyageList waits for three bound rows, and submitted returns the
 * intent the list starts. On the plan, cell maps bay and row to a grid position, pick chooses a
 * container from the filtered list, and the latest dialog is read through ShadowDialog.
 * serverState shows what a save or submit sent.
 */
package com.peltezo.barge.stowage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.stowage.StowageVoyageActivity_;
import com.peltezo.barge.controller.page.stowage.StowageVoyageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.ContainerNoValidator;

/**
 * Stowage plans (search, editing the plan, save and submit) against the stub server; barge ALB001
 * has 3 voyages in the default window and a 4 bay x 4 row x 2 tier grid. The screen is tall enough
 * for every voyage row to be bound.
 */
@Config(qualifiers = "h800dp")
public class StowageTest extends AppTestBase {

    // ---- helpers ----

    /** Opens the voyages of ALB001 in the default window as the search does, keeps all selected and loads the plan. */
    Activity openPlan() throws Exception {
        // Each test here signs in before it calls this, since the voyage list and the plan are
        // loaded from the server as the signed-in user.
        return launch(planIntent());
    }

    /** What the voyage list starts to show the plan of ALB001's voyages in the default window. */
    static Intent planIntent() throws Exception {
        Activity voyages = launch(voyagesOfAlb001());
        voyageList(voyages);
        // voyageList is called only for its wait: submitting before all three rows are bound would
        // send fewer voyages.
        return submitted(voyages);
    }

    /** The voyage list of ALB001 in the default window, as the search opens it. */
    static Intent voyagesOfAlb001() {
        // Both formats use the default time zone, so the window matches what the date fields would
        // show.
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd"), time = new java.text.SimpleDateFormat("HH:mm");
        // The window runs from 24 h before now to 48 h after it. For example, at 2030-01-02 12:00
        // it is 2030-01-01 12:00 to 2030-01-04 12:00.
        long now = System.currentTimeMillis(), hour = 3600_000L;
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StowageVoyageActivity_.class)
                .putExtra("barge_id", "ALB001")
                .putExtra("startDate", date.format(now - 24 * hour)).putExtra("startTime", time.format(now - 24 * hour))
                .putExtra("endDate", date.format(now + 48 * hour)).putExtra("endTime", time.format(now + 48 * hour));
    }

    static RecyclerView voyageList(Activity voyages) throws InterruptedException {
        RecyclerView list = voyages.findViewById(R.id.voyage_recycler_view);
        // Both counts are needed: the adapter may already hold 3 items before their row views are
        // bound and can be clicked.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 10000);
        return list;
    }

    /** Submits the picked voyages: what the list then starts to show their plan. */
    static Intent submitted(Activity voyages) throws InterruptedException {
        voyages.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // return it after the wait.
        idleUntil(() -> shadowOf(voyages).peekNextStartedActivity() != null, 10000);
        return shadowOf(voyages).getNextStartedActivity();
    }

    static Activity launch(Intent intent) throws InterruptedException {
        // The class is taken from the intent's component, so the same helper launches the voyage
        // list or the plan.
        Activity a = (Activity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // The screen loads from the server after setup, and 200 ms of idling lets that first load
        // finish.
        idleFor(200);
        return a;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The grid cell of bay (0-based) and row column (0-based, labels 04 02 01 03) on the shown tier. */
    static View cell(Activity a, int bay, int row) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.stowage_field_recycle_view);
        idleFor(50);
        // Positions run bay by bay, four rows each, so bay 2 row column 1 is position 9. A
        // position with no bound holder gives null and a NullPointerException here.
        return grid.findViewHolderForAdapterPosition(bay * 4 + row).itemView;
    }

    static String cellText(Activity a, int bay, int row) throws InterruptedException {
        // The cell's texts are joined with no separator, so a container number and its second text
        // read as one string, and an empty cell gives "".
        return String.join("", texts(cell(a, bay, row)));
    }

    /** Types a container number into the search field and picks the one match from the list. */
    static void pick(Activity a, String cntrNo) throws InterruptedException {
        ((EditText) a.findViewById(R.id.stowage_field_edittxt_container_search)).setText(cntrNo);
        ListView list = a.findViewById(R.id.stowage_field_cntrList);
        // The list filters as the text changes; the wait is for exactly one match, up to 3 s.
        idleUntil(() -> list.getAdapter().getCount() == 1, 3000);
        // The click goes through the ListView with a freshly built row view for position 0, as a
        // tap on the first row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleFor(50);
    }

    static Dialog latestDialog() {
        // ShadowDialog keeps the most recently shown dialog, so this only works while the dialog
        // being checked is the last one opened.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        // The texts are joined with single spaces; tests that compare the first text take split("
        // ")[0], which matches only as long as that text has no space.
        return String.join(" ", texts(latestDialog().getWindow().getDecorView()));
    }

    static void press(int which) throws InterruptedException {
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(which).performClick();
        idleFor(50);
    }

    static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.stowage_field_status)).getText().toString();
    }

    static String str(Activity a, int id, Object... args) {
        // Fills the format arguments of a string resource, so messages built with container
        // numbers and cell labels can be compared.
        return a.getString(id, args);
    }

    /** Starts the home screen and picks the stowage item in the drawer. */
    Activity openSearch() throws InterruptedException {
        Activity main = openFromDrawer(R.id.nav_stowage);
        String title = main.getString(R.string.stowage_search__title);
        // The title shows that the drawer tap reached the stowage search screen.
        assertEquals(title, main.getTitle().toString());
        return main;
    }

    static void search(Activity a, String bargeId) throws InterruptedException {
        ((EditText) a.findViewById(R.id.barge_id)).setText(bargeId);
        a.findViewById(R.id.search_submit).performClick();
        // A valid search starts the voyage list; the tests read that intent from the search
        // activity's shadow.
        idleFor(50);
    }

    // ---- search ----

    @Test
    public void searchVoyagesAndLoadPlan() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity search = openSearch();
        search(search, "ALB001");
        // Here the intent comes from the real search, not from voyagesOfAlb001.
        Intent voyagesIntent = shadowOf(search).getNextStartedActivity();
        Activity voyages = launch(voyagesIntent);
        RecyclerView list = voyages.findViewById(R.id.voyage_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 3, 10000);
        idleFor(100);
        List<String> shown = texts(voyages);
        // V101 and V103 fall in the window; V104 must not be listed.
        assertTrue(shown.contains("ALB001-V101") && shown.contains("ALB001-V103") && !shown.contains("ALB001-V104"));
        // Rows start selected, so a plain submit sends every listed voyage.
        assertTrue(((androidx.appcompat.widget.SwitchCompat) list.getChildAt(0).findViewById(R.id.recordSwitch)).isChecked());

        Activity plan = launch(submitted(voyages));
        assertEquals(2, ((RadioGroup) plan.findViewById(R.id.stowage_field_tier_segment)).getChildCount());
        // Two tiers in the segment, and 16 cells per tier: 4 bays × 4 rows.
        assertEquals(16, ((RecyclerView) plan.findViewById(R.id.stowage_field_recycle_view)).getAdapter().getItemCount());
        // Seven containers are available to place on these voyages.
        assertEquals(7, ((ListView) plan.findViewById(R.id.stowage_field_cntrList)).getAdapter().getCount());
        assertEquals("ALB001", plan.getTitle().toString());
    }

    @Test
    public void searchFieldErrors() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openSearch();
        search(a, "");
        assertEquals(str(a, R.string.stowage_search__error_field_required),
                ((com.google.android.material.textfield.TextInputLayout) a.findViewById(R.id.barge_id_layout)).getError().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.berthstartdate)).setText("2030-01-02 10:00");
        ((EditText) a.findViewById(R.id.berthenddate)).setText("2030-01-01 10:00");
        search(a, "ALB001");
        // A start one day after the end gives the range error in a dialog.
        assertTrue(dialogText().contains(str(a, R.string.stowage_search__day_range_error_msg)));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.berthstartdate)).setText("");
        search(a, "ALB001");
        assertEquals(str(a, R.string.stowage_search__error_field_required),
                ((EditText) a.findViewById(R.id.berthstartdate)).getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void searchAgainWhileADateFieldShowsItsError() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openSearch();
        EditText end = a.findViewById(R.id.berthenddate);
        end.setText("");
        search(a, "ALB001");
        // The error string has replaced the empty value in the field.
        assertEquals(str(a, R.string.stowage_search__error_field_required), end.getText().toString());

        // The field still shows the error text: the second submit is stopped as well.
        search(a, "ALB001");
        assertEquals(str(a, R.string.stowage_search__error_field_required), end.getText().toString());
        // The second submit also starts nothing, so the error text is not taken as a date.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void voyagesAndSubmitWithoutTheServerSaySo() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity voyages = launch(voyagesOfAlb001());
        voyageList(voyages);
        // With the stub server stopped, requests get no HTTP answer at all, unlike an error
        // status.
        server.stop();

        // The submit fails without any HTTP answer: the list and the button come back.
        voyages.findViewById(R.id.btn_submit).performClick();
        // A failed connection can take longer, so the wait is up to 20 s.
        idleUntil(() -> voyages.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, voyages.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.VISIBLE, voyages.findViewById(R.id.voyage_recycler_view).getVisibility());
        // The network-failure text is shown on the screen while the list and the button come back.
        assertTrue(texts(voyages).contains(str(voyages, R.string.general__network_failed)));
        assertEquals(null, shadowOf(voyages).getNextStartedActivity());

        // Loading the list fails the same way.
        Activity offline = launch(voyagesOfAlb001());
        // The first load fails as well; the wait ends once the progress bar is no longer visible.
        idleUntil(() -> offline.findViewById(R.id.loading_progress).getVisibility() != View.VISIBLE, 20000);
        assertTrue(texts(offline).contains(str(offline, R.string.general__network_failed)));
    }

    @Test
    public void aClearedVoyageStaysClearedAfterARefresh() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity voyages = launch(voyagesOfAlb001());
        RecyclerView list = voyageList(voyages);
        View second = list.getChildAt(1);
        assertTrue(texts(second).contains("ALB001-V102"));
        // A row click toggles its switch, so one click clears V102.
        second.performClick();
        assertFalse(((androidx.appcompat.widget.SwitchCompat) second.findViewById(R.id.recordSwitch)).isChecked());

        // Pulling the list down reloads it; the cleared voyage stays cleared and is not submitted.
        for (androidx.fragment.app.Fragment f : ((androidx.appcompat.app.AppCompatActivity) voyages).getSupportFragmentManager().getFragments()) {
            // onRefresh is called on the fragment directly, as the pull gesture would call it.
            if (f instanceof StowageVoyageFragment) ((StowageVoyageFragment) f).onRefresh();
        }
        idleUntil(() -> voyages.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE, 10000);
        idleFor(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // After the reload each row's switch is on exactly when the row is not V102.
            assertEquals(texts(row).toString(), !texts(row).contains("ALB001-V102"),
                    ((androidx.appcompat.widget.SwitchCompat) row.findViewById(R.id.recordSwitch)).isChecked());
        }
        Activity plan = launch(submitted(voyages));
        plan.findViewById(R.id.stowage_field_btn_detail).performClick();
        idleFor(50);
        // The detail dialog lists the voyages sent with the plan; 100002 is absent, so the cleared
        // voyage was left out of the submit.
        assertTrue(dialogText(), dialogText().contains("100001") && dialogText().contains("100003") && !dialogText().contains("100002"));
    }

    // ---- editing the plan ----

    @Test
    public void placeSwapRemoveAndDetail() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan();
        // A freshly loaded plan reports the not-submitted status.
        assertEquals(str(a, R.string.stowage_field_submit_status_not_submitted), status(a));

        // place: tap an empty cell, then a container from the list
        cell(a, 1, 0).performClick();
        // Tapping an empty cell opens the container list for choosing what goes there.
        assertEquals(View.VISIBLE, a.findViewById(R.id.stowage_field_cntrList_layout).getVisibility());
        pick(a, "ZZZU1234564");
        assertEquals("ZZZU1234564HIT-B3", cellText(a, 1, 0));
        // The first child of the count panel holds the container count of tier 1, which is now 1.
        assertEquals("1", ((TextView) ((ViewGroup) a.findViewById(R.id.stowage_field_container_count_panel)).getChildAt(0)).getText().toString());

        // swap: an assigned container picked for another empty cell asks first
        cell(a, 2, 1).performClick();
        pick(a, "ZZZU1234564");
        // The swap message is built from the container number, its current cell label and the new
        // cell label: bay 1 row 04 reads "03H-04-01", and bay 2 row 02 reads "05H-02-01".
        assertTrue(dialogText().contains(str(a, R.string.stowage_field_dialog_message_confirm_swap, "ZZZU1234564", "03H-04-01", "05H-02-01")));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", cellText(a, 1, 0));
        // Confirming moves the container and leaves its old cell empty.
        assertEquals("ZZZU1234564HIT-B3", cellText(a, 2, 1));

        // detail dialog of the occupied cell, then remove with confirmation
        cell(a, 2, 1).performClick();
        // Tapping an occupied cell opens its detail dialog instead of the list.
        assertTrue(dialogText().contains("05H-02-01"));
        latestDialog().findViewById(R.id.remove).performClick();
        idleFor(50);
        // Removing asks first, with the cell label and then the container number.
        assertTrue(dialogText().contains(str(a, R.string.stowage_field_dialog_message_confirm_remove, "05H-02-01", "ZZZU1234564")));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", cellText(a, 2, 1));

        // double gang and shuttle loading port in the detail dialog
        a.findViewById(R.id.stowage_field_btn_detail).performClick();
        idleFor(50);
        Dialog detail = latestDialog();
        assertTrue(dialogText().contains("ALB001"));
        // The dialog lists the voyage numbers joined with ", ".
        assertTrue(dialogText().contains("100001, 100002, 100003"));
        // Double gang starts as "N".
        assertEquals("N", ((Spinner) detail.findViewById(R.id.detail_dialog_double_gang_spinner)).getSelectedItem());
        detail.findViewById(R.id.back).performClick();
    }

    @Test
    public void cellErrorsAndRideThrough() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan();
        cell(a, 1, 0).performClick();
        pick(a, "ZZZU1234564");

        // a 40-foot box on bay 0 needs bay 1, which is occupied
        cell(a, 0, 0).performClick();
        pick(a, "ZZZU2345670");
        // A 40-foot box also needs the next bay in the same row; bay 1 of row 04 holds the box
        // placed above, so the placing is refused.
        assertTrue(dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_already_occupied, "ZZZU2345670")));
        latestDialog().dismiss();
        // After the refusal the tapped cell stays empty.
        assertEquals("", cellText(a, 0, 0));

        // a 40-foot box does not fit on the last bay
        cell(a, 3, 2).performClick();
        pick(a, "ZZZU2345670");
        // Bay index 3 is the last of four, so a 40-foot box there has no next bay.
        assertTrue(dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_40_not_fit)));
        latestDialog().dismiss();
        assertEquals("", cellText(a, 3, 2));

        // ride-through: an unknown 11-character number opens the entry panel
        EditText search = a.findViewById(R.id.stowage_field_edittxt_container_search);
        EditText weight = a.findViewById(R.id.stowage_field_edittxt_ride_thru_weight);
        TextView error = a.findViewById(R.id.stowage_field_ride_thru_error);
        search.setText("ABCU1234567");
        // An 11-character number that no listed container matches brings up the ride-through panel
        // instead of the list.
        idleUntil(() -> a.findViewById(R.id.stowage_field_ride_thru_layout).getVisibility() == View.VISIBLE, 3000);
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        // The panel refuses this number with the container error and adds nothing.
        assertEquals(str(a, R.string.stowage_field_ride_thru_message_error_container), error.getText().toString());
        search.setText("CSQU3054383");
        weight.setText("-1");
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        // A valid number with weight -1 gets the weight error.
        assertEquals(str(a, R.string.stowage_field_ride_thru_message_error_weight), error.getText().toString());
        weight.setText("12.5");
        ((Spinner) a.findViewById(R.id.stowage_field_size_spinner)).setSelection(0);
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        idleFor(50);
        // A box added through the panel is placed by the next cell tap.
        cell(a, 2, 3).performClick();
        idleFor(50);
        // Bay 2, row column 3 is grid position 11.
        assertEquals("CSQU3054383", cellText(a, 2, 3));
    }

    @Test
    public void aRecreatedPlanKeepsItsScreen() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Intent planIntent = planIntent();
        org.robolectric.android.controller.ActivityController<? extends Activity> plan =
                Robolectric.buildActivity(activityClass(planIntent), planIntent);
        // start is used instead of setup, so the controller can be recreated later with its saved
        // state.
        start(plan);
        cell(plan.get(), 1, 0).performClick();
        pick(plan.get(), "ZZZU1234564");
        ((EditText) plan.get().findViewById(R.id.stowage_field_edittxt_container_search)).setText("ZZZU12");
        idleFor(100);

        // Turning the phone recreates the screen: the typed search and the unsaved placing are still there.
        plan.recreate();
        idleFor(200);
        Activity a = plan.get();
        assertEquals("ZZZU12", ((EditText) a.findViewById(R.id.stowage_field_edittxt_container_search)).getText().toString());
        // The rebuilt grid again has 16 cells.
        assertEquals(16, ((RecyclerView) a.findViewById(R.id.stowage_field_recycle_view)).getAdapter().getItemCount());
        // Back closes the search; the plan behind it still holds the container, and leaving asks first.
        a.onBackPressed();
        // The first back only closes the search; the unsaved container is still in its cell.
        assertEquals("ZZZU1234564HIT-B3", cellText(a, 1, 0));
        a.onBackPressed();
        idleFor(50);
        // The second back asks before leaving, because the placing has not been saved.
        assertEquals(str(a, R.string.stowage_field_dialog_message_confirm_exit), dialogText().split(" ")[0]);
    }

    // ---- save and submit ----

    @Test
    public void saveSubmitAndReopen() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan();

        // submitting an empty plan: the server answers status 0
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.submit).performClick();
        // The server answers an empty plan with status 0 and its own message, which the dialog
        // shows.
        idleUntil(() -> dialogText().contains("No container has been placed"), 10000);

        cell(a, 1, 0).performClick();
        pick(a, "ZZZU1234564");

        // leaving with unsaved changes asks first; staying keeps the screen
        a.onBackPressed();
        idleFor(50);
        assertEquals(str(a, R.string.stowage_field_dialog_message_confirm_exit), dialogText().split(" ")[0]);
        // The negative button keeps the screen open, and the unsaved change stays.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());

        // double gang and shuttle loading port from the detail dialog go with the plan
        a.findViewById(R.id.stowage_field_btn_detail).performClick();
        idleFor(50);
        Dialog detail = latestDialog();
        ((Spinner) detail.findViewById(R.id.detail_dialog_double_gang_spinner)).setSelection(0);
        ((EditText) detail.findViewById(R.id.detail_dialog_shuttle_loading_port)).setText("HKG");
        // The port text is left 50 ms to be taken up before the dialog is closed.
        idleFor(50);
        detail.findViewById(R.id.back).performClick();

        // save a draft
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.save).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_save_success)), 10000);
        // After a save the status reads saved.
        assertEquals(str(a, R.string.stowage_field_submit_status_saved), status(a));
        String saved = serverState().toString();
        // The draft is stored with submitted "N"; the container placed at bay 1, row 04, tier 1
        // ("03H-04-01") is stored as cell "0030401".
        assertTrue(saved, saved.contains("\"submitted\":\"N\"") && saved.contains("\"doubleGang\":\"Y\"")
                && saved.contains("\"shuttleLoadingPort\":\"HKG\"") && saved.contains("\"cell\":\"0030401\""));

        // submit
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.submit).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_submit_success)), 10000);
        // After a submit the status reads submitted.
        assertEquals(str(a, R.string.stowage_field_submit_status_submitted), status(a));
        a.onBackPressed();
        // With nothing left unsaved, back finishes the screen without asking.
        assertTrue(a.isFinishing());

        // reopening the same voyages loads the saved plan
        Activity b = openPlan();
        // Reopening the same voyages reads the submitted plan back from the server, with its
        // container and status.
        assertEquals("ZZZU1234564HIT-B3", cellText(b, 1, 0));
        assertEquals(str(b, R.string.stowage_field_submit_status_submitted), status(b));
    }

    @Test
    public void saveAfterTheScreenWasPausedAndResumed() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Intent intent = planIntent();
        ActivityController<? extends Activity> plan = Robolectric.buildActivity(activityClass(intent), intent).setup();
        idleFor(200);
        // Pausing and resuming before editing must not block the later save.
        plan.pause().resume();
        Activity a = plan.get();
        cell(a, 1, 0).performClick();
        pick(a, "ZZZU1234564");

        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.save).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_save_success)), 10000);
        assertEquals(str(a, R.string.stowage_field_submit_status_saved), status(a));
        // The progress bar is gone once the save succeeds.
        assertEquals(View.GONE, a.findViewById(R.id.loading_progress).getVisibility());
    }

    /** Adds a ride-through box of the size at that position of the size list, to be placed by a cell tap. */
    static void addRideThrough(Activity a, String cntrNo, int size) throws InterruptedException {
        ((EditText) a.findViewById(R.id.stowage_field_edittxt_container_search)).setText(cntrNo);
        // The panel appears only for numbers the container list does not hold.
        idleUntil(() -> a.findViewById(R.id.stowage_field_ride_thru_layout).getVisibility() == View.VISIBLE, 3000);
        ((EditText) a.findViewById(R.id.stowage_field_edittxt_ride_thru_weight)).setText("12.5");
        ((Spinner) a.findViewById(R.id.stowage_field_size_spinner)).setSelection(size);
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        idleFor(50);
    }

    /** How many rows the container list shows for a search of that number; back closes the list. */
    static int listed(Activity a, String cntrNo) throws InterruptedException {
        ((EditText) a.findViewById(R.id.stowage_field_edittxt_container_search)).setText(cntrNo);
        idleFor(100);
        int rows = ((ListView) a.findViewById(R.id.stowage_field_cntrList)).getAdapter().getCount();
        a.onBackPressed();
        idleFor(50);
        return rows;
    }

    /** The saved plan's container of that number, as the server got it. */
    JsonObject savedContainer(Activity a, String cntrNo) throws Exception {
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.save).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_save_success)), 10000);
        // The success dialog is closed so later taps reach the plan.
        press(DialogInterface.BUTTON_POSITIVE);
        JsonObject plan = serverState().getAsJsonObject("plans").entrySet().iterator().next().getValue().getAsJsonObject();
        for (JsonElement cntr : plan.getAsJsonArray("containerList")) {
            if (cntrNo.equals(cntr.getAsJsonObject().get("containerNumber").getAsString())) return cntr.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void rideThroughBoxStaysInThePlanWhenResizedOrMoved() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan();
        // a 40-foot ride-through box on bays 0 and 1 of row 04
        addRideThrough(a, "CSQU3054383", 1);
        cell(a, 0, 0).performClick();
        assertEquals("CSQU3054383", cellText(a, 0, 0));
        TextView tier1 = (TextView) ((ViewGroup) a.findViewById(R.id.stowage_field_container_count_panel)).getChildAt(0);
        // The box covers bays 0 and 1 but counts once on the tier.
        assertEquals("1", tier1.getText().toString());

        // 40 to 20 and back to 40 in the detail dialog
        cell(a, 0, 0).performClick();
        Dialog detail = latestDialog();
        Spinner size = detail.findViewById(R.id.sizetype_spinner);
        size.setSelection(0);
        idleFor(50);
        size.setSelection(1);
        // Resizing goes 40 to 20 and back to 40 before the dialog closes.
        idleFor(50);
        detail.findViewById(R.id.back).performClick();
        idleFor(50);
        // The count stays 1, so the resizing neither dropped the box nor added a second one.
        assertEquals("1", tier1.getText().toString());
        JsonObject saved = savedContainer(a, "CSQU3054383");
        // The saved box keeps size "40" and cell "0020401", the 40-foot position over bays 0 and 1
        // of row 04.
        assertTrue(String.valueOf(saved), saved != null && "40".equals(saved.get("size").getAsString()) && "0020401".equals(saved.get("cell").getAsString()));

        // moving it where bay 3 of row 02 is taken fails, and the box stays where it was:
        // first picked from the list for the empty cell of bay 2
        cell(a, 3, 1).performClick();
        // A box at bay 3 of row 02 blocks the second bay the 40-foot box would need when placed at
        // bay 2.
        pick(a, "ZZZU1234564");
        cell(a, 2, 1).performClick();
        pick(a, "CSQU3054383");
        // The move first asks for confirmation, as for any assigned container.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText(), dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_already_occupied, "CSQU3054383")));
        latestDialog().dismiss();
        assertEquals("CSQU3054383", cellText(a, 0, 0));
        // After the refused move the box is still at its old cell; the count of 2 covers it and
        // the box placed at bay 3.
        assertEquals("2", tier1.getText().toString());
        // The search still finds the box exactly once, so it was not duplicated.
        assertEquals(1, listed(a, "CSQU3054383"));
        // then through the swap of its detail dialog and a tap on that cell
        cell(a, 0, 0).performClick();
        // The swap button in the detail dialog starts a move that the next cell tap completes.
        latestDialog().findViewById(R.id.swap).performClick();
        idleFor(50);
        cell(a, 2, 1).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText(), dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_already_occupied, "CSQU3054383")));
        latestDialog().dismiss();
        assertEquals("CSQU3054383", cellText(a, 0, 0));
        assertEquals("2", tier1.getText().toString());
        assertEquals(1, listed(a, "CSQU3054383"));
        saved = savedContainer(a, "CSQU3054383");
        // The refused moves leave the saved cell unchanged.
        assertTrue(String.valueOf(saved), saved != null && "0020401".equals(saved.get("cell").getAsString()));
    }

    @Test
    public void a45FootBoxKeepsItsSizeThroughTheDetailDialog() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan();
        cell(a, 1, 2).performClick();
        // This container is placed with its own 45-foot size at bay 1, row 01.
        pick(a, "QXTU6789016");
        cell(a, 1, 2).performClick();
        idleFor(50);
        // Opening and closing the detail dialog without a change must not alter the size.
        latestDialog().findViewById(R.id.back).performClick();
        idleFor(50);
        JsonObject saved = savedContainer(a, "QXTU6789016");
        // It saves with size "45" and cell "0040101".
        assertTrue(String.valueOf(saved), saved != null && "45".equals(saved.get("size").getAsString()) && "0040101".equals(saved.get("cell").getAsString()));
    }

    @Test
    public void containerNumbersFollowIso6346() {
        // ISO 6346 weighs the letter values (C 13, S 30, Q 28, U 32) and the digits by powers of
        // two: the sum is 6185, and 6185 mod 11 is 3, the last digit given.
        assertTrue(ContainerNoValidator.isValid("CSQU3054383"));
        assertTrue(ContainerNoValidator.isValid("ZZZU2345670"));
        // The same owner code and serial with check digit 4 fails the check.
        assertFalse(ContainerNoValidator.isValid("CSQU3054384"));
        // A digit in the fourth place, where a letter belongs, is refused.
        assertFalse(ContainerNoValidator.isValid("CSQ13054383"));
        // Ten characters are refused, and so is the empty string below.
        assertFalse(ContainerNoValidator.isValid("CSQU305438"));
        assertFalse(ContainerNoValidator.isValid(""));
    }
}
