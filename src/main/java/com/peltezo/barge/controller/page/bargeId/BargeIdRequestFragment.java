/*
 * Lets the user request the barge-ID registration and amendment forms by e-mail, validating the
 * form locally before any network call. submitRequest clears old errors, checks the address and
 * the two boxes, then swaps the form for the progress bar and sends a BargeIdRegistrationRequest
 * through the host activity's barge spice manager. BargeIdRegistrationListener receives the
 * outcome, puts the form back and shows either the session-expired dialog, a snackbar or the
 * server's message. The keyboard's send action reaches the same path through handleEditorAction.
 */
package com.peltezo.barge.controller.page.bargeId;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.BargeIdRegistrationJson;

import retrofit.RetrofitError;
import unnamed.BargeIdRegistrationRequest;
import unnamed.LocaleUtil;

/**
 * Asks for the barge-ID registration and / or amendment form by e-mail: one e-mail address and at
 * least one of the two forms ticked; the server's reply message is shown in a dialog.
 */
public class BargeIdRequestFragment extends Fragment {

    private static final String TAG = "BargeIdRequestFragment";

    /**
     * Supplies the access token sent with the request.
     */
    AppPreferences userSession;

    /**
     * progressBar and requestFormLayout are swapped: exactly one of them is visible while idle or
     * while a request runs.
     */
    ProgressBar progressBar;
    LinearLayout requestFormLayout;
    RecyclerView recyclerView;
    TextInputLayout emailLayout;
    EditText emailAddressView;
    CheckBox amendmentFormCheckBox;
    CheckBox registerFormCheckBox;
    TextView checkboxErrorView;

    /**
     * Hides the spinner and the checkbox error so the screen opens on the bare form.
     */
    void setupViews() {
        getActivity().setTitle(R.string.barge_id_request__title);
        progressBar.setVisibility(View.GONE);
        checkboxErrorView.setVisibility(View.GONE);
    }

    /**
     * IME_NULL also catches a hardware Enter key, so either key submits; returning true consumes
     * the event.
     */
    boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
            submitRequest();
            return true;
        }
        return false;
    }

    void submitRequest() {
        // Errors from an earlier attempt are cleared first, so only the current problems are
        // shown.
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        checkboxErrorView.setVisibility(View.GONE);

        // Trimmed, so an address of only spaces counts as empty and fails the check below.
        String email = emailAddressView.getText().toString().trim();
        boolean register = registerFormCheckBox.isChecked();
        boolean amend = amendmentFormCheckBox.isChecked();
        View focusView = null;

        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.login__error_field_required));
            emailLayout.setErrorEnabled(true);
            focusView = emailAddressView;
        }
        // Both checks always run, so both errors can show at once; focus goes to the e-mail field
        // first, and to the register box only when the e-mail is fine.
        if (!register && !amend) {
            checkboxErrorView.setVisibility(View.VISIBLE);
            if (focusView == null) {
                focusView = registerFormCheckBox;
            }
        }
        // Any failed check stops here, before the keyboard is hidden or a request is sent.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailAddressView.getWindowToken(), 0);
        progressBar.setVisibility(View.VISIBLE);
        // The request sends register and amend as 1 or 0 and the language code parsed to an int,
        // so a non-numeric code throws NumberFormatException before anything is sent.
        requestFormLayout.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeIdRegistrationRequest(userSession.getAccessToken(), email,
                        Integer.parseInt(LocaleUtil.getLanguageCode(getContext())),
                        register ? 1 : 0, amend ? 1 : 0), new BargeIdRegistrationListener());
    }

    /**
     * Shown through the child fragment manager under the tag "session_timeout".
     */
    private void showSessionExpired() {
        new SessionExpiredDialogFragment().show(getChildFragmentManager(), "session_timeout");
    }

    /**
     * An inner class, so callbacks reach the fragment's views and isAdded directly.
     */
    class BargeIdRegistrationListener implements RequestListener<BargeIdRegistrationJson> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.d(TAG, "getBargeIdRegisterForm failed", spiceException);
            // The fragment may have been detached while the request ran; without this check the
            // view and resource calls below would fail.
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            requestFormLayout.setVisibility(View.VISIBLE);
            // Only a RetrofitError that carries an HTTP response with status 401 means an expired
            // session; a failure with no response, such as no network, gets the snackbar.
            Throwable cause = spiceException.getCause();
            if (cause instanceof RetrofitError && ((RetrofitError) cause).getResponse() != null
                    && ((RetrofitError) cause).getResponse().getStatus() == 401) {
                showSessionExpired();
            } else {
                Snackbar.make(requestFormLayout, R.string.general__network_failed, Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        public void onRequestSuccess(BargeIdRegistrationJson response) {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            requestFormLayout.setVisibility(View.VISIBLE);
            // A reply can also report a timed-out session through its status field rather than
            // through HTTP.
            if (response.status == BargeIdRegistrationJson.STATUS_SESSION_TIMEOUT) {
                showSessionExpired();
                return;
            }
            // Every other status, success included, ends here: the server's message is shown in
            // the error dialog on the fragment's own manager.
            ApiErrorDialogFragment_.builder()
                    .withErrorMessage(response.message)
                    .build()
                    .show(getFragmentManager(), "api_error_dialog");
        }
    }
}
