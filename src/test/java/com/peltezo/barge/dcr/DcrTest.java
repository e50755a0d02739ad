/*
 * Drives the damaged-container-report screens through Robolectric: the search in the home screen's
 * drawer, the voyage list, call and job details, container lists with their DCR badges, and the
 * attachment list with its download button. A screen is reached either by clicks, with follow
 * given the screen clicked and the class expected next, or directly through
 * Robolectric.buildActivity with the extras the app passes. row and withText find list rows by
 * their visible text and wait up to 10 s for it, so most checks wait for data instead of sleeping
 * for a fixed time. To reach failure paths, some tests stop the server, swap in a MediaStore that
 * refuses inserts, or register a failing output stream. Acknowledgements are checked in the state
 * read back from the server.
 */
package com.peltezo.barge.dcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.dcr.DcrAttachmentListActivity;
import com.peltezo.barge.controller.page.dcr.DcrContainerActivity;
import com.peltezo.barge.controller.page.dcr.DcrDetailActivity;
import com.peltezo.barge.controller.page.dcr.DcrJobDetailActivity;
import com.peltezo.barge.controller.page.dcr.DcrVoyageActivity;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.model.BargeCallJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import unnamed.BargeCheckVoyageFragment;
import unnamed.DcrSearchFragment;

/**
 * Damaged-container reports (finding and acknowledging them, their attachments) against the stub
 * server. Barge ALB001: call ALB001-V101 has container ZZZU1234564 (500001) with an open report
 * (image, PDF and e-mail attachments); call ALB001-V102 has QXTU4567895 (500004), whose report was
 * acknowledged before.
 */
@Config(qualifiers = "h1600dp") // tall enough to show every row of the lists at once
public class DcrTest extends AppTestBase {

    // ---- helpers ----

    /** The DCR search, as the user reaches it: the home screen's drawer item. */
    static Activity openSearch() throws InterruptedException {
        // The drawer opens the search inside the home activity, not as a screen of its own.
        // searchFragment fails at once if the search is missing, and home is returned because the
        // search views are found through it.
        MainActivity_ home = openFromDrawer(R.id.nav_dcr);
        searchFragment(home);
        return home;
    }

