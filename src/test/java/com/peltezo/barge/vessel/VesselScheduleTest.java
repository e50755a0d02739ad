/*
 * Exercises the vessel schedule search: each test signs in, opens the search form and holds its
 * three spinners, which fill in order (terminal, then vessel, then shipping line) as the server
 * answers. Tests either pick entries and follow the submit to the result screen, or start the
 * result activity directly with intent extras to check its error, failure and empty-list states.
 * Position 0 of each spinner is its prompt row, so real entries start at 1.
 */
package com.peltezo.barge.vessel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.vessel.VesselResultActivity_;
import com.peltezo.barge.controller.page.vessel.VesselSearchFragment_;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Vessel schedule: terminal, vessel and shipping line on the search form, then the schedule. */
public class VesselScheduleTest extends PageTestBase {

    private Activity form;
    private Spinner terminal, vessel, liner;

    @Before
    public void openForm() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        form = openFromDrawer(R.id.nav_vessel_search, VesselSearchFragment_.class);
        terminal = form.findViewById(R.id.terminal_spinner);
        vessel = form.findViewById(R.id.vessel_spinner);
        liner = form.findViewById(R.id.shipping_line_spinner);
    }

    /**
     * Selecting without animation and then idling the main looper lets the selection callback
     * queued there run before the test waits on the next spinner.
     */
    private void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void submit() {
        form.findViewById(R.id.search_submit).performClick();
    }

    /**
     * Assumes the selected item view is a TextView; returns the prompt or entry it shows.
     */
    private static String selectedText(Spinner spinner) {
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    @Test
    public void schedule_ofTheChosenVesselAndLine() throws Exception {
        // Count 3 is the prompt row plus two vessels; the wait also needs the spinner to be
        // enabled, not just filled.
        select(terminal, 1); // HIT
        idleUntil(() -> vessel.isEnabled() && vessel.getCount() == 3, 10000);
        select(vessel, 1);
        idleUntil(() -> liner.isEnabled() && liner.getCount() == 3, 5000);
        select(liner, 1);
        submit();

        Activity result = follow(form, VesselResultActivity_.class);
        RecyclerView rows = result.findViewById(R.id.vessel_recycler_view);
        // Waits for the row to be laid out as well as counted, since getChildAt(0) below needs a
        // bound child view.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 10000);
        List<String> shown = texts(result);
        assertTrue(shown.toString(), shown.contains("ORIANA STAR"));
        assertTrue(shown.contains("041E/041W"));
        assertTrue(shown.contains("HIT-4"));
        assertTrue(shown.contains("請致電熱線：55500000。"));
        assertTrue(shown.contains("已靠泊"));
        assertTrue(shown.contains("預計"));
        TextView berthStatus = rows.getChildAt(0).findViewById(R.id.berth_status);
        assertEquals(ContextCompat.getColor(result, R.color.green), berthStatus.getCurrentTextColor());
        assertEquals("1", ((TextView) result.findViewById(R.id.txt_record_count)).getText().toString());
    }

    @Test
    public void submit_marksTheFirstSpinnerLeftOnItsHeader() throws Exception {
        // Nothing is chosen yet, so the terminal spinner keeps its prompt, drawn in red.
        submit();
        assertEquals("請選擇碼頭", selectedText(terminal));
        assertEquals(Color.RED, ((TextView) terminal.getSelectedView()).getCurrentTextColor());

        // Each later submit stops at the first spinner still on its prompt, moving the check from
        // terminal to vessel to shipping line.
        select(terminal, 3); // CHT
        idleUntil(() -> vessel.isEnabled() && vessel.getCount() > 1, 10000);
        submit();
        assertEquals("請選擇船隻", selectedText(vessel));

        select(vessel, 1);
        idleUntil(() -> liner.isEnabled(), 5000);
        submit();
        assertEquals("請選擇船公司", selectedText(liner));
        // getNextStartedActivity returns the first activity still queued, so null here means none
        // of the three submits started one.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void terminal2_loadsVesselsThenLinersAsTwoLists() throws Exception {
        select(terminal, 2); // MTL
        // Here the liner list fills and is enabled before any vessel is chosen, unlike terminal 1,
        // where the test waits for it only after the vessel pick.
        idleUntil(() -> vessel.getCount() == 3 && liner.getCount() == 3 && liner.isEnabled(), 10000);
        String hits = serverState().get("hits").toString();
        // Two separate list requests are expected, and never the combined vessel-liner one.
        assertTrue(hits, hits.contains("action=getvesselselect&Terminal=2"));
        assertTrue(hits, hits.contains("action=getlinerselect"));
        assertFalse(hits, hits.contains("getvessellinerselect"));
        assertEquals("SEA GALE", vessel.getItemAtPosition(1));
        assertEquals("DELTA OCEAN", liner.getItemAtPosition(1));

        select(vessel, 1);
        select(liner, 1);
        submit();
        Activity result = follow(form, VesselResultActivity_.class);
        idleUntil(() -> texts(result).contains("MTL-5"), 10000);
        assertTrue(texts(result).contains("SEA GALE"));
        assertTrue(texts(result).contains("018N/018S"));
    }

    @Test
    public void resultStatusOtherThan1_showsTheErrorAndTheEmptyView() throws Exception {
        // Starts the result screen directly from intent extras; vessel code NOPE draws a non-1
        // status and its error message.
        Intent intent = new Intent(form, VesselResultActivity_.class).putExtra("terminal_id", "1")
                .putExtra("vessel_code", "NOPE").putExtra("vessel_name", "NOPE").putExtra("shipping_line_code", "ABL");
        Activity result = Robolectric.buildActivity(VesselResultActivity_.class, intent).setup().get();
        idleUntil(() -> dialogTexts().contains("Unknown vessel: NOPE"), 10000);
        // After the error, the empty view shows while the progress indicator and the header layout
        // are both hidden.
        assertEquals(View.VISIBLE, result.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.headerLayout).getVisibility());
    }

    private Activity openResult() throws InterruptedException {
        Intent intent = new Intent(form, VesselResultActivity_.class).putExtra("terminal_id", "1")
                .putExtra("vessel_code", "ORIA").putExtra("vessel_name", "ORIANA STAR").putExtra("shipping_line_code", "ABL");
        return start(Robolectric.buildActivity(VesselResultActivity_.class, intent));
    }

    @Test
    public void failedRequest_hidesTheSpinnerAndShowsTheEmptyView() throws Exception {
        server.stop();
        Activity result = openResult();
        idleUntil(() -> result.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 20000);
        assertEquals(View.VISIBLE, result.findViewById(android.R.id.empty).getVisibility());
        // A failed request leaves the fixed empty-list text, checked once the progress indicator
        // is gone.
        assertTrue(texts(result).contains("沒有船期資料"));
    }

    @Test
    public void statusOkWithoutItsList_showsNoRows() throws Exception {
        homeScreen.pause().stop().destroy();   // its request services keep the stub server's address
        // Status 1 with RecordCount 0, but no VesselValues key at all.
        HttpServer fixed = answeringEveryRequestWith("{\"VesselValueList\":{\"Status\":1,\"ErrorMessage\":\"\",\"RecordCount\":0}}");
        try {
            Activity result = openResult();
            idleUntil(() -> result.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 10000);
            // The header still shows and the adapter is empty, so a missing list counts as zero
            // rows rather than an error.
            assertEquals(View.VISIBLE, result.findViewById(R.id.headerLayout).getVisibility());
            assertEquals(0, ((RecyclerView) result.findViewById(R.id.vessel_recycler_view)).getAdapter().getItemCount());
        } finally {
            fixed.stop(0);
        }
    }
}
