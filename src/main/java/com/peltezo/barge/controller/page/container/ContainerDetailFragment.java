/*
 * Loads and shows the details of one container. Each onResume shows the spinner and sends a
 * ContainerDetailRequest, carrying containerNo and the device language, through the host
 * BaseActivity's spice manager. The callback either fills the views via bindContainerDetail or
 * shows an API error dialog for a non-success status. Request failures get a snackbar or a
 * session-expired dialog. The view fields and containerNo are filled by the generated subclass, so
 * they must be bound before onResume, and the progress bar, content layout and empty view take
 * turns being visible.
 */
package com.peltezo.barge.controller.page.container;

import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.ContainerDetailJson;

import java.util.ArrayList;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.LocaleUtil;
import unnamed.ContainerDetailConstants;
import unnamed.ContainerDetailRequest;
import com.octo.android.robospice.request.listener.RequestListener;

public class ContainerDetailFragment extends Fragment {

    public static final String TAG = ContainerDetailFragment.class.getSimpleName();

    /**
     * Filled from the "containerNo" argument by the generated builder and sent as-is in every
     * request.
     */
    String containerNo;

    /**
     * UI components
     */
    ProgressBar loadingProgress;
    TextView containerNoView;
    TextView shippingLineView;
    TextView sizeTypeView;
    TextView statusView;
    TextView terminalView;
    TextView locationView;
    TextView emptyView;
    LinearLayout contentLayout;
    TextView holdConditionView;
    LinearLayoutCompat holdConditionLayout;
    TextView holdConditionWarningView;

    /**
     * Placeholder the API may send for a missing value; an empty or N/A value leaves the layout's
     * text in place, except for location, which shows N/A.
     */
    final String notAvailable = "N/A";
    final String holdConditionSeparator = " , ";

