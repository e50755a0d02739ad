/*
 * Hosts the voyage list for one barge over a date and time range. The barge id and the start and
 * end date and time come as intent extras and are forwarded to a BargeCheckVoyageFragment placed
 * in the fragment container. The toolbar up arrow finishes the activity.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.BargeCheckVoyageFragment;
import unnamed.DcrVoyageBinding;

public class DcrVoyageActivity extends BaseActivity {

    public DcrVoyageBinding binding = null;

    public String bargeId;
    public String startDate;
    public String startTime;
    public String endDate;
    public String endTime;

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void initViews() {
        // Retrieve arguments from the calling activity.
        @SuppressWarnings("ConstantConditions") Intent intent = getIntent();
        // Each extra is null when the caller omits it; the values are passed on to the fragment
        // unchanged.
        bargeId= intent.getStringExtra("barge_id");
        startDate=intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Show the voyage fragment.
        BargeCheckVoyageFragment fragment = BargeCheckVoyageFragment.newInstance(0,bargeId, startDate,startTime,endDate,endTime);
        // Committed only on the first onCreate; a recreated activity keeps the restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrVoyageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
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
