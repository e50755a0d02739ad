/*
 * Shows one barge call: berth, terminal, schedule and berthing times, estimated discharge and
 * loading, and a list of its jobs with request and declare counts. onCreate wires the job list,
 * containers button and arrival editor to handlers, then bindData reads the "barge_call" extra and
 * fills the views. bindData runs again in every onResume. Tapping a job opens DcrJobDetailActivity
 * with that job and the berth location, and the containers button opens DcrContainerActivity with
 * the whole call. The arrival field's IME action label and id depend on whether an arrival time
 * has already been reported.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.barge.BargeCancelConfirmDialog;
import com.peltezo.barge.model.BargeCallJson.BargeCallItem;
import com.peltezo.barge.model.BargeCallJson.BargeJob;

import java.util.List;

import unnamed.DcrDetailBinding;
import unnamed.DcrDetailContentBinding;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.LocaleUtil;

public class DcrDetailActivity extends BaseActivity implements BargeCancelConfirmDialog.OnCancelConfirmListener {
    /**
     * Fully qualified class name, used as the log tag when binding fails.
     */
    public static final String TAG = DcrDetailActivity.class.getName();

    public DcrDetailBinding binding = null;
    public DcrDetailContentBinding contentBinding = null;

    /**
     * Fetched in onCreate before bindData runs; used to hide the soft keyboard when an editor
     * action fires.
     */
    public InputMethodManager imm;
    public BargeCallItem bargeCall;
    public String dbTimeStamp;

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void bindData() {
        // Called from onCreate and again from each onResume, so the toolbar, labels and job
        // adapter are rebuilt from the intent's call every time.
        Intent intent = getIntent();
        bargeCall = intent.getParcelableExtra("barge_call");

        setSupportActionBar(binding.toolbar);
        // The extra must be present: bargeCall is dereferenced here, outside the try block below.
        setTitle(bargeCall.bargeId + " / " + bargeCall.bargeVoyage);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        dbTimeStamp = bargeCall.dbTimeStamp;

        // Any exception while filling the views, such as a time string without whitespace, is
        // logged and the remaining views keep their previous content.
        try {
            contentBinding.berthLocation.setText(bargeCall.berthLoc);

            contentBinding.terminal.setText(LocaleUtil.getTerminalNameByCode(this, bargeCall.terminal));

            if (TextUtils.isEmpty(bargeCall.schTime)) {
                contentBinding.scheduleTime.setText(null);
                contentBinding.scheduleDate.setText(null);
            } else {
                // Times are split on whitespace into date and time: index 0 goes to the date view
                // and index 1 to the time view, so a value of the form "D T" shows date D and time
                // T.
                contentBinding.scheduleTime.setText(bargeCall.schTime.split("\\s+")[1]);
                contentBinding.scheduleDate.setText(bargeCall.schTime.split("\\s+")[0]);
            }

            if (TextUtils.isEmpty(bargeCall.etb)) {
                contentBinding.etbTime.setText(null);
                contentBinding.etbDate.setText(null);
            } else {
                contentBinding.etbTime.setText(bargeCall.etb.split("\\s+")[1]);
                contentBinding.etbDate.setText(bargeCall.etb.split("\\s+")[0]);
            }

            // update est discharging & loading
            contentBinding.estDischarge.setText(bargeCall.estDisc);
            contentBinding.estLoading.setText(bargeCall.estLoad);

            // Editor action for arrival
            if (TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                // reportTime that is empty after trimming means arrival has not been reported, so
                // the action reports arrival; otherwise it updates. reportTime must be non-null
                // because trim is called on it.
                contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
            } else {
                contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
            }


            // hasDCR is true when any job has a non-null container list; then the containers
            // button stays visible, otherwise it is hidden and disabled.
            boolean hasDCR = false;
            for(BargeJob job:bargeCall.bargeJobs) {
                if (job.bargeCntrs != null){
                    hasDCR = true;
                }
            }
            if(hasDCR == true){
                // Editor action for arrival
                if (TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                    contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
                } else {
                    contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
                }

            }else{
                contentBinding.containersButton.setVisibility(View.GONE);
                contentBinding.containersButton.setEnabled(false);

                // Editor action for arrival
                if (TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                    contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
                } else {
                    contentBinding.arrivalAction.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
                }
            }

            // The drawable is wrapped and mutated before tinting so the tint list applies to this
            // copy rather than to the state shared with other uses of the same resource.
            Drawable icon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_detail__jobid));
            DrawableCompat.setTintList(icon.mutate(), getResources().getColorStateList(R.color.selector_barge_jobs_id_icon_tint));
            contentBinding.jobsIdIcon.setImageDrawable(icon);

            JobIdAdapter jobIdAdapter = new JobIdAdapter(this, bargeCall.bargeJobs);
            contentBinding.jobsIdList.setAdapter(jobIdAdapter);
            // Sizes the list to the full height of all its rows instead of leaving it to scroll.
            setListViewHeight(contentBinding.jobsIdList);

            TextView jobIdCount = findViewById(R.id.jobs_id_count);
            // Integer.toString is needed because setText(int) would treat the count as a string
            // resource id.
            jobIdCount.setText(Integer.toString(bargeCall.bargeJobs.size()));
        } catch (Exception e) {
            Log.e(TAG, "Cannot bind view " + e.toString());
        }
    }

    // --------------------------------------------------------------------------------------------

    public static void setListViewHeight(ListView listView) {
        // Measures every row through the adapter and sets the list height to the sum of row
        // heights, padding and divider heights; it returns unchanged when the list has no adapter.
        // Example: 3 rows of height 40, no padding, divider 1 gives 120 + 1 * 3 + 1 * 2 = 125.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        View listItem = null;
        int i;
        for (i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed as convertView; JobIdAdapter inflates a new row
            // regardless, so each row is measured on its own view.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        // After the loop i equals the row count, so this adds one divider height per row.
        totalHeight += listView.getDividerHeight() * i;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A further divider height is added per gap between rows, count - 1.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // --------------------------------------------------------------------------------------------

    private void onJobItemClick(AdapterView parent, View view, int position, long id) {
        openJobDetail(position);
    }

    /**
     * Open DcrJobDetailActivity
     */
    public void openJobDetail(int position) {
        // position indexes the same bargeJobs list the adapter displays, so the tapped row and the
        // opened job match.
        BargeJob bargeJob = bargeCall.bargeJobs.get(position);
        String berthLoc = bargeCall.berthLoc;

        // Open job detail.
        Intent intent = new Intent(DcrDetailActivity.this, DcrJobDetailActivity.class);
        // "BargeJob" and "bLocation" are the keys DcrJobDetailActivity reads.
        intent.putExtra("BargeJob", bargeJob);
        intent.putExtra("bLocation", berthLoc);
        startActivity(intent);
    }

    // --------------------------------------------------------------------------------------------

    private void onContainersClick(View view) {
        openContainers();
    }

    /**
     * Open DcrContainerActivity
     */
    public void openContainers() {
        Intent intent = new Intent(DcrDetailActivity.this, DcrContainerActivity.class);
        // Sent under "BargeCall", which DcrContainerActivity uses for the voyage title and for
        // containers combined across all jobs.
        intent.putExtra("BargeCall", bargeCall);
        startActivity(intent);
    }

    // --------------------------------------------------------------------------------------------

    public class JobIdAdapter extends ArrayAdapter {
        /**
         * Used to obtain the layout inflater for each row; each row shows a job id and its four
         * request and declare counts.
         */
        public final Context context;
        public final List jobs;

        public JobIdAdapter(Context context, List jobs) {
            super(context, R.layout.item_barge_jobs_id, jobs);
            this.context = context;
            this.jobs = jobs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated on every call and convertView is not reused, so a red id color
            // set for one job never carries over to another row.
            convertView = inflater.inflate(R.layout.item_barge_check_jobs_id, parent, false);

            final TextView jobsId = convertView.findViewById(R.id.jobs_id);
            final TextView dischargeRequest = convertView.findViewById(R.id.dischargeRequest);
            final TextView loadingRequest = convertView.findViewById(R.id.loadingRequest);
            final TextView dischargeDeclare = convertView.findViewById(R.id.dischargeDeclare);
            final TextView loadingDeclare = convertView.findViewById(R.id.loadingDeclare);

            // A job whose dcr flag equals "Y" in any letter case gets the " [DCR]" suffix and red
            // text.
            if ("Y".equalsIgnoreCase(((BargeJob) jobs.get(position)).dcr)) {
                jobsId.setText(((BargeJob) jobs.get(position)).id + " [DCR]");
                jobsId.setTextColor(Color.RED);
            } else {
                jobsId.setText(((BargeJob) jobs.get(position)).id);
            }
            // Counts go through Integer.toString because setText(int) would look them up as string
            // resource ids.
            dischargeRequest.setText(Integer.toString(((BargeJob) jobs.get(position)).discRequest));
            loadingRequest.setText(Integer.toString(((BargeJob) jobs.get(position)).loadRequest));
            dischargeDeclare.setText(Integer.toString(((BargeJob) jobs.get(position)).discDeclare));
            loadingDeclare.setText(Integer.toString(((BargeJob) jobs.get(position)).loadDeclare));

            return convertView;
        }
    }

    // --------------------------------------------------------------------------------------------

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleEditorAction(v, actionId, event);
    }

    /**
     * Hides the keyboard and moves focus to the root view, then returns whether the action is
     * consumed: true for the report and update ids, IME_NULL and Done, and also when the field is
     * set to report arrival but the call does not allow reporting. Example: IME_ACTION_NEXT
     * returns false and is left to the system.
     */
    public boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Focus moves to the root view so the arrival editor loses focus after the action.
        binding.getRoot().requestFocus();

        // If reporting is not allowed, the arrival action is read only, just cancel it.
        if ((v.getImeActionId() == R.id.report_arrival_btn) && bargeCall.allowReport.equals("N")) {
            // allowReport is compared case-sensitively with "N" and must be non-null; returning
            // true consumes the action without further handling.
            return true;
        }

        return actionId == R.id.report_arrival_btn ||
                actionId == R.id.update_btn ||
                actionId == EditorInfo.IME_NULL ||
                actionId == EditorInfo.IME_ACTION_DONE;
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrDetailBinding.inflate(getLayoutInflater());

        contentBinding = DcrDetailContentBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        // A job row tap passes its position through onJobItemClick to openJobDetail.
        contentBinding.jobsIdList.setOnItemClickListener((
                (parent, view, position, id) -> onJobItemClick(parent, view, position, id)));

        // Container summary button and arrival editor action
        contentBinding.containersButton.setOnClickListener((view) -> onContainersClick(view));
        contentBinding.arrivalAction.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(binding.getRoot());

        bindData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds on every resume, including the first right after onCreate, so bindData runs
        // twice when the screen opens.
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both bindings are cleared after super.onDestroy so the finished activity keeps no view
        // references.
        contentBinding = null;
        binding = null;
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCancelConfirmed() {

    }

    // --------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
