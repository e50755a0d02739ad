/*
 * Shows one barge call received through the intent extra "barge_call" and lets the user report its
 * arrival, update it, report a second-barge berth, or cancel it. onCreate inflates the binding,
 * wires the buttons and the mobile field's keyboard action, sets the content view and then calls
 * bindBargeDetails, which fills the rows and job list from bargeCall. Each action first passes
 * validateInputs, then sends a BargeArrivalRequest with action code 1 (report), 2 (update or
 * second barge) or 3 (cancel) through the spice manager, with the loading view shown. A matching
 * ArrivalRequestListener hides the loading view and, on success, switches the layout between the
 * report state and the update state. The handlers share binding, bargeCall, timeStamp and the two
 * spinner value arrays held in fields.
 */
package com.peltezo.barge.controller.page.barge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.model.ReportBargeArrivalJson;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.BargeArrivalRequest;
import unnamed.BargeDetailBinding;
import unnamed.LocaleUtil;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import androidx.core.graphics.drawable.DrawableCompat;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Implements OnCancelConfirmListener so that BargeCancelConfirmDialog, shown by showCancelConfirm,
 * calls onCancelConfirmed back on this activity.
 */
public class BargeDetailActivity extends BaseActivity implements BargeCancelConfirmDialog.OnCancelConfirmListener
{
    /**
     * Used as the log tag here and returned by getTag for the inner listener's logging.
     */
    public static final String TAG = BargeDetailActivity.class.getName();
    /**
     * Created in onCreate and cleared in onDestroy; every handler and request callback reads views
     * through it.
     */
    public BargeDetailBinding binding = null;
    /**
     * Fetched once in onCreate; used to close the soft keyboard before each action validates the
     * form.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Filled from the intent in bindBargeDetails; supplies the ids and terminal sent with every
     * request.
     */
    public BargeCallJson.BargeCallItem bargeCall;
    /**
     * Holds the call's dbTimeStamp, or an empty string when it has none, and is sent unchanged
     * with every request.
     */
    public String timeStamp;
    /**
     * Parallel to the berth spinner's title array, so a spinner position indexes straight into it.
     */
    public String[] locationValues;
    /**
     * Replaced by the berth spinner listener with the values array that matches the adapter it
     * just gave the carn spinner, so carn positions index into it.
     */
    public String[] qcValues;

