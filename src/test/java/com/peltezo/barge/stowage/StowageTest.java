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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.stowage.StowageFieldActivity_;
import com.peltezo.barge.model.StowageFieldJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContainerNoValidator;

/** Stowage plans (J13-J15) against the stub server; barge ALB001 has a 4 bay x 4 row x 2 tier grid. */
public class StowageTest extends AppTestBase {

    static final String[] ALB001_CALLS = {"100001", "100002", "100003"};

    // ---- helpers ----

    /** Opens the plan screen as StowageVoyageFragment does, with the plan the stub server returns. */
    Activity openPlan(String... calls) throws Exception {
        String token = com.peltezo.barge.controller.AppPreferences.factory
                .create(org.robolectric.RuntimeEnvironment.getApplication()).getAccessToken();
        JsonArray ids = new JsonArray();
        for (String c : calls) ids.add(new com.google.gson.JsonPrimitive(c));
        JsonObject body = new JsonObject();
        body.add("voyage", ids);
        body.addProperty("bargeId", "ALB001");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/barge/api/MobileApp/getStowagePlan").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        StowageFieldJson plan;
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            plan = new Gson().fromJson(in, StowageFieldJson.class);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StowageFieldActivity_.class);
        intent.putExtra("result", plan.resultList);
        intent.putExtra("bargeId", "ALB001");
        intent.putExtra("voyages", calls);
        return launch(intent);
    }

    static Activity launch(Intent intent) throws InterruptedException {
        Activity a = (Activity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        idleFor(200);
        return a;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The grid cell of bay (0-based) and row column (0-based, labels 04 02 01 03) on the shown tier. */
    static View cell(Activity a, int bay, int row) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.stowage_field_recycle_view);
        idleFor(50);
        return grid.findViewHolderForAdapterPosition(bay * 4 + row).itemView;
    }

    static String cellText(Activity a, int bay, int row) throws InterruptedException {
        return String.join("", texts(cell(a, bay, row)));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Types a container number into the search field and picks the one match from the list. */
    static void pick(Activity a, String cntrNo) throws InterruptedException {
        ((EditText) a.findViewById(R.id.stowage_field_edittxt_container_search)).setText(cntrNo);
        ListView list = a.findViewById(R.id.stowage_field_cntrList);
        idleUntil(() -> list.getAdapter().getCount() == 1, 3000);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleFor(50);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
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
        return a.getString(id, args);
    }

    // ---- J14 ----

    @Test
    public void j14_placeSwapRemoveAndDetail() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan(ALB001_CALLS);
        assertEquals(str(a, R.string.stowage_field_submit_status_not_submitted), status(a));

        // place: tap an empty cell, then a container from the list
        cell(a, 1, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.stowage_field_cntrList_layout).getVisibility());
        pick(a, "ZZZU1234564");
        assertEquals("ZZZU1234564HIT-B3", cellText(a, 1, 0));
        assertEquals("1", ((TextView) ((ViewGroup) a.findViewById(R.id.stowage_field_container_count_panel)).getChildAt(0)).getText().toString());

        // swap: an assigned container picked for another empty cell asks first
        cell(a, 2, 1).performClick();
        pick(a, "ZZZU1234564");
        assertTrue(dialogText().contains(str(a, R.string.stowage_field_dialog_message_confirm_swap, "ZZZU1234564", "03H-04-01", "05H-02-01")));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", cellText(a, 1, 0));
        assertEquals("ZZZU1234564HIT-B3", cellText(a, 2, 1));

        // detail dialog of the occupied cell, then remove with confirmation
        cell(a, 2, 1).performClick();
        assertTrue(dialogText().contains("05H-02-01"));
        latestDialog().findViewById(R.id.remove).performClick();
        idleFor(50);
        assertTrue(dialogText().contains(str(a, R.string.stowage_field_dialog_message_confirm_remove, "05H-02-01", "ZZZU1234564")));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", cellText(a, 2, 1));

        // double gang and shuttle loading port in the detail dialog
        a.findViewById(R.id.stowage_field_btn_detail).performClick();
        idleFor(50);
        Dialog detail = latestDialog();
        assertTrue(dialogText().contains("ALB001"));
        assertTrue(dialogText().contains("100001, 100002, 100003"));
        ((Spinner) detail.findViewById(R.id.detail_dialog_double_gang_spinner)).setSelection(0);
        ((EditText) detail.findViewById(R.id.detail_dialog_shuttle_loading_port)).setText("HKG");
        idleFor(50);
        detail.findViewById(R.id.back).performClick();
    }

    @Test
    public void j14_cellErrorsAndRideThrough() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan(ALB001_CALLS);
        cell(a, 1, 0).performClick();
        pick(a, "ZZZU1234564");

        // a 40-foot box on bay 0 needs bay 1, which is occupied
        cell(a, 0, 0).performClick();
        pick(a, "ZZZU2345670");
        assertTrue(dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_already_occupied, "ZZZU2345670")));
        latestDialog().dismiss();
        assertEquals("", cellText(a, 0, 0));

        // a 40-foot box does not fit on the last bay
        cell(a, 3, 2).performClick();
        pick(a, "ZZZU2345670");
        assertTrue(dialogText().startsWith(str(a, R.string.stowage_field_dialog_message_error_40_not_fit)));
        latestDialog().dismiss();
        assertEquals("", cellText(a, 3, 2));

        // ride-through: an unknown 11-character number opens the entry panel
        EditText search = a.findViewById(R.id.stowage_field_edittxt_container_search);
        EditText weight = a.findViewById(R.id.stowage_field_edittxt_ride_thru_weight);
        TextView error = a.findViewById(R.id.stowage_field_ride_thru_error);
        search.setText("ABCU1234567");
        idleUntil(() -> a.findViewById(R.id.stowage_field_ride_thru_layout).getVisibility() == View.VISIBLE, 3000);
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        assertEquals(str(a, R.string.stowage_field_ride_thru_message_error_container), error.getText().toString());
        search.setText("CSQU3054383");
        weight.setText("-1");
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        assertEquals(str(a, R.string.stowage_field_ride_thru_message_error_weight), error.getText().toString());
        weight.setText("12.5");
        ((Spinner) a.findViewById(R.id.stowage_field_size_spinner)).setSelection(0);
        a.findViewById(R.id.stowage_field_add_ride_thru).performClick();
        idleFor(50);
        cell(a, 2, 3).performClick();
        idleFor(50);
        assertEquals("CSQU3054383", cellText(a, 2, 3));
    }

    // ---- J15 ----

    @Test
    public void j15_saveSubmitAndReopen() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        Activity a = openPlan(ALB001_CALLS);

        // submitting an empty plan: the server answers status 0
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.submit).performClick();
        idleUntil(() -> dialogText().contains("No container has been placed"), 10000);

        cell(a, 1, 0).performClick();
        pick(a, "ZZZU1234564");

        // leaving with unsaved changes asks first; staying keeps the screen
        a.onBackPressed();
        idleFor(50);
        assertEquals(str(a, R.string.stowage_field_dialog_message_confirm_exit), dialogText().split(" ")[0]);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());

        // save a draft
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.save).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_save_success)), 10000);
        assertEquals(str(a, R.string.stowage_field_submit_status_saved), status(a));
        assertTrue(serverState().toString().contains("\"submitted\":\"N\""));

        // submit
        a.findViewById(R.id.stowage_field_btn_upload).performClick();
        latestDialog().findViewById(R.id.submit).performClick();
        idleUntil(() -> dialogText().contains(str(a, R.string.stowage_field_dialog_message_submit_success)), 10000);
        assertEquals(str(a, R.string.stowage_field_submit_status_submitted), status(a));
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // reopening the same voyages loads the saved plan
        Activity b = openPlan(ALB001_CALLS);
        assertEquals("ZZZU1234564HIT-B3", cellText(b, 1, 0));
        assertEquals(str(b, R.string.stowage_field_submit_status_submitted), status(b));
    }

    @Test
    public void containerNumbersFollowIso6346() {
        assertTrue(ContainerNoValidator.isValid("CSQU3054383"));
        assertTrue(ContainerNoValidator.isValid("ZZZU2345670"));
        assertFalse(ContainerNoValidator.isValid("CSQU3054384"));
        assertFalse(ContainerNoValidator.isValid("CSQ13054383"));
        assertFalse(ContainerNoValidator.isValid("CSQU305438"));
        assertFalse(ContainerNoValidator.isValid(""));
    }
}
