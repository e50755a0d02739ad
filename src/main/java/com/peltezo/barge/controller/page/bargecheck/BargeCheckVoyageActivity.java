package com.peltezo.barge.controller.page.bargecheck;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.ContextComponent;

/**
 * Hosts the barge-check call list (BargeCheckVoyageFragment_) for one barge and berth window under
 * the toolbar. BargeCheckVoyageActivity_ reads the extras into the fields, sets
 * activity_barge_voyage and binds the toolbar before initViews runs.
 */
public class BargeCheckVoyageActivity extends BaseActivity {

    public ContextComponent contextComponent;

    public String bargeId;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;

    public Toolbar toolbar;

    void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only the first time: after a recreation the fragment manager restores the list itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, BargeCheckVoyageFragment_.builder()
                            .bargeId(bargeId)
                            .startDate(startDate)
                            .startTime(startTime)
                            .endDate(endDate)
                            .endTime(endTime)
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
