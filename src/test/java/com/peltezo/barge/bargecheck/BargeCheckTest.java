/*
 * Drives the barge-check screens through Robolectric against the stub server: each test signs in,
 * reaches the form or a container screen, and checks what the views show. The helpers form a
 * chain: openForm gives the form, submit fills and clicks it, openList takes the voyage list the
 * form started and waits until its spinner hides, and rows, tap and containers read or click
 * RecyclerView rows by adapter position. The sorting tests skip the server and start
 * BargeCheckContainerActivity directly, with a call or job that Gson parses from inline JSON and
 * puts in the intent. Dates are built and parsed with the one MINUTES format, so every comparison
 * is to the minute.
 */
package com.peltezo.barge.bargecheck;

import static com.peltezo.barge.barge.Screens.message;
import static com.peltezo.barge.barge.Screens.shown;
import static com.peltezo.barge.barge.Screens.string;
import static com.peltezo.barge.barge.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.barge.BargeDetailActivity;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckContainerActivity;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckDetailActivity_;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckJobDetailActivity;
import com.peltezo.barge.controller.page.bargecheck.BargeCheckVoyageActivity_;
import com.peltezo.barge.model.BargeCallJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Barge check against the stub server: ALB001's calls V101 (-6 h), V102 (+10 h) and V103
 * (+30 h, ACT, one load job with a 45 ft and a 20 ft container) fall in the default window; V104
 * (+120 h) does not.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class BargeCheckTest extends AppTestBase {

    /**
     * Minute precision: formatting drops seconds and milliseconds, so a time written by hours and
     * read back from the form can differ from the clock by up to a minute. The window check in the
     * first test allows 60 000 ms for that.
     */
    static final SimpleDateFormat MINUTES = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** The barge-check form as the user reaches it: home, then the drawer's barge-check item. */
    static Activity openForm() throws InterruptedException {
        return openFromDrawer(R.id.nav_barge_check);
    }

    /** Fills the form (a null date keeps the one shown) and submits it. */
    static void submit(Activity form, String bargeId, String start, String end) {
        ((EditText) form.findViewById(R.id.barge_id)).setText(bargeId);
        // A null leaves the date the form filled in. An empty string is written as is, which is
        // how the empty-date test blanks both fields.
        if (start != null) ((EditText) form.findViewById(R.id.berthstartdate)).setText(start);
        if (end != null) ((EditText) form.findViewById(R.id.berthenddate)).setText(end);
        // The click runs the form's checks first. When a check fails nothing is started, which the
        // tests confirm with getNextStartedActivity.
        form.findViewById(R.id.search_submit).performClick();
    }

    /**
     * Returns the voyage list the form started once its loading_progress view is no longer
     * visible, waiting at most 10 s. The extra 50 ms idle lets the RecyclerView bind its rows
     * after the data arrives, because tap and containers read bound view holders.
     */
    static Activity openList(Activity form) throws InterruptedException {
        Activity list = follow(form, BargeCheckVoyageActivity_.class);
        idleUntil(() -> !shown(list, R.id.loading_progress), 10000);
        idleFor(50);
        return list;
    }

    static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen. The tall w411dp-h1600dp qualifier keeps the short lists here
     * fully visible.
     */
    static void tap(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The container numbers in the list's order. */
    static List<String> containers(Activity a) {
        RecyclerView list = a.findViewById(R.id.ctn_recycler_view);
        List<String> out = new ArrayList<>();
        // Reads one bound holder per adapter item, so every row must be laid out at once. Longer
        // lists, like the one in the blank-key test, are read row by row after scrolling instead.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((android.widget.TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bc_container_id)).getText().toString());
        }
        return out;
    }

    static String hours(int h) {
        // The long literal widens h before the multiply, so large offsets cannot overflow int. For
        // example, hours(20) is now plus 72 000 000 ms, formatted to the minute.
        return MINUTES.format(new Date(System.currentTimeMillis() + h * 3600_000L));
    }

    // ---- barge check ----

    @Test
    public void checksACallDownToItsJobAndContainers() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity form = openForm();
        // The form's default window is end minus start, parsed back to milliseconds, and it should
        // be 144 h (6 days). The 60 000 ms tolerance covers the rounding of both times to the
        // minute.
        long window = MINUTES.parse(text(form, R.id.berthenddate)).getTime() - MINUTES.parse(text(form, R.id.berthstartdate)).getTime();
        assertEquals(144 * 3600_000L, window, 60_000L);

        // Lower-case on purpose: the list title asserted next is ALB001, so the lower-case entry
        // still finds the barge.
        submit(form, "alb001", null, null);
        Activity list = openList(form);
        assertEquals("ALB001", list.getTitle().toString());
        // Three rows, because V101 to V103 fall in the default window and V104 at +120 h does not.
        // Position 2 is V103, as the title after the tap confirms.
        assertEquals(3, rows(list, R.id.voyage_recycler_view).getAdapter().getItemCount());
        tap(rows(list, R.id.voyage_recycler_view), 2);

        Activity call = follow(list, BargeCheckDetailActivity_.class);
        assertEquals("ALB001 / ALB001-V103", call.getTitle().toString());
        List<String> texts = texts(call);
        // The whole text list is the failure message, so a miss shows everything the screen held.
        assertTrue(texts.toString(), texts.contains("ACT-1") && texts.contains(string(R.string.terminal_act)) && texts.contains("J10005"));
        assertEquals("1", text(call, R.id.jobs_id_count));

        ListView jobs = call.findViewById(R.id.jobs_container);
        // performItemClick is given the first child view, so the job list must already have laid
        // out its first row. That row is job J10005.
        jobs.performItemClick(jobs.getChildAt(0), 0, 0);
        Activity job = follow(call, BargeCheckJobDetailActivity.class);
        assertEquals(string(R.string.barge_check__job_title) + " - J10005", job.getTitle().toString());
        assertEquals("F", text(job, R.id.barge_check__cntr_status));
        assertEquals("Export", text(job, R.id.barge_check__job_mode));
        assertEquals("LOD", text(job, R.id.barge_check__job_type));
        // the load line counts 20, 40 and 45 ft loads
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.barge_job_detail__container_loading_number_format, "1", "0", "1"),
                text(job, R.id.barge_check_job_container_loading_number));
        job.findViewById(R.id.cnt_summary_btn).performClick();
        Activity jobContainers = follow(job, BargeCheckContainerActivity.class);
        idleFor(100);
        // This load job's container screen opens on pager page 1 rather than 0. The idle before it
        // lets the pager settle.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) jobContainers.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(texts(jobContainers).toString(), texts(jobContainers).contains("QXTU6789016"));

        // Back on the call screen, its own summary button opens the same container activity for
        // the whole call. That screen is titled with the voyage rather than a job id.
        call.findViewById(R.id.voyage_summary_btn).performClick();
        Activity callContainers = follow(call, BargeCheckContainerActivity.class);
        assertEquals("ALB001-V103 " + string(R.string.barge_check__container_summary), callContainers.getTitle().toString());

        // Report arrival leads to the barge detail screen of the same call, and that screen shows
        // its report button.
        call.findViewById(R.id.report_arrival_btn).performClick();
        Activity report = follow(call, BargeDetailActivity.class);
        assertEquals("ALB001 / ALB001-V103", report.getTitle().toString());
        assertTrue(shown(report, R.id.report_arrival_btn));
    }

    @Test
    public void formNeedsABargeIdAndAnEndAfterTheStart() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity form = openForm();
        submit(form, "", null, null);
        // An empty barge id sets the error on its TextInputLayout and starts nothing.
        assertEquals(string(R.string.login__error_field_required), ((TextInputLayout) form.findViewById(R.id.barge_id_layout)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());

        // An end one hour before the start and an end at the same minute are both rejected, so the
        // end must lie strictly after the start.
        for (String end : new String[]{hours(-1), hours(0)}) {
            submit(form, "ALB001", hours(0), end);
            idleFor(100);
            assertEquals(string(R.string.barge_check__day_range_error_msg), message(ShadowDialog.getLatestDialog()));
            assertNull(shadowOf(form).getNextStartedActivity());
            // Dismissing keeps the next pass from reading this same dialog as ShadowDialog's
            // latest.
            ShadowDialog.getLatestDialog().dismiss();
        }

        // the window reaches the server: only V103 lies between +20 h and +40 h
        submit(form, "ALB001", hours(20), hours(40));
        Activity list = openList(form);
        assertEquals(1, rows(list, R.id.voyage_recycler_view).getAdapter().getItemCount());
        assertTrue(texts(list).contains("ALB001-V103"));
    }

    @Test
    public void anEmptyDateIsFlaggedAndItsPickerStillOpens() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity form = openForm();
        // The defaults are saved so they can be compared after the pickers have run.
        String start = text(form, R.id.berthstartdate), end = text(form, R.id.berthenddate);
        submit(form, "ALB001", "", "");
        String required = string(R.string.login__error_field_required);
        // An empty date is flagged by writing the required text into the field itself, not by a
        // layout error as for the barge id.
        assertEquals(required, text(form, R.id.berthstartdate));
        assertEquals(required, text(form, R.id.berthenddate));
        assertNull(shadowOf(form).getNextStartedActivity());

        // each picker opens at its default and puts the picked time back
        for (int field : new int[]{R.id.berthstartdate, R.id.berthenddate}) {
            form.findViewById(field).performClick();
            idleFor(100);
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            // date_time_set confirms the picker without changing anything, so the field gets back
            // the picker's starting value. Equality with the saved default shows that the picker
            // opened at the default and not at the flag text.
            picker.findViewById(R.id.date_time_set).performClick();
            assertFalse(picker.isShowing());
        }
        assertEquals(start, text(form, R.id.berthstartdate));
        assertEquals(end, text(form, R.id.berthenddate));
        // With both defaults restored, the same submit now succeeds and lists all three calls.
        submit(form, "ALB001", null, null);
        assertEquals(3, rows(openList(form), R.id.voyage_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void theCallListCopesWithARebindAndAFailedRequest() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity form = openForm();
        submit(form, "ALB001", null, null);
        Activity list = openList(form);

        // a tap while the rows are being rebound opens nothing
        RecyclerView calls = rows(list, R.id.voyage_recycler_view);
        // The row view is taken before the rebind. After notifyDataSetChanged its holder has no
        // known adapter position until the next layout, and a click on it must start nothing.
        android.view.View first = calls.findViewHolderForAdapterPosition(0).itemView;
        calls.getAdapter().notifyDataSetChanged();
        first.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // no answer from the server: the list stops loading and says so
        server.stop();
        // With the server stopped, this request gets no answer at all.
        submit(form, "ALB001", null, null);
        Activity failed = follow(form, BargeCheckVoyageActivity_.class);
        // The 30 s limit leaves room for the failed connection. The list must then show the
        // network-failed text and keep its RecyclerView hidden.
        idleUntil(() -> !shown(failed, R.id.loading_progress), 30000);
        idleFor(100);
        assertTrue(texts(failed).toString(), texts(failed).contains(string(R.string.general__network_failed)));
        assertFalse(shown(failed, R.id.voyage_recycler_view));
    }

    @Test
    public void aJobWithoutAContainerListShowsEmptyTabs() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Gson reads this single-quoted JSON leniently. The job has no bargeCntrs key, so its
        // container list is absent.
        BargeCallJson.BargeJob job = new Gson().fromJson("{'ID':'J1','DiscRequest':3,'LoadRequest':0}", BargeCallJson.BargeJob.class);
        // The job goes in the BargeJobs extra, so the title uses the job id J1 and the empty view
        // replaces the list.
        Activity a = start(Robolectric.buildActivity(BargeCheckContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargeCheckContainerActivity.class).putExtra("BargeJobs", job)));
        idleFor(100);
        assertEquals("J1 " + string(R.string.barge_check__container_summary), a.getTitle().toString());
        assertTrue(shown(a, R.id.empty_view));
        assertFalse(shown(a, R.id.ctn_recycler_view));
    }

    @Test
    public void containersSortByVoyageNumberBerthAndEtb() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Three containers whose voyage, berth and ETB orders each differ from the
        // container-number order, so every sort gives its own sequence.
        BargeCallJson.BargeCallItem call = new Gson().fromJson("{'BargeVoyage':'T-1','bargeJobs':[{'ID':'J1','DiscRequest':3,'LoadRequest':0,'bargeCntrs':["
                + "{'CntrNo':'CCCU0000003','Voyage':'B','BerthLocation':'A1','ETB':'2026-01-02 10:00'},"
                + "{'CntrNo':'AAAU0000001','Voyage':'C','BerthLocation':'C1','ETB':'2026-01-01 10:00'},"
                + "{'CntrNo':'BBBU0000002','Voyage':'A','BerthLocation':'B1','ETB':'2026-01-03 10:00'}]}]}", BargeCallJson.BargeCallItem.class);
        Activity a = start(Robolectric.buildActivity(BargeCheckContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargeCheckContainerActivity.class).putExtra("BargeCall", call)));
        idleFor(100);
        assertEquals("3", text(a, R.id.container_count));
        Spinner order = a.findViewById(R.id.sort_spinner);
        // expected[i] is the order for spinner position i, traced from the data. Voyages A, B, C
        // belong to BBBU, CCCU, AAAU; berths A1, B1, C1 to CCCU, BBBU, AAAU; ETBs 01-01, 01-02,
        // 01-03 to AAAU, CCCU, BBBU.
        String[][] expected = {
                {"BBBU0000002", "CCCU0000003", "AAAU0000001"},   // voyage
                {"AAAU0000001", "BBBU0000002", "CCCU0000003"},   // container number
                {"CCCU0000003", "BBBU0000002", "AAAU0000001"},   // berth
                {"AAAU0000001", "CCCU0000003", "BBBU0000002"}};  // ETB
        // Position 0 comes last, so voyage order is also reached by changing the selection.
        // setSelection without animation, then an idle, lets the list re-sort and rebind before it
        // is read.
        for (int i : new int[]{1, 2, 3, 0}) {
            order.setSelection(i, false);
            idleFor(100);
            assertEquals("order " + i, java.util.Arrays.asList(expected[i]), containers(a));
        }
    }

    /** The containers screen of one discharge job with these containers. */
    static Activity openContainers(String cntrs) throws InterruptedException {
        // Wraps the given comma-joined container objects in one discharge job (DiscRequest 1) of
        // call T-1.
        BargeCallJson.BargeCallItem call = new Gson().fromJson("{'BargeVoyage':'T-1','bargeJobs':[{'ID':'J1','DiscRequest':1,'LoadRequest':0,'bargeCntrs':["
                + cntrs + "]}]}", BargeCallJson.BargeCallItem.class);
        Activity a = start(Robolectric.buildActivity(BargeCheckContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargeCheckContainerActivity.class).putExtra("BargeCall", call)));
        idleFor(100);
        return a;
    }

    @Test
    public void containersWithBlankKeysSortLast() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // keys[order] is the field blanked in that pass, and order is also the spinner position
        // that sorts by that field.
        String[] keys = {"Voyage", "CntrNo", "BerthLocation", "ETB"};
        // each order in turn meets a list where every other container leaves its key blank
        for (int order = 0; order < keys.length; order++) {
            StringBuilder cntrs = new StringBuilder();
            // 64 containers, more than fit on screen. Each value grows with i: for example, i = 63
            // gives V063, AAAU0000063, B063 and 2026-01-01 01:03.
            for (int i = 0; i < 64; i++) {
                String[] values = {String.format("V%03d", i), String.format("AAAU%07d", i), String.format("B%03d", i),
                        String.format("2026-01-01 %02d:%02d", i / 60, i % 60)};
                // Even i lose the key, so the smallest odd i, 1, must sort first in every order.
                // Its value V001, AAAU0000001, B001 or 00:01 is the least non-blank one.
                if (i % 2 == 0) values[order] = "";
                cntrs.append(i == 0 ? "" : ",").append(String.format("{'%s':'%s','%s':'%s','%s':'%s','%s':'%s'}",
                        keys[0], values[0], keys[1], values[1], keys[2], values[2], keys[3], values[3]));
            }
            Activity a = openContainers(cntrs.toString());
            assertEquals("64", text(a, R.id.container_count));
            ((Spinner) a.findViewById(R.id.sort_spinner)).setSelection(order, false);
            idleFor(100);
            RecyclerView list = a.findViewById(R.id.ctn_recycler_view);
            assertEquals("order " + order, "AAAU0000001", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.bc_container_id)).getText().toString());
            // Row 63 is off screen and has no holder until the list scrolls to it.
            list.scrollToPosition(63);
            idleFor(100);
            // Picks the column of the key being sorted. Row 63 must show it blank, so blanks go
            // after every value, although an empty string would come first by plain String
            // comparison.
            android.widget.TextView last = list.findViewHolderForAdapterPosition(63).itemView.findViewById(order == 1 ? R.id.bc_container_id
                    : order == 0 ? R.id.bc_voyage_id : order == 2 ? R.id.bc_berth_location : R.id.bc_estimate_time);
            assertEquals("order " + order, "", last.getText().toString());
        }
    }

    @Test
    public void aContainerWithoutEtbShowsNoOtherContainersTime() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // The second container has no ETB.
        Activity a = openContainers("{'CntrNo':'AAAU0000001','Voyage':'B','BerthLocation':'A1','ETB':'2026-01-01 10:00'},"
                + "{'CntrNo':'BBBU0000002','Voyage':'A','BerthLocation':'B1'}");
        Spinner order = a.findViewById(R.id.sort_spinner);
        // Switching to number order, then voyage order, then number again makes rows rebind in new
        // places. BBBU's row must never show the other container's ETB, whichever view held it
        // before.
        for (int i : new int[]{1, 0, 1}) {
            order.setSelection(i, false);
            idleFor(100);
            RecyclerView list = a.findViewById(R.id.ctn_recycler_view);
            int row = containers(a).indexOf("BBBU0000002");
            List<String> shown = texts(list.findViewHolderForAdapterPosition(row).itemView);
            assertFalse("order " + i + ": " + shown, shown.contains("10:00") || shown.contains("2026-01-01"));
        }
    }

    // ---- session ----

    @Test
    public void anExpiredSessionShowsTheSessionDialog() throws Exception {
        // This user's search ends in the session dialog carrying the expired message.
        signIn("GAMMA", "OPS03", "gamma789");
        Activity form = openForm();
        submit(form, "GMB001", null, null);
        Activity expired = follow(form, BargeCheckVoyageActivity_.class);
        idleUntil(() -> sessionDialog(expired), 10000);
        assertEquals(string(R.string.session__expired), message(ShadowDialog.getLatestDialog()));

        // Replacing the stored token with "stale" again ends in the session dialog, and the call
        // list stays hidden.
        AppPreferences.factory.create(RuntimeEnvironment.getApplication()).setAccessToken("stale");
        Activity again = openForm();
        submit(again, "GMB001", null, null);
        Activity unauthorized = follow(again, BargeCheckVoyageActivity_.class);
        idleUntil(() -> sessionDialog(unauthorized), 10000);
        assertFalse(shown(unauthorized, R.id.voyage_recycler_view));
    }

    /**
     * The session dialog lives in the child fragment manager of the fragment in
     * fragment_container, so that fragment must already be attached when this is polled.
     */
    static boolean sessionDialog(Activity list) {
        Fragment f = ((AppCompatActivity) list).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return f.getChildFragmentManager().findFragmentByTag("session_timeout") != null;
    }
}
