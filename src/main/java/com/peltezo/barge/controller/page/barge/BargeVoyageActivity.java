package com.peltezo.barge.controller.page.barge;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;

/**
 * Hosts the call list of one barge (BargeVoyageFragment_) under the toolbar. BargeVoyageActivity_
 * reads the extras into the fields, sets activity_barge_voyage and binds the toolbar before
 * setupViews runs.
 */
public class BargeVoyageActivity extends ChildPageActivity {

    public AppPreferences userSession;

    public String bargeId;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;

    public Toolbar toolbar;

    /**
     * showFragment adds only into an empty container. After a re-creation the restored fragment
     * keeps its own arguments and these fields are not passed again.
     */
    void setupViews() {
        setupChildToolbar(toolbar);

        showFragment(BargeVoyageFragment_.builder()
                .setBargeId(bargeId)
                .setStartDate(startDate)
                .setStartTime(startTime)
                .setEndDate(endDate)
                .setEndTime(endTime)
                .build());
    }
}
