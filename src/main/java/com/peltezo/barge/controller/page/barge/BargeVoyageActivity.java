package com.peltezo.barge.controller.page.barge;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;

/**
 * Hosts the call list of one barge (BargeVoyageFragment_) under the toolbar. BargeVoyageActivity_
 * reads the extras into the fields, sets activity_barge_voyage and binds the toolbar before
 * setupViews runs.
 */
public class BargeVoyageActivity extends BaseActivity {

    public AppPreferences userSession;

    public String bargeId;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;

    public Toolbar toolbar;

    void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only the first time: after a recreation the fragment manager restores the list itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, BargeVoyageFragment_.builder()
                            .setBargeId(bargeId)
                            .setStartDate(startDate)
                            .setStartTime(startTime)
                            .setEndDate(endDate)
                            .setEndTime(endTime)
                            .build())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