    public static String getTag()
    {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist before the next lines, since every listener is attached through
        // binding.content.
        binding = BargeDetailBinding.inflate(getLayoutInflater());

        // attach click listeners
        binding.content.reportArrivalButton.setOnClickListener(BargeDetailActivity.this::onReportClick);
        binding.content.secondBargeButton.setOnClickListener(BargeDetailActivity.this::onSecondBargeClick);
        binding.content.cancelButton.setOnClickListener(BargeDetailActivity.this::onCancelClick);
        binding.content.updateButton.setOnClickListener(BargeDetailActivity.this::onUpdateClick);
        binding.content.jobsContainer.setOnClickListener(BargeDetailActivity.this::onJobsHeaderClick);
        // Lets the keyboard action on the mobile field act as the report or update button,
        // depending on the action id that bindBargeDetails gives it.
        binding.content.reportMobileNo.setOnEditorActionListener(BargeDetailActivity.this::handleEditorAction);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The content view is set before bindBargeDetails runs, because bindBargeJobs looks up the
        // job count view through the activity's findViewById, which only searches the content
        // view.
        setContentView(binding.getRoot());

        bindBargeDetails();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the binding once the activity is destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home (up) arrow, enabled in bindBargeDetails, simply closes this screen.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These click handlers take a View so they fit View.OnClickListener as method references; each
     * forwards to the method that does the work.
     */
    public final void onReportClick(View view)
    {
        reportArrival();
    }

    public final void onSecondBargeClick(View view)
    {
        showSecondBargeDialog();
    }

    public final void onCancelClick(View view)
    {
        showCancelConfirm();
    }

    public final void onUpdateClick(View view)
    {
        updateBarge();
    }

    /* Invoked from BargeCancelConfirmDialog */
    @Override
    public void onCancelConfirmed()
    {
        // The dialog is only shown after validateInputs has passed in showCancelConfirm, so the
        // disc and load fields hold 1 to 3 digits and parse without error. Action code 3 is sent,
        // and the listener gets 3 so that a success returns the layout to the report state.
        setLoading(true);

        getBargeSpiceManager().execute(
                new BargeArrivalRequest(
                        session.getAccessToken(),
                        bargeCall.barge2CallId,
                        bargeCall.bargeId,
                        3,
                        bargeCall.terminal,
                        Integer.parseInt(binding.content.userDisc.getText().toString()),
                        Integer.parseInt(binding.content.userLoad.getText().toString()),
                        binding.content.reportMobileNo.getText().toString(),
                        timeStamp,
                        LocaleUtil.getLanguageCode(this),
                        session.getCompanyId()
                ),
                new ArrivalRequestListener(3)
        );
    }

    public final void onJobsHeaderClick(View view)
    {
        toggleJobs();
    }

    /**
     * Matches TextView.OnEditorActionListener so it can be attached as a method reference.
     */
    public final boolean handleEditorAction(TextView v, int actionId, KeyEvent event)
    {
        return shouldHandleEditorAction(v, actionId, event);
    }

    /**
     * Always closes the keyboard and moves focus to the root first. v.getImeActionId() is the id
     * set with setImeActionLabel in bindBargeDetails or handleResponse. When that id is
     * report_arrival_btn and allowReport is "N", the event is consumed and nothing is sent.
     * Otherwise actionId picks the action. Returning false for any other id hands the event back
     * to the framework.
     */
    public boolean shouldHandleEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if(getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.content.getRoot().requestFocus();

        // do nothing and consume the event if report is disabled
        if(v.getImeActionId() == R.id.report_arrival_btn && bargeCall.allowReport.equals("N")) {
            return true;
        }

        // The two custom ids, IME_NULL (sent for a hardware Enter key) and IME_ACTION_DONE count
        // as handled. Of these, only the two custom ids start a request.
        boolean isHandled = actionId == R.id.report_arrival_btn || actionId == R.id.update_btn || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE;
        // The custom ids act as their buttons do.
        if(actionId == R.id.report_arrival_btn) {
            reportArrival();
        } else if(actionId == R.id.update_btn) {
            updateBarge();
        }
        return isHandled;
    }

    /**
     * Makes the toolbar inside the given layout the action bar.
     */
    public void setupToolbar(View root)
    {
        // The layout passed in must contain a view with id toolbar.
        setSupportActionBar(root.findViewById(R.id.toolbar));
    }

    public void bindBargeDetails()
    {
        // load the barge from intent
        bargeCall = getIntent().getParcelableExtra("barge_call");
        // Loaded here, once, so the second-barge dialog's confirm handler can map a berth position
        // to its value.
        locationValues = getResources().getStringArray(R.array.second_barge_locations_values);

        setupToolbar(binding.rootLayout);
        // The title shows the barge id and voyage joined by " / ", for example "B1 / V2".
        setTitle(bargeCall.bargeId + " / " + bargeCall.bargeVoyage);

        final ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Normalises a null or empty dbTimeStamp to an empty string, so requests never carry null
        // for it.
        if(!TextUtils.isEmpty(bargeCall.dbTimeStamp)) {
            timeStamp = bargeCall.dbTimeStamp;
        } else {
            timeStamp = "";
        }

        // Any exception while filling the rows, such as a time without a space or a non-numeric
        // userDisc, is only logged. Every row after the failing one, and the job list, keeps its
        // layout defaults.
        try {
            // row 1
            binding.content.berthLoc.setText(bargeCall.berthLoc);
            binding.content.terminal.setText(LocaleUtil.getTerminalNameByCode(BargeDetailActivity.this, bargeCall.terminal));

            // row 2
            if(TextUtils.isEmpty(bargeCall.schTime)) {
                binding.content.schTimeTime.setText(null);
                binding.content.schTimeDate.setText(null);
            } else {
                // Splits on runs of whitespace and expects the date first and the time second. For
                // example, "D   T" gives date "D" and time "T". A value with no whitespace leaves
                // datetime[1] out of range and jumps to the catch below.
                String[] datetime = bargeCall.schTime.split("\\s+");
                binding.content.schTimeTime.setText(datetime[1]);
                binding.content.schTimeDate.setText(datetime[0]);
            }

            // row 3
            if(TextUtils.isEmpty(bargeCall.etb)) {
                binding.content.etbTime.setText(null);
                binding.content.etbDate.setText(null);
            } else {
                String[] datetime = bargeCall.etb.split("\\s+");
                binding.content.etbTime.setText(datetime[1]);
                binding.content.etbDate.setText(datetime[0]);
            }

            // row 4
            binding.content.estDisc.setText(bargeCall.estDisc);
            binding.content.estLoad.setText(bargeCall.estLoad);

            // row 5
            if(TextUtils.isEmpty(bargeCall.reportNo.trim())) {
                binding.content.reportRow.setVisibility(View.GONE);
                binding.content.secondBargeButton.setVisibility(View.GONE);
                binding.content.secondBargeButton.setEnabled(false);
            } else {
                binding.content.reportRow.setVisibility(View.VISIBLE);
                binding.content.reportNo.setText(bargeCall.reportNo);

                // Even with a report number, terminal "2" never gets the second-barge button.
                if(!bargeCall.terminal.equals("2")) {
                    binding.content.secondBargeButton.setVisibility(View.VISIBLE);
                    binding.content.secondBargeButton.setEnabled(true);
                } else {
                    binding.content.secondBargeButton.setVisibility(View.GONE);
                    binding.content.secondBargeButton.setEnabled(false);
                }
            }

            // row 6
            if(TextUtils.isEmpty(bargeCall.terminalReportNo.trim())) {
                // A dash stands in for a blank terminal report number, so the cell never looks
                // empty.
                binding.content.terminalReportNo.setText("-");
            } else {
                binding.content.terminalReportNo.setText(bargeCall.terminalReportNo);
            }

            if(TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                binding.content.reportTime.setText("-");
            } else {
                binding.content.reportTime.setText(bargeCall.reportTime);
            }

            // row 7
            if(Integer.parseInt(bargeCall.userDisc) > 0) {
                binding.content.userDisc.setText(bargeCall.userDisc);
            } else {
                binding.content.userDisc.setText(null);
            }

            if(Integer.parseInt(bargeCall.userLoad) > 0) {
                binding.content.userLoad.setText(bargeCall.userLoad);
            } else {
                binding.content.userLoad.setText(null);
            }

            // row 8
            binding.content.reportMobileNo.setText(bargeCall.reportMobileNo.trim());

            // check terminal report time here and use it as flag to hide/show buttons
            if(TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                // Report arrival button
                binding.content.reportArrivalButton.setVisibility(View.VISIBLE);
                // A blank report time means the call is not yet reported. The report button shows,
                // the update row is hidden, and the keyboard action id becomes report_arrival_btn.
                binding.content.updateRow.setVisibility(View.GONE);

                binding.content.reportMobileNo.setImeActionLabel(
                        getString(R.string.barge_detail__action_report_arrival),
                        R.id.report_arrival_btn);
            } else {
                // Update button
                binding.content.reportArrivalButton.setVisibility(View.GONE);
                // With a report time, the update row replaces the report button and the keyboard
                // action id becomes update_btn, which shouldHandleEditorAction routes to
                // updateBarge.
                binding.content.updateRow.setVisibility(View.VISIBLE);

                binding.content.reportMobileNo.setImeActionLabel(
                        getString(R.string.barge_detail__action_update),
                        R.id.update_btn);
            }

            binding.content.reportArrivalButton.setEnabled(true);

            // Runs inside the try, so the job list is only built if every row above bound without
            // error.
            bindBargeJobs();
        } catch(Exception e) {
            Log.e(TAG, "Cannot bind view " + e.toString());
        }
    }

    public void bindBargeJobs()
    {
        // locate and format the header icon
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_detail__jobid));
        DrawableCompat.setTintList(drawable.mutate(), getResources().getColorStateList(R.color.selector_barge_jobs_id_icon_tint));
        binding.content.jobsIcon.setImageDrawable(drawable);

