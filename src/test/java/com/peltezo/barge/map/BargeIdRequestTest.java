/*
 * Drives the barge-number request form, opened from the home drawer, against the stub server. fill
 * types the e-mail, sets both form check boxes and presses submit. The result is read either from
 * the dialogs the form shows or from serverState, which reports the forms the server received and
 * the paths it was asked for. The reply dialog is found through the form's parent fragment
 * manager, and the session dialog through its child fragment manager.
 */
package com.peltezo.barge.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.bargeId.BargeIdRequestFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BargeIdRequestTest extends DrawerTestBase {

    /**
     * Set by openForm; dialog() needs it to find the fragment managers that hold the dialogs.
     */
    private Fragment form;

    private void openForm() throws InterruptedException {
        // Besides opening the screen, this checks its class, its title and that the form heading
        // and the send button text are shown.
        form = openFromDrawer(R.id.nav_barge_id_request, BargeIdRequestFragment_.class, "駁船編號申請表", "駁船編號登記表格", "發送");
    }

    private void fill(String email, boolean register, boolean amend) {
        ((EditText) home.findViewById(R.id.email_address)).setText(email);
        ((CheckBox) home.findViewById(R.id.register_form)).setChecked(register);
        ((CheckBox) home.findViewById(R.id.amendment_form)).setChecked(amend);
        // Every call submits, so each fill is a separate send attempt that the form checks.
        home.findViewById(R.id.request_submit_btn).performClick();
    }

    private DialogFragment dialog(Fragment owner, String tag) {
        // Only "session_timeout" is looked up among the form's child fragments; every other tag is
        // looked up among its parent's. The result is null while no such dialog exists.
        return (DialogFragment) (tag.equals("session_timeout") ? owner.getChildFragmentManager() : owner.getParentFragmentManager())
                .findFragmentByTag(tag);
    }

    private String message(DialogFragment d) {
        // Reads the platform message view of the dialog, so it works for AlertDialog-style dialogs
        // that set a message.
        return ((TextView) d.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The form is sent with the chosen forms and the reply's message is shown. */
    @Test
    public void formIsSentAndReplyShown() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        openForm();
        fill("ops01@alpha.example", false, true);
        // The reply arrives asynchronously, so the test polls for up to 10 s until the dialog is
        // added.
        idleUntil(() -> dialog(form, "api_error_dialog") != null, 10000);
        // The success text is shown in the dialog tagged "api_error_dialog", the same tag the form
        // uses for its reply.
        assertEquals("表格已發送至 ops01@alpha.example。", message(dialog(form, "api_error_dialog")));

        JsonObject sent = serverState().getAsJsonArray("bargeIdForms").get(0).getAsJsonObject();
        assertEquals("ops01@alpha.example", sent.get("Email").getAsString());
        // Unticked and ticked boxes are sent as the integers 0 and 1; here register is 0 and
        // amendment is 1.
        assertEquals(0, sent.get("Register").getAsInt());
        assertEquals(1, sent.get("Amend").getAsInt());
        // The language is sent as the string "2", not as a number.
        assertEquals("2", sent.get("Language").getAsString());
    }

    /** The e-mail must be given and at least one form ticked; nothing is sent otherwise. */
    @Test
    public void formChecksStopTheRequest() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        openForm();
        TextInputLayout emailLayout = home.findViewById(R.id.email_layout);
        View boxError = home.findViewById(R.id.checkboxs_error_message);
        assertEquals(View.GONE, boxError.getVisibility());

        fill("", false, false);
        // With both the e-mail and the boxes missing, both errors show at once.
        assertEquals("必須填寫", String.valueOf(emailLayout.getError()));
        assertEquals(View.VISIBLE, boxError.getVisibility());

        fill("", true, false);
        assertEquals("必須填寫", String.valueOf(emailLayout.getError()));
        // Ticking one box hides the box error while the empty e-mail keeps its error.
        assertEquals(View.GONE, boxError.getVisibility());

        fill("ops01@alpha.example", false, false);
        // A filled e-mail clears the layout's error to null, and the unticked boxes bring their
        // error back.
        assertNull(emailLayout.getError());
        assertEquals(View.VISIBLE, boxError.getVisibility());

        // The test idles 500 ms so that any request sent by mistake would have reached the stub
        // server before its state is read.
        idleFor(500);
        assertEquals(0, serverState().getAsJsonArray("bargeIdForms").size());
        // "hits" lists what the server was asked for; the form's endpoint must not appear in it.
        assertFalse(serverState().get("hits").toString().contains("getBargeIdRegisterForm"));
    }

    /** Status 2 (expired session) and a refused token (401) both show the session dialog. */
    @Test
    public void expiredSessionShowsSessionDialog() throws Exception {
        signIn("GAMMA", "OPS03", "gamma789");
        openForm();
        fill("ops03@gamma.example", true, true);
        // This user's account gets the expired-session reply; the session dialog appears, and no
        // reply dialog appears.
        idleUntil(() -> dialog(form, "session_timeout") != null, 10000);
        assertEquals(home.getString(R.string.session__expired), message(dialog(form, "session_timeout")));
        assertNull(dialog(form, "api_error_dialog"));

        signIn("ALPHA", "OPS01", "alpha123");
        // A token the server refuses makes it answer 401, which ends in the same dialog.
        AppPreferences.factory.create(RuntimeEnvironment.getApplication()).setAccessToken("not-a-token");
        openForm();
        fill("ops01@alpha.example", true, false);
        idleUntil(() -> dialog(form, "session_timeout") != null, 10000);
        // No form is stored for either failed attempt.
        assertEquals(0, serverState().getAsJsonArray("bargeIdForms").size());
    }
}