    /**
     * Update the content with the {@code ContainerDetailJson} obj
     *
     * @param jsonObj
     *            the detail of container.
     */
    private void bindContainerDetail(ContainerDetailJson jsonObj) {

        // Bind container No.
        if (!jsonObj.containerItem.cntrNo.equals("")) {
            // containerItem and its string fields are dereferenced without null checks here and
            // below, so each must be at least an empty string.
            containerNoView.setText(jsonObj.containerItem.cntrNo);
        }

        // Bind size type
        String size = jsonObj.containerItem.cntrSize;
        String type = jsonObj.containerItem.cntrType;
        // For groups "A" and "B", size "C" and type "D" this gives "AB(CD)"; a null part would
        // appear as the text "null".
        String sizeTypeText = jsonObj.containerItem.cntrSizeGroup + jsonObj.containerItem.cntrTypeGroup + "(" + size + type
                + ")";

        if (!sizeTypeText.equals("") && !sizeTypeText.equals(notAvailable)) {
            sizeTypeView.setText(sizeTypeText);
        }

        // Bind shipping line
        String shippingLine = jsonObj.containerItem.shippingLine;
        if (!shippingLine.equals("")) {
            shippingLineView.setText(shippingLine);
        }

        // Bind status
        String status = jsonObj.containerItem.cntrStatus;
        if (!status.equals("") && !status.equals(notAvailable)) {
            statusView.setText(status);
        }

        // Bind terminal
        String terminal = jsonObj.containerItem.terminal;

        // Only values listed in TERMINALS are rewritten; any other terminal is shown unchanged.
        for (int i = 0; i < ContainerDetailConstants.TERMINALS.length; i++) {
            if (terminal.equalsIgnoreCase(ContainerDetailConstants.TERMINALS[i])) {
                String rawTerminal = jsonObj.containerItem.terminal;
                String[] terminalArr = rawTerminal.split(ContainerDetailConstants.SEPARATOR_REGEX);
                // When the part before the separator equals TERMINAL_CODE, ignoring case, the
                // value becomes TERMINAL_PREFIX plus the trimmed second part.
                if (terminalArr.length >= 2 && terminalArr[0].trim().equalsIgnoreCase(ContainerDetailConstants.TERMINAL_CODE)) {
                    terminal = ContainerDetailConstants.TERMINAL_PREFIX + terminalArr[1].trim();
                }
                // Empty terminal: match by its leading letters
                if (terminal.equals("")) {
                    // The first key that matches the start of the raw value, ignoring case, wins;
                    // keys longer than the raw value are skipped so substring stays in range.
                    for (int j = 0; j < ContainerDetailConstants.TERMINAL_KEYS.length; j++) {
                        if (rawTerminal.length() >= ContainerDetailConstants.TERMINAL_KEYS[j].length()) {
                            String terminalFrontLetters = rawTerminal.substring(0, ContainerDetailConstants.TERMINAL_KEYS[j].length());
                            if (terminalFrontLetters.equalsIgnoreCase(ContainerDetailConstants.TERMINAL_KEYS[j])) {
                                terminal = ContainerDetailConstants.TERMINAL_VALUES[j];
                                break;
                            }
                        }
                    }
                }
                // Stops after the first matching TERMINALS entry.
                break;
            }
        }

        if (!terminal.equals("") && !terminal.equals(notAvailable)) {
            terminalView.setText(terminal);
        }

        String location = jsonObj.containerItem.location;
        // Unlike the other fields, an empty or N/A location is written as N/A rather than leaving
        // the view's current text.
        if (!location.equals("") && !location.equals(notAvailable)) {
            locationView.setText(location);
        } else {
            locationView.setText(notAvailable);
        }

        // Bind hold condition
        String rawHoldCondition = jsonObj.containerItem.holdCondition;
        // Split using comma ","
        String[] rawHoldConditionArray = rawHoldCondition.split(",");
        ArrayList<String> holdConditions = new ArrayList<String>();
        // Check hold condition codes
        String holdConditionText = "";
        // Each comma-separated piece is compared with HOLD_CONDITION_CODES, ignoring case, and
        // unknown codes are dropped. Pieces are not trimmed, so "A, B" compares " B", which a code
        // without a leading space won't match.
        for (int i = 0; i < rawHoldConditionArray.length; i++) {
            for (int j = 0; j < ContainerDetailConstants.HOLD_CONDITION_CODES.length; j++) {
                if (rawHoldConditionArray[i].equalsIgnoreCase(ContainerDetailConstants.HOLD_CONDITION_CODES[j])) {
                    holdConditionText += getActivity().getResources().getString(ContainerDetailConstants.HOLD_CONDITION_RES_IDS[j]) + holdConditionSeparator;
                    break;
                }
            }
        }
        if (holdConditionText.length() > 0) {
            // Two characters are cut from the end of the three-character separator, so matches A
            // and B give "TextA , TextB " with the last comma removed.
            holdConditionView.setText(holdConditionText.substring(0, holdConditionText.length() - 2));
            holdConditionLayout.setVisibility(View.VISIBLE);
            holdConditionWarningView.setVisibility(View.VISIBLE);
        } else {
            holdConditionLayout.setVisibility(View.GONE);
            holdConditionWarningView.setVisibility(View.GONE);
        }

        // Reached on every successful bind, so the content replaces both the spinner and the empty
        // view.
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);

    }

    /**
     * Called by the generated subclass right after the views are bound, so the page opens in the
     * loading state.
     */
    void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        super.onResume();
        // Repeats the loading state and refetches every time the fragment resumes; the host must
        // be a BaseActivity or the cast below fails.
        loadingProgress.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).getApiSpiceManager().execute(
                new ContainerDetailRequest(containerNo, LocaleUtil.getLanguageCode(getContext())), new ContainerDetailCallback());
    }

    /**
     * To receive the {@code result} or {@code error} of the server call
     */
    class ContainerDetailCallback implements RequestListener<ContainerDetailJson> {

        @Override
        public void onRequestFailure(SpiceException e) {

            // Every failure first swaps the spinner for the empty view; a 401 response falls
            // through to the dialog below, while each other case returns after a snackbar.
            loadingProgress.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // Only HTTP 401 leads on to the session-expired dialog. Other HTTP errors and network
            // failures show the network-failed message.
            if (e.getCause() instanceof HttpResponseException) {

                // HTTP 401 Unauthorized
                if (((HttpResponseException) e.getCause()).getStatusCode() == 401) {
                    Log.d("Raven", "HttpResponseException Error 401 detected");
                } else {
                    Snackbar.make(contentLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
                    return;
                }

            } else if (e.getCause() instanceof RetrofitError) {

                // HTTP 401 Unauthorized; network errors carry no response
                RetrofitError retrofitError = (RetrofitError) e.getCause();
                // getResponse is null when no response arrived, so it is checked before the status
                // is read.
                if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                    Log.d("Raven", "RetrofitError 401 detected");
                } else {
                    Snackbar.make(contentLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
                    return;
                }

            } else {
                Snackbar.make(contentLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();

                return;
            }

            // Shown with the child fragment manager, so the dialog is owned by this fragment.
            String timeOutTag = "session_timeout";
            SessionExpiredDialogFragment sessionTimeoutDialog = new SessionExpiredDialogFragment();
            sessionTimeoutDialog.show(getChildFragmentManager(), timeOutTag);

        }

        @Override
        public void onRequestSuccess(ContainerDetailJson resultJson) {
            // Any status other than STATUS_SUCCESS is treated as an API error, and its message
            // goes through ApiErrorDialogFragment's code lookup.
            if (resultJson.containerItem.status == ContainerDetailJson.ContainerItem.STATUS_SUCCESS) {
                bindContainerDetail(resultJson);
            } else {
                // Shown with the fragment manager this fragment is attached to, unlike the session
                // dialog, which uses the child manager.
                DialogFragment errorDialogFragment = ApiErrorDialogFragment_.builder().withErrorMessage(resultJson.containerItem.errorMessage).build();
                errorDialogFragment.show(getFragmentManager(), "api_error_dialog");

                contentLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
        }

    }

}