        // Starts with the header unselected and the job list shown. Clearing the container first
        // means a second bind does not duplicate rows.
        binding.content.jobsHeader.setSelected(false);
        binding.content.jobsContainer.setVisibility(View.VISIBLE);
        binding.content.jobsContainer.removeAllViews();
        int jobCount = 0;

        // loop all barge jobs put in the layout
        LayoutInflater inflater = LayoutInflater.from(BargeDetailActivity.this);
        // Inflated with attachToRoot false, so the container's layout params apply, and then added
        // as the first child above the job rows.
        View header = inflater.inflate(R.layout.item_barge_jobs_id_header, binding.content.jobsContainer, false);
        binding.content.jobsContainer.addView(header);

        // Adds one row per job, with each count shown as a decimal string. jobCount ends equal to
        // the number of jobs, or 0 for an empty list.
        for(BargeCallJson.BargeJob bargeJob:bargeCall.bargeJobs) {
            View row = inflater.inflate(R.layout.item_barge_jobs_id, binding.content.jobsContainer, false);

            TextView jobId = row.findViewById(R.id.jobs_id);
            TextView dischargeRequest = row.findViewById(R.id.dischargeRequest);
            TextView loadingRequest = row.findViewById(R.id.loadingRequest);
            TextView dischargeDeclare = row.findViewById(R.id.dischargeDeclare);
            TextView loadingDeclare = row.findViewById(R.id.loadingDeclare);

            jobId.setText(bargeJob.id);
            dischargeRequest.setText(Integer.toString(bargeJob.discRequest));
            loadingRequest.setText(Integer.toString(bargeJob.loadRequest));
            dischargeDeclare.setText(Integer.toString(bargeJob.discDeclare));
            loadingDeclare.setText(Integer.toString(bargeJob.loadDeclare));

            binding.content.jobsContainer.addView(row);
            jobCount++;
        }

