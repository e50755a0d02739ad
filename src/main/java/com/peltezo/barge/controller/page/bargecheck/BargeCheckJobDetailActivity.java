/*
 * Shows one job's status, ETA and container counts, read from the BargeJob and bLocation extras
 * that openJobDetail in the call screen sends. bindData runs once, from onCreate. The containers
 * button opens BargeCheckContainerActivity with this job alone, and its section is hidden when the
 * job has no container list.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeCallJson;

import unnamed.BargeCheckJobDetailBinding;

public class BargeCheckJobDetailActivity extends BaseActivity {
    public BargeCallJson.BargeJob job;
    public String berthLoc;
    public BargeCheckJobDetailBinding binding = null;

    private void onContainersClick(View v) {

        this.openContainers(); }

    public void openContainers() {
        Intent startContainersIntent = new Intent(this, BargeCheckContainerActivity.class);
        // BargeJobs is the key the container screen reads for its single-job path.
        startContainersIntent.putExtra("BargeJobs", this.job);
        startActivity(startContainersIntent);
    }

    public void bindData(){
        // The BargeJob extra must be present, because job.id is read for the title before the try
        // block.
        this.job = getIntent().getParcelableExtra("BargeJob");
        this.berthLoc = getIntent().getStringExtra("bLocation");

        setSupportActionBar(binding.toolbar);

        setTitle(getString(R.string.barge_check__job_title) + " - "+ job.id);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        try{
            // A single space marks an empty status and is shown as a dash.
            if(this.job.containerStatus.equals(" ")) {
                binding.containerStatusText.setText("-");
            } else {
                binding.containerStatusText.setText(this.job.containerStatus);
            }

            binding.equipmentStatusText.setText(this.job.equipmentStatus);
            binding.operationCodeText.setText(this.job.operationCode);
            // eTA must hold a date and a time separated by one space. Without a space, eta[1]
            // throws and the catch skips the remaining fields.
            String [] eta = this.job.eTA.split(" ");
            String date = eta[0];
            String time = eta[1];
            binding.etaTimeText.setText(time);
            binding.etaDateText.setText(date);
            // The format resource takes three strings, filled in the order l20, l40, l45; the
            // declare line below does the same with d20, d40, d45.
            binding.loadingNumberText.setText(getResources().getString(R.string.barge_job_detail__container_loading_number_format,
                    Integer.toString(this.job.l20),
                    Integer.toString(this.job.l40),
                    Integer.toString(this.job.l45)));
            binding.declareNumberText.setText(getResources().getString((R.string.barge_job_detail__container_declare_number_format),
                    Integer.toString(this.job.d20),
                    Integer.toString(this.job.d40),
                    Integer.toString(this.job.d45) ));
            // Hidden when the job has no container list, in which case the container screen would
            // show two empty tabs.
            if(this.job.bargeCntrs == null){
                binding.containersLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = BargeCheckJobDetailBinding.inflate(this.getLayoutInflater());
        this.binding.containersButton.setOnClickListener((v)->this.onContainersClick(v));
        setContentView(binding.getRoot());
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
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
}
