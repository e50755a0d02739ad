/*
 * Shows one barge call's schedule and jobs, received as the barge_call extra, and links to three
 * other screens: the call detail, the merged container tabs and a per-job detail. bindData copies
 * the call into the views. It runs from onCreate and again from each onResume, so on first launch
 * it binds twice and afterwards refreshes from the same intent. The jobs ListView is sized to its
 * full content by setListViewHeightToContent once its adapter is set. The report field's IME
 * action id depends on whether a report time exists, and handleEditorAction hides the keyboard and
 * then consumes report, update and done actions.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.Context;
import android.content.Intent;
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
import com.peltezo.barge.controller.page.barge.BargeDetailActivity;
import com.peltezo.barge.model.BargeCallJson;

import java.util.List;

import unnamed.BargeCheckDetailBinding;
import unnamed.BargeCheckDetailContentBinding;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.LocaleUtil;

public class BargeCheckDetailActivity extends BaseActivity implements BargeCancelConfirmDialog.OnCancelConfirmListener {
    public static final String TAG = BargeCheckDetailActivity.class.getCanonicalName();
    /**
     * Set in onCreate before any editor action can reach handleEditorAction.
     */
    public InputMethodManager inputMethodManager;
    public String dbTimeStamp;
    public BargeCallJson.BargeCallItem bargeCall;
    public BargeCheckDetailBinding detailBinding = null;
    public BargeCheckDetailContentBinding contentBinding = null;

    private void onDetailClick(View v) {
        openBargeDetail();
    }

    private void onContainersClick(View v){
        openContainers();

    }

    /**
     * Sets the list's height to the sum of every row's measured height plus padding and dividers,
     * so the list needs no scrolling of its own. Rows are measured with an UNSPECIFIED spec built
     * from the list's current width.
     */
    public static void setListViewHeightToContent(ListView myListView) {

        Adapter listAdapter = myListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(myListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        int numItems=0;

        for (numItems=0; numItems < listAdapter.getCount(); numItems++) {

            // The previous row is passed as convertView, but BargeJobAdapter ignores it and
            // inflates a new row on each call.
            listItem = listAdapter.getView(numItems, listItem, myListView);

                if(numItems==0) {
                    // Only the first row gets explicit layout params, and they are set before it
                    // is measured.
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        totalHeight += myListView.getPaddingTop() + myListView.getPaddingBottom();
        // After the loop numItems equals the row count, so dividers are added once per row here
        // and once per gap on the next line. Example: 3 rows of 100px, padding 8 and 8 and a
        // divider of 2 give 300 + 16 + 6 + 4 = 326. An empty adapter makes the next line's term
        // negative.
        totalHeight += myListView.getDividerHeight() * numItems;

        totalHeight += myListView.getDividerHeight() * (listAdapter.getCount()-1);

        params.height = totalHeight;


        myListView.setLayoutParams(params);

    }

    /**
     * Row adapter over bargeCall.bargeJobs. The layout passed to super is not used for rows,
     * because getView inflates its own.
     */
    public class BargeJobAdapter extends ArrayAdapter {
        public final Context context;
        public final List jobs;

        public BargeJobAdapter(Context context, List objects) {
            super(context,R.layout.item_barge_jobs_id,objects);
            this.context = context;
            this.jobs=objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.item_barge_check_jobs_id, parent, false);

            TextView jobsIdTextView = rowView.findViewById(R.id.jobs_id);
            TextView dischargeRequestTextView = rowView.findViewById(R.id.dischargeRequest);
            TextView loadRequestTextView = rowView.findViewById(R.id.loadingRequest);
            TextView discDeclareTextView = rowView.findViewById(R.id.dischargeDeclare);
            TextView loadDeclareTextView = rowView.findViewById(R.id.loadingDeclare);

            // The counts go through Integer.toString because setText with an int would be read as
            // a string resource id.
            jobsIdTextView.setText(((BargeCallJson.BargeJob)this.jobs.get(position)).id);
            dischargeRequestTextView.setText(Integer.toString(((BargeCallJson.BargeJob)this.jobs.get(position)).discRequest));
            loadRequestTextView.setText(Integer.toString(((BargeCallJson.BargeJob)this.jobs.get(position)).loadRequest));
            discDeclareTextView.setText(Integer.toString(((BargeCallJson.BargeJob)this.jobs.get(position)).discDeclare));
            loadDeclareTextView.setText(Integer.toString(((BargeCallJson.BargeJob)this.jobs.get(position)).loadDeclare));

            return rowView;
        }
    }

    public void openContainers() {
        Intent startContainersIntent = new Intent(this, BargeCheckContainerActivity.class);
        // Sends the whole call, so the container screen merges the containers of all its jobs.
        startContainersIntent.putExtra("BargeCall", this.bargeCall);
        startActivity(startContainersIntent);
    }

    public void openJobDetail(int position) {

        // The position comes from the jobs list, whose adapter holds this same bargeJobs list, so
        // the indexes line up.
        BargeCallJson.BargeJob job = bargeCall.bargeJobs.get(position);
        String bLocation = bargeCall.berthLoc;


        Intent startJobDetailIntent = new Intent(this, BargeCheckJobDetailActivity.class);
        startJobDetailIntent.putExtra("BargeJob", job);
        // The berth location travels with the job under the key bLocation.
        startJobDetailIntent.putExtra("bLocation", bLocation);
        this.startActivity(startJobDetailIntent);

    }

    /**
     * Bridges the lambda set in onCreate to openJobDetail.
     */
    public final void onJobItemClick(AdapterView<?> l, View v, int position, long id) {
        openJobDetail(position);
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleEditorAction(v, actionId, event);
    }

    public void openBargeDetail() {
        Intent startCallIntent = new Intent(this, BargeDetailActivity.class);
        // Passed under the same barge_call key that this screen reads in bindData.
        startCallIntent.putExtra("barge_call", bargeCall);
        this.startActivity(startCallIntent);
    }

    public void bindData() {
        // The barge_call extra must be present, because bargeCall is dereferenced for the title
        // before the try block.
        bargeCall = getIntent().getParcelableExtra("barge_call");
        setSupportActionBar(detailBinding.toolbar);
        setTitle(bargeCall.bargeId + " / " + bargeCall.bargeVoyage);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        dbTimeStamp = bargeCall.dbTimeStamp;

        // Any failure in this block is logged and stops binding, leaving the later views as they
        // were.
        try {
            contentBinding.berthLocText.setText(bargeCall.berthLoc);
            contentBinding.terminalText.setText(LocaleUtil.getTerminalNameByCode(this, bargeCall.terminal));


            if (TextUtils.isEmpty(bargeCall.schTime)) {
                contentBinding.schTimeText.setText(null);
                contentBinding.schDateText.setText(null);
            }
            else {
                // schTime is expected as two whitespace-separated parts, date then time. A value
                // with only one part throws here and ends binding through the catch.
                contentBinding.schTimeText.setText(bargeCall.schTime.split("\\s+")[1]);
                contentBinding.schDateText.setText(bargeCall.schTime.split("\\s+")[0]);
            }

            if(TextUtils.isEmpty(bargeCall.etb)) {
                contentBinding.etbTimeText.setText(null);
                contentBinding.etbDateText.setText(null);
            }
            else {
                contentBinding.etbTimeText.setText(bargeCall.etb.split("\\s+")[1]);
                contentBinding.etbDateText.setText(bargeCall.etb.split("\\s+")[0]);
            }

            contentBinding.estDiscText.setText(bargeCall.estDisc);
            contentBinding.estLoadText.setText(bargeCall.estLoad);

            // setImeActionLabel also sets the action id that handleEditorAction receives:
            // report_arrival_btn before any report time exists, and update_btn after one does.
            if(TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
            }else{
                contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
            }

            contentBinding.detailButton.setEnabled(true);
            contentBinding.detailButton.setVisibility(View.VISIBLE);

            boolean haveCntrs = false;
            for(BargeCallJson.BargeJob j: this.bargeCall.bargeJobs){  //containers button only when some job has containers
                if(j.bargeCntrs != null){
                    haveCntrs = true;
                }
            }

            // When containers exist, containersButton keeps whatever visibility it already has;
            // only the branch below hides it.
            if(haveCntrs == true){
                if(TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                    contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
                }else{
                    contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
                }

                contentBinding.detailButton.setVisibility(View.VISIBLE);
                contentBinding.detailButton.setEnabled(true);
            }else{
                // No job has a container list, so the button for the containers screen is removed
                // from the layout and disabled.
                contentBinding.containersButton.setVisibility(View.GONE);
                contentBinding.containersButton.setEnabled(false);

                if(TextUtils.isEmpty(bargeCall.reportTime.trim())) {
                    contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_report_arrival), R.id.report_arrival_btn);
                }else{
                    contentBinding.reportInput.setImeActionLabel(getString(R.string.barge_detail__action_update), R.id.update_btn);
                }

                contentBinding.detailButton.setVisibility(View.VISIBLE);
                contentBinding.detailButton.setEnabled(true);
            }


            Drawable jobsWrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_detail__jobid));
            // mutate gives this drawable its own state, so the tint does not reach other uses of
            // the same resource.
            DrawableCompat.setTintList(jobsWrappedDrawable.mutate(), getResources().getColorStateList(R.color.selector_barge_jobs_id_icon_tint));
            contentBinding.jobsIdIcon.setImageDrawable(jobsWrappedDrawable);

            final BargeJobAdapter bargeJobAdapter = new BargeJobAdapter(this, this.bargeCall.bargeJobs);
            contentBinding.jobsList.setAdapter(bargeJobAdapter);
            // Must follow setAdapter, since the height is measured from the adapter's rows.
            setListViewHeightToContent(contentBinding.jobsList);

            // Shows the number of jobs, not containers.
            TextView jobCountTextView = findViewById(R.id.jobs_id_count);
            jobCountTextView.setText(Integer.toString(this.bargeCall.bargeJobs.size()));
        }catch(Exception e){
            Log.e(TAG, "Cannot bind view " + e.toString());
        }
    }



    //confirm button
    public boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hides the keyboard only when some view has focus, because getCurrentFocus can return
        // null.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        //get cursor back from EdiText to whole layout
        detailBinding.getRoot().requestFocus();

        // Checks the view's configured action id, not the key that was pressed. So once the field
        // is in report-arrival mode and allowReport is N, any editor action ends here. Example:
        // pressing Done with the report-arrival label and allowReport N returns true from this
        // branch.
        if (v.getImeActionId() == R.id.report_arrival_btn && bargeCall.allowReport.equals("N")) {
            // do nothing
            return true;
        }
        else if (actionId == R.id.report_arrival_btn || actionId == R.id.update_btn || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE){
            // Returning true tells the editor the action was handled. Any other action id returns
            // false and gets default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onCancelConfirmed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.detailBinding = BargeCheckDetailBinding.inflate(getLayoutInflater());
        // Attached into the detail root during inflation, so setContentView on that root shows
        // both layouts.
        this.contentBinding = BargeCheckDetailContentBinding.inflate(this.getLayoutInflater(),detailBinding.getRoot(),true);
        // Listeners are wired before bindData runs, and the repeat calls from onResume do not
        // reset them.
        this.contentBinding.jobsList.setOnItemClickListener((l,v,position, id)-> onJobItemClick(l,v,position,id));
        this.contentBinding.detailButton.setOnClickListener((v)-> onDetailClick(v));
        this.contentBinding.containersButton.setOnClickListener((v)-> onContainersClick(v));
        this.contentBinding.reportInput.setOnEditorActionListener((v,actionId,event)->onEditorAction(v,actionId,event));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            setContentView(detailBinding.getRoot());

            bindData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.contentBinding = null;
        this.detailBinding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

            // Rebinds from the intent each time the screen returns to the foreground, after
            // BaseActivity's session check in super.onResume.
            bindData();
    }

}
