package com.peltezo.barge.controller.page.stowage;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;

/**
 * Lists a barge's voyages in the search window (StowageVoyageFragment_) so the user can pick the
 * ones whose stowage plan is loaded.
 */
public class StowageVoyageActivity extends BaseActivity {

    AppPreferences userSession;
    String bargeId;
    String startDate;
    String endDate;
    String startTime;
    String endTime;
    Toolbar toolbar;

    void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    StowageVoyageFragment_.builder().bargeId(bargeId).startDate(startDate).startTime(startTime)
                            .endDate(endDate).endTime(endTime).build()).commit();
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