        // Found through the activity, not binding.content, so it can sit anywhere in the content
        // view.
        TextView jobCountTextView = BargeDetailActivity.this.findViewById(R.id.jobs_id_count);
        jobCountTextView.setText(Integer.toString(jobCount));
    }

    /**
     * Carries the action code of the request it listens to, either 1, 2 or 3 as sent by
     * reportArrival, updateBarge and the second-barge dialog, or onCancelConfirmed. On success,
     * the code selects which layout state to show.
     */
    public class ArrivalRequestListener implements RequestListener
    {
        public int action;

        public ArrivalRequestListener(int action)
        {
            this.action = action;
        }

        @Override
        public void onRequestFailure(SpiceException e)
        {
            // Hides the loading view before anything else, so the form reappears whatever the
            // failure was.
            setLoading(false);

            // Only a 401 status, from either the HTTP exception or a Retrofit response, leads to
            // the session-expired dialog. Any other status code from these two causes shows
            // nothing.
            if(e.getCause() instanceof HttpResponseException) {
                int statusCode = ((HttpResponseException) e.getCause()).getStatusCode();
                if(statusCode == 401) {
                    new SessionExpiredDialogFragment().show(getSupportFragmentManager(), "session_timeout");
                }
            } else if(e.getCause() instanceof RetrofitError && ((RetrofitError) e.getCause()).getResponse() != null) {
                int statusCode = ((RetrofitError) e.getCause()).getResponse().getStatus();
                if(statusCode == 401) {
                    new SessionExpiredDialogFragment().show(getSupportFragmentManager(), "session_timeout");
                }
            } else {
                // A failure with any other cause, or a Retrofit failure with no HTTP response, is
                // reported as a general network failure.
                Snackbar.make(binding.rootLayout, BargeDetailActivity.this.getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        public void onRequestSuccess(Object result)
        {
            // The request is expected to return a ReportBargeArrivalJson; the cast relies on that.
            handleResponse((ReportBargeArrivalJson) result);
        }

        public void handleResponse(ReportBargeArrivalJson resp)
        {
            // Content is successful, but server data is not
            try {
                // The form scrolls back to the top and leaves loading before the status checks, so
                // every outcome, including an early return, leaves the form visible.
                binding.content.scrollView.scrollTo(0, 0);
                setLoading(false);

                // A session timeout reported in the response body is handled like an HTTP 401 and
                // stops here.
                if(resp.status == ReportBargeArrivalJson.STATUS_SESSION_TIMEOUT) {
                    new SessionExpiredDialogFragment().show(getSupportFragmentManager(), "session_timeout");
                    return;
                }

                // A failure with a blank message shows nothing, and only a non-blank message opens
                // the error dialog.
                if(resp.status == ReportBargeArrivalJson.STATUS_FAIL && !TextUtils.isEmpty(resp.errorMessage.trim())) {
                    ApiErrorDialogFragment_.builder().withErrorMessage(resp.errorMessage).build().show(getSupportFragmentManager(), "api_error_dialog");
                }

                if(resp.status == ReportBargeArrivalJson.STATUS_SUCCESS) {
                    Snackbar.make(binding.rootLayout, getString(R.string.barge_detail__update_success_msg), Snackbar.LENGTH_LONG).show();
                    // This is to update report number and report time as well as flipping the buttons
                    switch(action) {
                        // An update keeps the report number and time already on screen and only
                        // makes sure the update state is showing.
                        case 2:
                            // show update button and cancel button
                            binding.content.reportRow.setVisibility(View.VISIBLE);
                            binding.content.reportArrivalButton.setVisibility(View.GONE);
                            binding.content.updateRow.setVisibility(View.VISIBLE);
                            binding.content.reportMobileNo.setImeActionLabel(
                                    getString(R.string.barge_detail__action_update),
                                    R.id.update_btn);
                            break;
                        // A first report shows the report number and time returned by the server,
                        // then switches to the update state.
                        case 1:
                            // display report number, report time
                            binding.content.reportNo.setText(resp.reportNumber);
                            binding.content.reportTime.setText(resp.reportTime);
                            // show update button and cancel button
                            binding.content.reportRow.setVisibility(View.VISIBLE);
                            binding.content.reportArrivalButton.setVisibility(View.GONE);
                            binding.content.updateRow.setVisibility(View.VISIBLE);
                            binding.content.reportMobileNo.setImeActionLabel(
                                    getString(R.string.barge_detail__action_update),
                                    R.id.update_btn);
                            break;
                        // A cancel returns to the report state: the report row is hidden and the
                        // keyboard action becomes report again. bargeCall and timeStamp are not
                        // changed, so later requests still send the values loaded in
                        // bindBargeDetails.
                        case 3:
                            binding.content.reportRow.setVisibility(View.GONE);
                            binding.content.reportArrivalButton.setVisibility(View.VISIBLE);
                            binding.content.updateRow.setVisibility(View.GONE);
                            binding.content.reportMobileNo.setImeActionLabel(
                                    getString(R.string.barge_detail__action_report_arrival),
                                    R.id.report_arrival_btn);
                            break;
                    }
                }
            } catch(Exception e) {
                // Any exception while applying the response is only logged, leaving the views as
                // they were at that point.
                Log.e(BargeDetailActivity.getTag(), "binding error " + e.toString());
            }
        }
    }

    /**
     * Builds and shows a dialog with two spinners, berth and carn. Position 0 of each counts as no
     * choice. The carn spinner stays disabled until a berth is picked. Confirming sends action 2
     * with the chosen carn and location values.
     */
    public void showSecondBargeDialog()
    {
        // return if form is not valid
        if(!validateInputs()) {
            // The main form must be valid first, because the confirm handler parses the disc and
            // load fields.
            return;
        }

        // Any exception while building the dialog is swallowed, so the dialog just does not
        // appear.
        try {
            View dialogView = View.inflate(BargeDetailActivity.this, R.layout.dialog_second_barge, null);
            final AlertDialog dialog = new AlertDialog.Builder(BargeDetailActivity.this).create();
            final Spinner berthSpinner = dialogView.findViewById(R.id.second_berth_loc);
            final Spinner carnSpinner = dialogView.findViewById(R.id.second_berth_carn);
            Button confirmButton = dialogView.findViewById(R.id.second_berth_btn);
            Button cancelButton = dialogView.findViewById(R.id.cancel_btn);

            berthSpinner.setAdapter(
                    ArrayAdapter.createFromResource(
                            BargeDetailActivity.this,
                            R.array.second_barge_locations_titles,
                            R.layout.support_simple_spinner_dropdown_item
                    )
            );
            berthSpinner.setEnabled(true);
            // The carn spinner has no adapter yet; the berth listener supplies one when a berth is
            // picked.
            carnSpinner.setEnabled(false);

            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Both spinners are checked before the result is used, so both can be flagged
                    // at once. The error is shown in red by rewriting the text of the spinner's
                    // currently shown item view.
                    Boolean isSelectionValid = true;

                    if(0 == berthSpinner.getSelectedItemPosition()) {
                        TextView errorText = (TextView) berthSpinner.getSelectedView();

                        errorText.setTextColor(Color.RED);
                        errorText.setText(getResources().getString(R.string.barge_detail__second_barge_berthLoc_error_text));

                        isSelectionValid = false;
                    }

                    if(0 == carnSpinner.getSelectedItemPosition()) {
                        TextView errorText = (TextView) carnSpinner.getSelectedView();

                        errorText.setTextColor(Color.RED);
                        errorText.setText(getResources().getString(R.string.barge_detail__second_barge_qc_error_text));

                        isSelectionValid = false;
                    }

                    if(isSelectionValid) {
                        // Spinner positions index into the values arrays that run parallel to the
                        // title arrays the adapters were built from.
                        String locationValue = locationValues[berthSpinner.getSelectedItemPosition()];
                        String carnValue = qcValues[carnSpinner.getSelectedItemPosition()];

                        // Location "8" becomes "9" when the carn value parses to a number from 95
                        // to 100. For example, "97" gives "9", while "94" or "101" keeps "8". An
                        // empty carn value skips the parse.
                        if(locationValue.equals("8") && !TextUtils.isEmpty(carnValue)) {
                            int carn = Integer.parseInt(carnValue);
                            if(locationValue.equals("8") && carn > 94 && carn < 101) {
                                locationValue = "9";
                            }
                        }

                        // Uses the longer request constructor, which also carries the carn and
                        // location values; the listener gets code 2, the same as a plain update.
                        setLoading(true);

                        getBargeSpiceManager().execute(
                                new BargeArrivalRequest(
                                        session.getAccessToken(),
                                        bargeCall.barge2CallId,
                                        bargeCall.bargeId,
                                        2,
                                        bargeCall.terminal,
                                        Integer.parseInt(binding.content.userDisc.getText().toString()),
                                        Integer.parseInt(binding.content.userLoad.getText().toString()),
                                        binding.content.reportMobileNo.getText().toString(),
                                        timeStamp,
                                        carnValue,
                                        locationValue,
                                        LocaleUtil.getLanguageCode(view.getContext()),
                                        session.getCompanyId()
                                ),
                                new ArrivalRequestListener(2)
                        );

                        // The dialog closes only after a valid confirm has queued the request;
                        // with an invalid choice it stays open showing the errors.
                        dialog.dismiss();
                    }
                }
            });

            // Each berth position from 1 to 11 gives the carn spinner its own title adapter and
            // sets qcValues to the matching values array, keeping the two aligned. A new adapter
            // also resets the carn selection.
            berthSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    carnSpinner.setEnabled(true);

                    switch(berthSpinner.getSelectedItemPosition()) {
                        case 0:
                            // Position 0 turns the carn spinner off again but keeps its last
                            // adapter and qcValues; confirm still rejects berth position 0.
                            carnSpinner.setEnabled(false);
                            break;

                        case 1:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b3_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b3_values);
                            break;

                        case 2:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b4_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b4_values);
                            break;

                        case 3:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b6_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b6_values);
                            break;

                        case 4:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b7_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b7_values);
                            break;

                        case 5:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b8or9_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b8or9_values);
                            break;

                        case 6:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_b10_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_b10_values);
                            break;

                        case 7:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_bT8_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_bT8_values);
                            break;

                        case 8:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_bACT_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_bACT_values);
                            break;

                        case 9:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_bT9_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_bT9_values);
                            break;

                        case 10:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_bT4H_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_bT4H_values);
                            break;

                        case 11:
                            carnSpinner.setAdapter(
                                    ArrayAdapter.createFromResource(
                                            view.getContext(),
                                            R.array.second_barge_qc_bT8H_titles,
                                            R.layout.support_simple_spinner_dropdown_item
                                    )
                            );
                            qcValues = getResources().getStringArray(R.array.second_barge_qc_bT8H_values);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // The dialog is created empty and only gets its inflated view here, just before it is
            // shown.
            dialog.setView(dialogView);
            dialog.show();
        } catch(Exception e) {}
    }

    /**
     * Keeps the scroll view and loading view in opposite states: one is shown at alpha 1 and the
     * other hidden at alpha 0. Visibility is set at once and set again when each fade ends. Every
     * request calls this with true before sending, and the listener calls it with false.
     */
    public final void setLoading(boolean loading)
    {
        // Uses the platform's short animation duration for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // fade the content out while loading and back in afterwards
        binding.content.scrollView.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.content.scrollView.animate().setDuration(shortAnimTime).alpha(
                loading ? 0 : 1
        ).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                binding.content.scrollView.setVisibility(loading ? View.GONE : View.VISIBLE);
            }
        });

        // fade the progress view in while loading and out afterwards
        binding.content.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.content.loadingView.animate().setDuration(shortAnimTime).alpha(
                loading ? 1 : 0
        ).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                binding.content.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only expands the job list. When the list is already visible, a click just clears the
     * header's selected state and leaves the list shown.
     */
    public void toggleJobs()
    {
        boolean shouldExpand = binding.content.jobsContainer.getVisibility() != View.VISIBLE;

        binding.content.jobsHeader.setSelected(shouldExpand);

        // expand and scroll the expanded view to the top
        if(shouldExpand) {
            binding.content.jobsContainer.setVisibility(View.VISIBLE);
            // The scroll is posted so it runs after the next layout pass, by which time the
            // header's top position reflects the expanded list.
            binding.content.scrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    binding.content.scrollView.smoothScrollTo(0, binding.content.jobsHeader.getTop());
                }
            });
        }
    }

    /**
     * Sends the form as an update (action 2) without second-barge fields. It first closes the
     * keyboard and moves focus to the root, so no field keeps focus while validateInputs marks
     * errors.
     */
    public void updateBarge()
    {
        if(getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.content.getRoot().requestFocus();

        if(!validateInputs()) {
            return;
        }

        setLoading(true);

        getBargeSpiceManager().execute(
                new BargeArrivalRequest(
                        session.getAccessToken(),
                        bargeCall.barge2CallId,
                        bargeCall.bargeId,
                        2,
                        bargeCall.terminal,
                        Integer.parseInt(binding.content.userDisc.getText().toString()),
                        Integer.parseInt(binding.content.userLoad.getText().toString()),
                        binding.content.reportMobileNo.getText().toString(),
                        timeStamp,
                        LocaleUtil.getLanguageCode(this),
                        session.getCompanyId()
                ),
                new ArrivalRequestListener(2)
        );
    }

    /**
     * Same flow as updateBarge, but sends action code 1; on success the listener shows the
     * returned report number and time.
     */
    public void reportArrival()
    {
        if(getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.content.getRoot().requestFocus();

        if(!validateInputs()) {
            return;
        }

        setLoading(true);

        getBargeSpiceManager().execute(
                new BargeArrivalRequest(
                        session.getAccessToken(),
                        bargeCall.barge2CallId,
                        bargeCall.bargeId,
                        1,
                        bargeCall.terminal,
                        Integer.parseInt(binding.content.userDisc.getText().toString()),
                        Integer.parseInt(binding.content.userLoad.getText().toString()),
                        binding.content.reportMobileNo.getText().toString(),
                        timeStamp,
                        LocaleUtil.getLanguageCode(this),
                        session.getCompanyId()
                ),
                new ArrivalRequestListener(1)
        );
    }

    /**
     * Validates before showing the confirm dialog, because onCancelConfirmed parses the disc and
     * load fields without checking them.
     */
    public void showCancelConfirm()
    {
        if(getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.content.getRoot().requestFocus();

        if(!validateInputs()) {
            return;
        }

        new BargeCancelConfirmDialog().show(getSupportFragmentManager(), "cancel_barge_confirm");
    }

    /**
     * Checks disc, load and mobile in that order, clearing each field's old error first so only
     * current problems show. Every field is checked, and scrollTo ends on the last failing one.
     * For example, an empty disc and a mobile of "1234567" flag both fields and focus the mobile
     * field. Returns true only when all three pass.
     */
    public final boolean validateInputs()
    {
        boolean hasError = false;
        View scrollTo = null;
        String inputPattern;
        String emptyError = getString(R.string.barge_detail__error_field_required);
        String invalidError = getString(R.string.barge_detail__error_invalid_format);

        // disc: 0 to 999
        binding.content.discLayout.setError(null);
        binding.content.discLayout.setErrorEnabled(false);
        if(TextUtils.isEmpty(binding.content.userDisc.getText().toString())) {
            binding.content.discLayout.setError(emptyError);
            binding.content.discLayout.setErrorEnabled(true);
            scrollTo = binding.content.userDisc;
            hasError = true;
        } else {
            // One to three digits only, so the later Integer.parseInt gets 0 to 999 and cannot
            // fail. For example, "007" passes and parses to 7, while "1000" or "-1" fails.
            inputPattern = "^\\d{1,3}$";

            if(!binding.content.userDisc.getText().toString().matches(inputPattern)) {
                binding.content.discLayout.setError(invalidError);
                binding.content.discLayout.setErrorEnabled(true);
                scrollTo = binding.content.userDisc;
                hasError = true;
            }
        }

        // load: 0 to 999
        binding.content.loadLayout.setError(null);
        binding.content.loadLayout.setErrorEnabled(false);
        if(TextUtils.isEmpty(binding.content.userLoad.getText().toString())) {
            binding.content.loadLayout.setError(emptyError);
            binding.content.loadLayout.setErrorEnabled(true);
            scrollTo = binding.content.userLoad;
            hasError = true;
        } else {
            inputPattern = "^\\d{1,3}$";

            if(!binding.content.userLoad.getText().toString().matches(inputPattern)) {
                binding.content.loadLayout.setError(invalidError);
                binding.content.loadLayout.setErrorEnabled(true);
                scrollTo = binding.content.userLoad;
                hasError = true;
            }
        }

        // mobile: 8 digits
        binding.content.mobileLayout.setError(null);
        binding.content.mobileLayout.setErrorEnabled(false);
        if(TextUtils.isEmpty(binding.content.reportMobileNo.getText().toString())) {
            binding.content.mobileLayout.setError(emptyError);
            binding.content.mobileLayout.setErrorEnabled(true);
            scrollTo = binding.content.reportMobileNo;
            hasError = true;
        } else {
            // Exactly eight digits. For example, "12345678" passes, while "1234567", "123456789"
            // or one with a space fails.
            inputPattern = "^\\d{8}$";

            if(!binding.content.reportMobileNo.getText().toString().matches(inputPattern)) {
                binding.content.mobileLayout.setError(invalidError);
                binding.content.mobileLayout.setErrorEnabled(true);
                scrollTo = binding.content.reportMobileNo;
                hasError = true;
            }
        }

        // focus the field with error
        if(hasError) {
            // Focus, and with it the scroll position, moves to the last field flagged above.
            scrollTo.requestFocus();
            return false;
        }

        return true;
    }
}