    static DcrSearchFragment searchFragment(Activity a) {
        // Scans only the activity's top-level fragments, so a DcrSearchFragment nested in a child
        // manager would not be found.
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DcrSearchFragment) return (DcrSearchFragment) f;
        }
        throw new AssertionError("no DCR search shown");
    }

    /**
     * Depth-first search for a visible TextView whose text equals text exactly. An invisible or
     * gone view is skipped together with its whole subtree, so hidden text never matches.
     */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows this text, once the list has it. */
    static View row(Activity a, String text) throws InterruptedException {
        return row(a.getWindow().getDecorView(), text);
    }

    static View row(View list, String text) throws InterruptedException {
        // Waits up to 10 s for the text, then climbs from the matching view to the direct child of
        // a RecyclerView, which is the whole row. The text must therefore sit inside a
        // RecyclerView, because the climb has no other stop.
        idleUntil(() -> withText(list, text) != null, 10000);
        View v = withText(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void tap(View v) throws InterruptedException {
        v.performClick();
        // The 100 ms idle lets the work a click posts, such as starting an activity or showing a
        // dialog, run before the caller looks.
        idleFor(100);
    }

    /** Searches barge ALB001 in the default window: the voyage list opens. */
    static ActivityController<DcrVoyageActivity> searchAlb001() throws InterruptedException {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.barge_id)).setText("ALB001");
        tap(search.findViewById(R.id.search_submit));
        // Returned as a controller so that a test can pause and resume the list, which makes it
        // reload.
        return followController(search, DcrVoyageActivity.class);
    }

    /** From the voyage list: the call's detail, then its containers. */
    static DcrContainerActivity openContainers(Activity voyages, String voyage) throws InterruptedException {
        // row waits for the call to appear, so this also waits for the voyage list to load.
        tap(row(voyages, voyage));
        DcrDetailActivity detail = follow(voyages, DcrDetailActivity.class);
        tap(detail.findViewById(R.id.containers_button));
        return follow(detail, DcrContainerActivity.class);
    }

    static TextView badge(Activity containers, String cntrNo) throws InterruptedException {
        // bc_dcr is the row's report badge. Its text and background colour tell an open report
        // from an acknowledged one, or from no report at all.
        return row(containers, cntrNo).findViewById(R.id.bc_dcr);
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static DcrAttachmentListActivity openAttachments(String containerId, String containerNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DcrAttachmentListActivity.class);
        intent.putExtra("container_id", containerId);
        intent.putExtra("container_number", containerNo);
        // setup takes the activity through create, start and resume and makes it visible. The
        // attachments then load for the given container_id, and a container with no report fails
        // the load.
        return Robolectric.buildActivity(DcrAttachmentListActivity.class, intent).setup().get();
    }

    /** A MediaStore with no room: every insert fails. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Throwing from insert makes a download fail at its MediaStore step, which the failed-save
         * toast in the attachments test shows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { throw new IllegalStateException("no room"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps a date field: its picker opens; the date and time picked there go into the field. */
    static void pickDate(EditText field, int year, int month, int day, int hour) throws InterruptedException {
        // The dialog shown before the tap is kept, so the check below proves that a new picker
        // opened and not an older dialog still on top.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != before && picker.isShowing());
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, month, day);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(0);
        // month is zero-based as in DatePicker, so (2030, 0, 2, 10) becomes 2030-01-02 10:00 once
        // set is tapped. Minutes are always set to 0.
        tap(picker.findViewById(R.id.date_time_set));
    }

    // ---- finding and acknowledging a report ----

    @Test
    public void findReportConfirmItAndOpenItsAttachments() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        ActivityController<DcrVoyageActivity> voyages = searchAlb001();
        // Waits for the first call so the adapter is read only after the list has loaded.
        row(voyages.get(), "ALB001-V101");
        BargeCheckVoyageFragment list = (BargeCheckVoyageFragment) voyages.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals(3, list.adapter.getItemCount()); // ALB001's calls in the default window: V101 to V103
        assertTrue(texts(voyages.get()).containsAll(Arrays.asList("DCR ALB001", "ALB001-V102")));

        DcrContainerActivity containers = openContainers(voyages.get(), "ALB001-V101");
        TextView open = badge(containers, "ZZZU1234564");
        assertEquals("DCR", open.getText().toString());
        // An open report shows a red badge reading DCR. A container without a report has an empty
        // badge.
        assertEquals(color(R.color.red), ((ColorDrawable) open.getBackground()).getColor());
        assertEquals("", badge(containers, "ZZZU2345670").getText().toString());

        // An open report asks first; confirming acknowledges it and opens the attachments.
        tap(row(containers, "ZZZU1234564"));
        // The confirmation is waited for as an AlertDialog, and no activity may start until it is
        // answered.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(str(R.string.dcr__follow_up_alert_msg)));
        assertNull(shadowOf(containers).peekNextStartedActivity());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        DcrAttachmentListActivity attachments = follow(containers, DcrAttachmentListActivity.class);
        row(attachments, "door_dent.png");
        assertTrue(texts(attachments).containsAll(Arrays.asList("survey_report.pdf", "DCR email ZZZU1234564")));
        // serverState is polled until its acks object holds container 500001. The lambda cannot
        // throw its checked exception, so the exception is rethrown as an AssertionError.
        idleUntil(() -> {
            try {
                return serverState().getAsJsonObject("acks").has("500001");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);

        // Back on the voyage list, which reloads: the container now shows the grey badge.
        Object before = list.response;
        // Pausing and resuming the controller makes the list reload. The old response object is
        // compared by identity, so the wait ends once a new response replaces it.
        voyages.pause().resume();
        idleUntil(() -> list.response != before, 10000);
        TextView confirmed = badge(openContainers(voyages.get(), "ALB001-V101"), "ZZZU1234564");
        assertEquals("DCR " + str(R.string.dcr_attachment_list__already_confirmed), confirmed.getText().toString());
        // An acknowledged report shows a grey badge with the already-confirmed text.
        assertEquals(color(R.color.lightgrey), ((ColorDrawable) confirmed.getBackground()).getColor());
    }

    @Test
    public void jobContainersAndAcknowledgedReportOpenWithoutAsking() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        ActivityController<DcrVoyageActivity> voyages = searchAlb001();
        tap(row(voyages.get(), "ALB001-V102"));
        DcrDetailActivity detail = follow(voyages.get(), DcrDetailActivity.class);
        ListView jobs = detail.findViewById(R.id.jobs_id_list);
        assertEquals(2, jobs.getCount());
        // getView with no recycled view builds row 0 to hand to performItemClick, so the
        // ListView's rows need not be laid out for this.
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        DcrJobDetailActivity job = follow(detail, DcrJobDetailActivity.class);
        assertTrue(job.getTitle().toString().endsWith(" - J10003"));
        assertTrue(texts(job).containsAll(Arrays.asList("Import", "DIS")));
        tap(job.binding.containersButton);
        DcrContainerActivity containers = follow(job, DcrContainerActivity.class);
        assertEquals("DCR " + str(R.string.dcr_attachment_list__already_confirmed),
                badge(containers, "QXTU4567895").getText().toString());
        tap(row(containers, "QXTU4567895"));
        // An acknowledged report opens without asking. The next activity is only peeked so it
        // stays queued for the read below, and no dialog is ever shown.
        idleUntil(() -> shadowOf(containers).peekNextStartedActivity() != null, 10000);
        assertNull(ShadowDialog.getLatestDialog());
        Intent opened = shadowOf(containers).getNextStartedActivity();
        assertEquals(DcrAttachmentListActivity.class.getName(), opened.getComponent().getClassName());
        // The extras carry the container id and number that the attachment list loads by.
        assertEquals("500004", opened.getStringExtra("container_id"));
        assertEquals("QXTU4567895", opened.getStringExtra("container_number"));
    }

    // ---- attachments ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attachmentsShowImageAndEmailAndSaveToDownloads() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        DcrAttachmentListActivity a = openAttachments("500001", "ZZZU1234564");
        assertEquals("DCR Attachments", a.getTitle().toString());

        View image = row(a, "door_dent.png");
        // The time column is formatted to the minute, as yyyy-MM-dd HH:mm.
        assertTrue(((TextView) image.findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ImageView picture = image.findViewById(R.id.attachment_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // NATIVE graphics mode decodes the attachment's real pixels, so the bitmap keeps its width
        // of 16.
        assertEquals(16, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        assertEquals(View.VISIBLE, row(a, "survey_report.pdf").findViewById(R.id.pdf_thumbnail).getVisibility());

        WebView mail = row(a, "DCR email ZZZU1234564").findViewById(R.id.msg_content);
        assertEquals(View.VISIBLE, mail.getVisibility());
        // The e-mail body is loaded into the WebView as HTML data, not from a URL.
        assertEquals("text/html", shadowOf(mail).getLastLoadData().mimeType);
        assertTrue(shadowOf(mail).getLastLoadData().data.contains("dented door panel"));

        // The download button saves the file through MediaStore into Downloads and says so.
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to the Downloads entry ending in /1 are captured here, so the saved image
        // can be decoded and its width checked after the tap.
        resolver.registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        tap(image.findViewById(R.id.download_btn));
        // The first insert goes to the Downloads collection and carries the file's display name
        // and MIME type.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("door_dent.png", values.getAsString(MediaStore.Downloads.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.Downloads.MIME_TYPE));
        assertEquals(16, android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
        assertEquals("door_dent.png saved in Downloads folder successfully", ShadowToast.getTextOfLatestToast());

        // When MediaStore refuses the file, the screen says the save failed.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingMediaStore());
        // The refusing provider stays registered for the rest of the test, so this second download
        // ends in the failure toast.
        tap(row(a, "DCR email ZZZU1234564").findViewById(R.id.download_btn));
        assertEquals("Failed to save the file", ShadowToast.getTextOfLatestToast());

        // A report without attachments shows the empty view.
        DcrAttachmentListActivity none = openAttachments("500010", "ZZZU0000010");
        // The empty view counts only once loading is over, so the test waits for the spinner to go
        // first.
        idleUntil(() -> none.findViewById(R.id.loading_progress).getVisibility() != View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, none.findViewById(android.R.id.empty).getVisibility());
        assertTrue(texts(none).contains(str(R.string.dcr_attachment_list__empty)));
    }

    @Test
    public void attachmentLoadFailuresEndTheSpinnerAndSaySo() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // The server knows no report for this container and answers HTTP 404.
        DcrAttachmentListActivity unknown = openAttachments("599999", "ZZZU9999999");
        // 15 s allows for the error answer to arrive. The spinner must then stop and the failure
        // text appear.
        idleUntil(() -> unknown.findViewById(R.id.loading_progress).getVisibility() != View.VISIBLE, 15000);
        assertTrue(texts(unknown).contains(str(R.string.general__network_failed)));

        // With the server gone the request fails without any HTTP answer.
        server.stop();
        DcrAttachmentListActivity offline = openAttachments("500001", "ZZZU1234564");
        // With no server, the 20 s limit leaves time for the connection itself to fail.
        idleUntil(() -> offline.findViewById(R.id.loading_progress).getVisibility() != View.VISIBLE, 20000);
        assertTrue(texts(offline).contains(str(R.string.general__network_failed)));
    }

    @Test
    public void aFailedWriteIsNotToldAsSaved() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        DcrAttachmentListActivity a = openAttachments("500001", "ZZZU1234564");
        View image = row(a, "door_dent.png");
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"),
                new java.io.OutputStream() {
                    // The insert goes through, but every write throws, so the save fails partway
                    // and the toast must still report failure.
                    @Override public void write(int b) throws java.io.IOException { throw new java.io.IOException("disk full"); }
                });
        tap(image.findViewById(R.id.download_btn));
        assertEquals("Failed to save the file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h360dp") // a few rows at a time, so scrolling reuses rows
    public void unacknowledgedReportWithAPhotoStillToCome() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Report 500011 has no acknowledgement date at all; its last photo carries no data.
        DcrAttachmentListActivity a = openAttachments("500011", "ZZZU0000011");
        // Waits for the first rows. At h360dp only a few rows fit, so the list reuses them as it
        // scrolls.
        row(a, "side_1.png");
        RecyclerView list = a.findViewById(R.id.voyage_recycler_view);
        idleUntil(() -> {
            // Each poll scrolls 40 px further, so the wait walks down the list until the row for
            // side_6.png is visible.
            list.scrollBy(0, 40);
            return withText(list, "side_6.png") != null;
        }, 10000);
        idleFor(100);
        // The photo without data hides its image view, so a reused row must not keep the picture
        // an earlier row showed.
        assertEquals(View.GONE, row(list, "side_6.png").findViewById(R.id.attachment_image).getVisibility());
    }

    /** The container summary of one job, opened with the job in its extras as the job detail does. */
    static DcrContainerActivity openJobContainers(BargeCallJson.BargeJob job) throws InterruptedException {
        // The job goes in the BargeJobs extra, as the job detail screen sends it, and start builds
        // and shows the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DcrContainerActivity.class).putExtra("BargeJobs", job);
        return start(Robolectric.buildActivity(DcrContainerActivity.class, intent));
    }

    @Test
    public void jobContainersWithoutListOrBerthTime() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Built in code with no bargeCntrs set, so the screen shows the empty text under the job's
        // title.
        BargeCallJson.BargeJob job = new BargeCallJson.BargeJob();
        job.id = "J10009";
        job.discRequest = 2;
        DcrContainerActivity none = openJobContainers(job);
        assertTrue(texts(none).containsAll(Arrays.asList("J10009 " + str(R.string.barge_check__container_summary),
                str(R.string.dcr_container__empty))));

        BargeCallJson.BargeCntr first = new BargeCallJson.BargeCntr(), second = new BargeCallJson.BargeCntr();
        // As the badges asserted below show, dcr Y gives the open-report badge and N the
        // already-confirmed one.
        first.barge2CtnrId = "500001";
        first.cntrNo = "ZZZU1234564";
        first.dcr = "Y";
        second.barge2CtnrId = "500004";
        second.cntrNo = "QXTU4567895";
        second.dcr = "N";
        job.bargeCntrs = new java.util.ArrayList<>(Arrays.asList(first, second));
        DcrContainerActivity containers = openJobContainers(job);
        assertEquals("DCR", badge(containers, "ZZZU1234564").getText().toString());
        assertEquals("DCR " + str(R.string.dcr_attachment_list__already_confirmed),
                badge(containers, "QXTU4567895").getText().toString());
    }

    // ---- rules and error paths ----

    @Test
    public void searchNeedsBargeIdAndEndAfterStart() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity search = openSearch();
        // With nothing typed, the barge id error is set and no voyage list starts.
        tap(search.findViewById(R.id.search_submit));
        assertEquals(str(R.string.login__error_field_required),
                String.valueOf(((TextInputLayout) search.findViewById(R.id.barge_id_layout)).getError()));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.barge_id)).setText("ALB001");
        ((EditText) search.findViewById(R.id.berth_start_date)).setText("2030-01-02 10:00");
        ((EditText) search.findViewById(R.id.berth_end_date)).setText("2030-01-01 10:00");
        // The end lies a day before the start, so the range error appears in a dialog fragment
        // tagged api_error_dialog under the search fragment's child manager.
        tap(search.findViewById(R.id.search_submit));
        DialogFragment error = (DialogFragment) searchFragment(search).getChildFragmentManager().findFragmentByTag("api_error_dialog");
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).contains(str(R.string.barge_check__day_range_error_msg)));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void emptyDatesAreFlaggedAndCanBePickedAgain() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity search = openSearch();
        EditText start = search.findViewById(R.id.berth_start_date);
        EditText end = search.findViewById(R.id.berth_end_date);
        ((EditText) search.findViewById(R.id.barge_id)).setText("ALB001");
        // Cleared dates are flagged by the required text itself, shown in red, instead of a layout
        // error.
        start.setText("");
        end.setText("");
        tap(search.findViewById(R.id.search_submit));
        for (EditText date : Arrays.asList(start, end)) {
            assertEquals(str(R.string.login__error_field_required), date.getText().toString());
            assertEquals(color(R.color.red), date.getCurrentTextColor());
        }
        assertNull(shadowOf(search).getNextStartedActivity());

        // The flagged fields still open their pickers, and the search then goes ahead.
        pickDate(start, 2030, 0, 2, 10);
        pickDate(end, 2030, 0, 3, 18);
        assertEquals("2030-01-02 10:00", start.getText().toString());
        assertEquals(color(R.color.black), end.getCurrentTextColor());
        tap(search.findViewById(R.id.search_submit));
        // The started intent splits each picked value into date and time extras. For example,
        // 2030-01-03 18:00 gives endDate 2030-01-03 and endTime 18:00.
        Intent voyages = shadowOf(search).getNextStartedActivity();
        assertEquals(DcrVoyageActivity.class.getName(), voyages.getComponent().getClassName());
        assertEquals("2030-01-02", voyages.getStringExtra("startDate"));
        assertEquals("10:00", voyages.getStringExtra("startTime"));
        assertEquals("2030-01-03", voyages.getStringExtra("endDate"));
        assertEquals("18:00", voyages.getStringExtra("endTime"));
    }

    @Test
    public void voyageListThatCannotLoadSaysSo() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.barge_id)).setText("ALB001");
        tap(search.findViewById(R.id.search_submit));
        // The server stops after the click, so the list's own request is the one that fails, and
        // the spinner ends as GONE.
        server.stop();
        DcrVoyageActivity voyages = follow(search, DcrVoyageActivity.class);
        idleUntil(() -> texts(voyages).contains(str(R.string.general__network_failed)), 20000);
        assertEquals(View.GONE, voyages.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        signIn("GAMMA", "OPS03", "gamma789");
        ActivityController<DcrVoyageActivity> voyages = searchAlb001();
        // For this user the voyage search ends in the session dialog, found here in the activity's
        // own fragment manager.
        idleUntil(() -> voyages.get().getSupportFragmentManager().findFragmentByTag("session_timeout") != null, 10000);

        // DCR answers carry no status: the server refuses the token with HTTP 401.
        DcrAttachmentListActivity a = openAttachments("500001", "ZZZU1234564");
        // The attachment list's refused request also ends in the session dialog, and no attachment
        // is shown.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("session_timeout") != null, 15000);
        assertFalse(texts(a).contains("door_dent.png"));
    }
}
