/*
 * Drives the barge-call and arrival-report screens against a fresh stub server per test, checking
 * both what the screens show and what the server received. Each test signs in, then walks the
 * user's path: openSearch reaches the search form through the drawer, search submits it, follow
 * starts the list, and openCall taps a row and starts its report screen. serverState's reports
 * array records each report in order, and awaitReport waits for both the server and the screen
 * before a test reads them. Tests that stop the server put those checks last, since every later
 * request then fails.
 */
package com.peltezo.barge.barge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.barge.BargeDetailActivity_;
import com.peltezo.barge.controller.page.barge.BargeVoyageActivity_;
import com.peltezo.barge.controller.page.barge.BargeVoyageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.peltezo.barge.barge.Screens.laidOut;
import static com.peltezo.barge.barge.Screens.message;
import static com.peltezo.barge.barge.Screens.shown;
import static com.peltezo.barge.barge.Screens.string;

/**
 * Barge calls and arrival reports (call list, report, update and second barge, cancel) against the
 * stub server. ALB001 (ALPHA) has V101 (terminal 1, unreported), V102 (terminal 3, reported as
 * R000100), V103 (terminal 6) and V104 (not allowed to report); ALB002 has a terminal-2 call.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class BargeTest extends AppTestBase {

    // ---- helpers ----

    /** The barge-ID search as the user reaches it: home, then the drawer's barge-call item. */
    static Activity openSearch() throws InterruptedException {
        // openFromDrawer returns the home activity with the search form inside it, so search and
        // follow act on that activity.
        return openFromDrawer(R.id.nav_barge_voyage);
    }

    /**
     * Only the text is set here; the click runs the screen's own validation.
     */
    static void search(Activity search, String bargeId) {
        ((EditText) search.findViewById(R.id.barge_id)).setText(bargeId);
        search.findViewById(R.id.search_submit).performClick();
    }

    /** Searches a barge and waits for its call list. */
    static Activity openList(String bargeId) throws InterruptedException {
        Activity list = startList(bargeId);
        // Waiting on the progress rather than on the row count also covers a barge with no calls,
        // such as ZZZ999, whose list never gets rows.
        idleUntil(() -> list.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 10000);
        // The extra idle lets the RecyclerView lay out its rows, since
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        idleFor(50);
        return list;
    }

    /** Searches a barge: its call list, asking the server. */
    static Activity startList(String bargeId) throws InterruptedException {
        Activity search = openSearch();
        search(search, bargeId);
        // follow checks that the search started BargeVoyageActivity_ and sets it up; the list's
        // request may still be running when this returns.
        return follow(search, BargeVoyageActivity_.class);
    }

    static Fragment listFragment(Activity list) {
        return ((AppCompatActivity) list).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.voyage_recycler_view);
    }

    /** Taps the call at the position and returns its arrival-report screen. */
    static Activity openCall(Activity list, int position) throws InterruptedException {
        // The position follows the list's sorted order: in these tests 0 is V101, 1 is V102 and 3
        // is V104.
        rows(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(list, BargeDetailActivity_.class);
    }

    /**
     * Nothing is checked until a button click or an editor action.
     */
    static void fill(Activity detail, String disc, String load, String mobile) {
        ((EditText) detail.findViewById(R.id.user_discharge)).setText(disc);
        ((EditText) detail.findViewById(R.id.user_loading)).setText(load);
        ((EditText) detail.findViewById(R.id.user_contact)).setText(mobile);
    }

    static CharSequence error(Activity a, int layoutId) {
        // getError is null once a field has passed, which the report test relies on for the mobile
        // field.
        return ((TextInputLayout) a.findViewById(layoutId)).getError();
    }

    JsonArray reports() throws Exception {
        // Each test's server is new, so index 0 is the first report that test sent.
        return serverState().getAsJsonArray("reports");
    }

    /** Waits until a report of this type reached the server and the screen has settled. */
    void awaitReport(Activity detail, int count) throws Exception {
        // count is the total received so far, not a count per type; for example, it is 2 after a
        // report followed by an update. The lambda cannot throw checked exceptions, so a failing
        // state request ends the wait as an AssertionError.
        idleUntil(() -> {
            try {
                return reports().size() == count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
        // Once the server has the report, the screen must show its form and root layout again
        // before the test reads them.
        idleUntil(() -> shown(detail, R.id.content_scrollview) && detail.getWindow().getDecorView().findViewById(R.id.root_layout).getVisibility() == View.VISIBLE, 5000);
        idleFor(300);
    }

    // ---- barge calls ----

    @Test
    public void listsTheCallsOfABargeSortedBySchedule() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity search = openSearch();
        // An empty id must show the required error on the field and start no activity.
        search(search, "");
        assertEquals(string(R.string.login__error_field_required), error(search, R.id.barge_id_layout));
        assertNull(shadowOf(search).getNextStartedActivity());

        // Entered in lower case, the id comes back as the upper-case title ALB001.
        search(search, "alb001");
        Activity list = follow(search, BargeVoyageActivity_.class);
        assertEquals("ALB001", list.getTitle().toString());
        // ALB001 has four calls; the short idle then binds their rows so texts can see them.
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 4, 10000);
        idleFor(100);
        List<String> texts = texts(list);
        int v101 = texts.indexOf("ALB001-V101"), v102 = texts.indexOf("ALB001-V102"), v103 = texts.indexOf("ALB001-V103");
        // Texts come in layout order, so increasing indexes prove the sort; a missing call gives
        // -1 and fails the first check.
        assertTrue(texts.toString(), v101 >= 0 && v101 < v102 && v102 < v103);
        assertTrue(texts.toString(), texts.contains("R000100") && texts.contains("CHT-7781"));
        assertFalse(shown(list, android.R.id.empty));

        // pull to refresh asks again and keeps the list
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.refresh_layout)).setRefreshing(true);
        ((BargeVoyageFragment) listFragment(list)).onRefresh();
        // The refresh is over once the layout stops refreshing, and the count must still be four.
        idleUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.refresh_layout)).isRefreshing(), 10000);
        assertEquals(4, rows(list).getAdapter().getItemCount());

        // a barge without calls shows the empty view
        Activity none = openList("ZZZ999");
        // Both views are checked because the empty view must replace the list, not sit beside it.
        assertTrue(shown(none, android.R.id.empty));
        assertFalse(shown(none, R.id.voyage_recycler_view));
    }

    @Test
    public void theCallListCopesWithARebindAndAFailedRequest() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity list = openList("ALB001");

        // a tap while the rows are being rebound opens nothing; once laid out, a tap opens the call
        RecyclerView rows = rows(list);
        // The holder is taken before the rebind, so the click lands on a row whose data is being
        // replaced.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        rows.getAdapter().notifyDataSetChanged();
        first.performClick();
        // Nothing may start from that tap, and after the idle a normal tap must open the call.
        assertNull(shadowOf(list).getNextStartedActivity());
        idleFor(100);
        openCall(list, 0);

        // no answer from the server: pull to refresh stops and keeps the list, a new search stops
        // loading, and both say so
        Activity search = openSearch();
        // The search screen was opened while the server still answered; from here on every request
        // fails.
        server.stop();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        ((BargeVoyageFragment) listFragment(list)).onRefresh();
        idleUntil(() -> !refresh.isRefreshing(), 30000);
        // The failed refresh must show the network message and leave all four rows.
        assertTrue(texts(list).contains(string(R.string.general__network_failed)));
        assertEquals(4, rows(list).getAdapter().getItemCount());

        search(search, "ALB001");
        // A new search with the server down must stop loading, say the network failed and show no
        // list.
        Activity failed = follow(search, BargeVoyageActivity_.class);
        idleUntil(() -> !shown(failed, R.id.loading_progress), 30000);
        idleFor(100);
        assertTrue(texts(failed).toString(), texts(failed).contains(string(R.string.general__network_failed)));
        assertFalse(shown(failed, R.id.voyage_recycler_view));
    }

    // ---- arrival report ----

    @Test
    public void reportsArrivalAfterTheFieldsAreValid() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity detail = openCall(openList("ALB001"), 0);
        // The title joins the barge id and the call; V101 is unreported, so only the report button
        // shows.
        assertEquals("ALB001 / ALB001-V101", detail.getTitle().toString());
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("HIT-B3") && texts.contains(string(R.string.terminal_hit)) && texts.contains("J10001") && texts.contains("J10002"));
        // Two job ids are listed, and the count field must read 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.jobs_id_count)).getText().toString());
        assertTrue(shown(detail, R.id.report_arrival_btn));
        assertFalse(shown(detail, R.id.reported_action_layout));
        assertFalse(shown(detail, R.id.second_berth_btn));

        // empty, then wrongly formed fields: each shows its error and nothing is sent
        fill(detail, "", "", "");
        detail.findViewById(R.id.report_arrival_btn).performClick();
        String required = string(R.string.barge_detail__error_field_required), invalid = string(R.string.barge_detail__error_invalid_format);
        assertEquals(required, error(detail, R.id.user_discharge_layout));
        assertEquals(required, error(detail, R.id.user_loading_layout));
        assertEquals(required, error(detail, R.id.user_contact_layout));
        // Each of these values fails its field's format check, so all three errors change from
        // required to invalid.
        fill(detail, "1234", "x", "5551234");
        detail.findViewById(R.id.report_arrival_btn).performClick();
        assertEquals(invalid, error(detail, R.id.user_discharge_layout));
        assertEquals(invalid, error(detail, R.id.user_loading_layout));
        assertEquals(invalid, error(detail, R.id.user_contact_layout));
        idleFor(300);
        // After a wait the server must still hold no report, which shows that neither invalid
        // attempt was sent.
        assertEquals(0, reports().size());

        fill(detail, "2", "1", "98765432");
        detail.findViewById(R.id.report_arrival_btn).performClick();
        // With valid fields the error is cleared to null before anything is awaited.
        assertNull(error(detail, R.id.user_contact_layout));
        awaitReport(detail, 1);
        JsonObject sent = reports().get(0).getAsJsonObject();
        // The first report of a call goes as MsgType 1; in these tests an update goes as 2 and a
        // cancel as 3.
        assertEquals(1, sent.get("MsgType").getAsInt());
        assertEquals("100001", sent.get("Barge2CallId").getAsString());
        assertEquals("2", sent.get("UserDisc").getAsString());
        assertEquals("98765432", sent.get("ReportMobileNo").getAsString());
        assertEquals("ALPHA", sent.get("BargeCompanyId").getAsString());
        idleUntil(() -> shown(detail, R.id.reported_action_layout), 5000);
        // The server's record holds ReportNumber and ReportTime, and the screen must show exactly
        // those values.
        assertEquals(sent.get("ReportNumber").getAsString(), ((TextView) detail.findViewById(R.id.report_number)).getText().toString());
        assertEquals(sent.get("ReportTime").getAsString(), ((TextView) detail.findViewById(R.id.report_time)).getText().toString());
        assertTrue(shown(detail, R.id.report_number_layout));
        assertFalse(shown(detail, R.id.report_arrival_btn));
    }

    @Test
    public void theKeyboardActionReportsAndUpdatesWhileTheProgressShows() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity detail = openCall(openList("ALB001"), 0);
        EditText mobile = detail.findViewById(R.id.user_contact);
        fill(detail, "2", "1", "98765432");
        // The editor action id used here is report_arrival_btn's id, which the screen handles like
        // a tap on that button.
        mobile.onEditorAction(R.id.report_arrival_btn);
        // the form gives way to the progress until the answer comes
        assertTrue(detail.findViewById(R.id.loading_progress).isShown());
        assertFalse(shown(detail, R.id.content_scrollview));
        awaitReport(detail, 1);
        assertEquals(1, reports().get(0).getAsJsonObject().get("MsgType").getAsInt());
        idleUntil(() -> shown(detail, R.id.reported_action_layout), 5000);
        assertFalse(detail.findViewById(R.id.loading_progress).isShown());

        fill(detail, "3", "1", "98765432");
        // Using update_btn's id as the action sends an update, the second report of this test.
        mobile.onEditorAction(R.id.update_btn);
        awaitReport(detail, 2);
        JsonObject sent = reports().get(1).getAsJsonObject();
        assertEquals(2, sent.get("MsgType").getAsInt());
        assertEquals("3", sent.get("UserDisc").getAsString());

        // no answer from the server: the form comes back and says so
        server.stop();
        detail.findViewById(R.id.update_btn).performClick();
        idleUntil(() -> texts(detail).contains(string(R.string.general__network_failed)), 30000);
        assertTrue(shown(detail, R.id.content_scrollview));
        assertTrue(shown(detail, R.id.reported_action_layout));
    }

    // ---- update and second barge ----

    @Test
    public void updatesTheCountsAndReportsASecondBarge() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Position 1 is V102, already reported, so its fields come filled and the reported actions
        // show.
        Activity detail = openCall(openList("ALB001"), 1);
        assertEquals("ALB001 / ALB001-V102", detail.getTitle().toString());
        assertEquals("1", ((EditText) detail.findViewById(R.id.user_discharge)).getText().toString());
        assertTrue(shown(detail, R.id.reported_action_layout));
        assertTrue(shown(detail, R.id.second_berth_btn));

        fill(detail, "3", "1", "55512345");
        detail.findViewById(R.id.update_btn).performClick();
        awaitReport(detail, 1);
        JsonObject sent = reports().get(0).getAsJsonObject();
        assertEquals(2, sent.get("MsgType").getAsInt());
        assertEquals("3", sent.get("UserDisc").getAsString());
        // An update without a second barge sends QuayCranesNo as an empty string.
        assertEquals("", sent.get("QuayCranesNo").getAsString());

        // second barge: berth and crane are both required
        detail.findViewById(R.id.second_berth_btn).performClick();
        idleFor(100);
        // Each tap opens a new dialog, so the latest one is taken after the looper has run.
        Dialog dialog = laidOut(ShadowDialog.getLatestDialog());
        Spinner berth = dialog.findViewById(R.id.second_berth_loc), crane = dialog.findViewById(R.id.second_berth_carn);
        dialog.findViewById(R.id.second_berth_btn).performClick();
        // A missing choice shows as error text in the spinner's selected view, and the dialog
        // stays open.
        assertEquals(string(R.string.barge_detail__second_barge_berthLoc_error_text), ((TextView) berth.getSelectedView()).getText().toString());
        // A berth is chosen so that the next tap reaches the crane check.
        choose(berth, 5);
        dialog.findViewById(R.id.second_berth_btn).performClick();
        assertEquals(string(R.string.barge_detail__second_barge_qc_error_text), ((TextView) crane.getSelectedView()).getText().toString());
        assertTrue(dialog.isShowing());
        // Neither rejected tap sent anything, so the count is still the one update.
        assertEquals(1, reports().size());

        // berth 8/9 with crane 97 goes as berth 9
        choose(crane, 7);
        dialog.findViewById(R.id.second_berth_btn).performClick();
        // A complete choice closes the dialog and sends another update.
        assertFalse(dialog.isShowing());
        awaitReport(detail, 2);
        sent = reports().get(1).getAsJsonObject();
        assertEquals(2, sent.get("MsgType").getAsInt());
        assertEquals("97", sent.get("QuayCranesNo").getAsString());
        assertEquals("9", sent.get("SecondBarge").getAsString());
        assertEquals("9", sent.get("BerthLocation").getAsString());

        // an ACT crane is sent as its value, not its title
        detail.findViewById(R.id.second_berth_btn).performClick();
        idleFor(100);
        // A new dialog opens, and both berth and crane are chosen in it.
        Dialog act = laidOut(ShadowDialog.getLatestDialog());
        choose(act.findViewById(R.id.second_berth_loc), 8);
        choose(act.findViewById(R.id.second_berth_carn), 1);
        act.findViewById(R.id.second_berth_btn).performClick();
        awaitReport(detail, 3);
        sent = reports().get(2).getAsJsonObject();
        assertEquals("11", sent.get("QuayCranesNo").getAsString());
        assertEquals("ACT", sent.get("SecondBarge").getAsString());

        // terminal 2 offers no second barge
        Activity mtl = openCall(openList("ALB002"), 0);
        assertFalse(shown(mtl, R.id.second_berth_btn));
    }

    static void choose(Spinner spinner, int position) throws InterruptedException {
        // The selection is set without animation, and the idle between the two laidOut calls lets
        // any work the selection posts run first.
        spinner.setSelection(position, false);
        laidOut(ShadowDialog.getLatestDialog());
        idleFor(50);
        laidOut(ShadowDialog.getLatestDialog());
    }

    // ---- cancelling a report ----

    @Test
    public void cancelsTheReportAfterConfirming() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity detail = openCall(openList("ALB001"), 1);
        // A cancel asks for confirmation first; only the confirm dialog's positive button sends
        // it.
        detail.findViewById(R.id.cancel_btn).performClick();
        idleFor(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.barge_detail__confirm_cancel_msg), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReport(detail, 1);
        assertEquals(3, reports().get(0).getAsJsonObject().get("MsgType").getAsInt());
        // Once cancelled, the call returns to its unreported state, with only the report button.
        idleUntil(() -> shown(detail, R.id.report_arrival_btn), 5000);
        assertFalse(shown(detail, R.id.report_number_layout));
        assertFalse(shown(detail, R.id.reported_action_layout));
    }

    // ---- error paths ----

    @Test
    public void serverErrorsShowTheirDialogs() throws Exception {
        // status 0: a call that may not be reported
        signIn("ALPHA", "OPS01", "alpha123");
        // Position 3 is V104, which the server refuses; the server's own message is shown in a
        // dialog, and the report button stays.
        Activity detail = openCall(openList("ALB001"), 3);
        fill(detail, "1", "0", "12345678");
        detail.findViewById(R.id.report_arrival_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals("Arrival report is not allowed for this barge call.", message(ShadowDialog.getLatestDialog()));
        assertTrue(shown(detail, R.id.report_arrival_btn));

        // 401: a token the server does not know
        AppPreferences.factory.create(RuntimeEnvironment.getApplication()).setAccessToken("stale");
        Activity stale = startList("ALB001");
        // The expiry dialog is looked up by its tag in the list fragment's child fragment manager.
        idleUntil(() -> listFragment(stale).getChildFragmentManager().findFragmentByTag("session_timeout") != null, 10000);
        assertEquals(string(R.string.session__expired), message(ShadowDialog.getLatestDialog()));

        // status 2: the session expired on the server
        signIn("GAMMA", "OPS03", "gamma789");
        // GAMMA's barge answers with status 2: the same expiry dialog appears and no rows are
        // shown.
        Activity expired = startList("GMB001");
        idleUntil(() -> listFragment(expired).getChildFragmentManager().findFragmentByTag("session_timeout") != null, 10000);
        assertEquals(0, rows(expired).getAdapter().getItemCount());
    }
}
