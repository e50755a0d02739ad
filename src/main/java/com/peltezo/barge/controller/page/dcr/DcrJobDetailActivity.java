/*
 * Shows one job of a barge call: container and equipment status, operation code, estimated arrival
 * split into date and time, and loading and declared counts per container size. onCreate wires the
 * containers button and then calls bindData, which reads the job and berth location from the
 * extras that DcrDetailActivity sets. The containers button opens DcrContainerActivity with this
 * single job; the section holding it is hidden when the job has no container list.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeCallJson.BargeJob;

import unnamed.DcrJobDetailBinding;

public class DcrJobDetailActivity extends BaseActivity {

    public DcrJobDetailBinding binding = null;

    public BargeJob bargeJob;
    public String berthLoc;

    private void onContainersClick(View view) {
        openContainers();
    }

    /**
     * Open DcrContainerActivity
     */
    public void openContainers() {
        Intent intent = new Intent(DcrJobDetailActivity.this, DcrContainerActivity.class);
        // "BargeJobs" is the key DcrContainerActivity reads for the single-job case, which titles
        // that screen with the job id.
        intent.putExtra("BargeJobs", bargeJob);
        startActivity(intent);
    }

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void bindData() {
        Intent intent = getIntent();
        bargeJob = intent.getParcelableExtra("BargeJob");
        berthLoc = intent.getStringExtra("bLocation");

        setSupportActionBar(binding.toolbar);
        // bargeJob must be present, since it is dereferenced here outside the try block below.
        setTitle(getString(R.string.barge_check__job_title) + " - " + bargeJob.id);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // Any failure below, such as a null field or an ETA without a space, is printed and skips
        // the remaining fields, including hiding the containers section.
        try {
            // A status of exactly one space is shown as "-"; any other value, empty included, is
            // shown as it is.
            if (bargeJob.containerStatus.equals(" "))
                binding.containerStatus.setText("-");
            else
                binding.containerStatus.setText(bargeJob.containerStatus);

            binding.equipmentStatus.setText(bargeJob.equipmentStatus);
            binding.operationCode.setText(bargeJob.operationCode);
            // update estimated arrival time
            String eta[] = bargeJob.eTA.split(" ");
            // eTA is split on single spaces: index 0 is the date and index 1 the time, so "D T"
            // gives date D and time T, while two spaces in a row leave the time empty.
            String date = eta[0];
            String time = eta[1];
            binding.etaTime.setText(time);
            binding.etaDate.setText(date);
            // update loading number
            binding.loadingNumber.setText(getResources().getString(R.string.barge_job_detail__container_loading_number_format,
                    Integer.toString(bargeJob.l20),
                    Integer.toString(bargeJob.l40),
                    Integer.toString(bargeJob.l45)));
            // update declare number
            binding.declareNumber.setText(getResources().getString(R.string.barge_job_detail__container_declare_number_format,
                    Integer.toString(bargeJob.d20),
                    Integer.toString(bargeJob.d40),
                    Integer.toString(bargeJob.d45)));

            // Hide the container button when the job has no containers
            if (bargeJob.bargeCntrs == null) {
                binding.containersSection.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrJobDetailBinding.inflate(getLayoutInflater());

        // The listener is set before bindData, which may later hide the section that contains this
        // button.
        binding.containersButton.setOnClickListener((view) -> {
            onContainersClick(view);
        });

        setContentView(binding.getRoot());

        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // binding is cleared after super.onDestroy so the finished activity keeps no view
        // references.
        binding = null;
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
