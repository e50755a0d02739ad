package com.peltezo.barge.controller.page.stowage;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;

/**
 * Lists a barge's voyages in the search window (StowageVoyageFragment_) so the user can pick the
 * ones whose stowage plan is loaded.
 */
public class StowageVoyageActivity extends ChildPageActivity {

    AppPreferences userSession;
    String bargeId;
    String startDate;
    String endDate;
    String startTime;
    String endTime;
    Toolbar toolbar;

    void initViews() {
        setupChildToolbar(toolbar);
        // The search window is handed on unchanged, as four separate date and time strings.
        showFragment(StowageVoyageFragment_.builder().bargeId(bargeId).startDate(startDate).startTime(startTime)
                .endDate(endDate).endTime(endTime).build());
    }
}
