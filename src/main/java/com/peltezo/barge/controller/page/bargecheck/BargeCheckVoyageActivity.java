package com.peltezo.barge.controller.page.bargecheck;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.controller.page.ChildPageActivity;

import unnamed.ContextComponent;

/**
 * Hosts the barge-check call list (BargeCheckVoyageFragment_) for one barge and berth window under
 * the toolbar. BargeCheckVoyageActivity_ reads the extras into the fields, sets
 * activity_barge_voyage and binds the toolbar before initViews runs.
 */
public class BargeCheckVoyageActivity extends ChildPageActivity {

    public ContextComponent contextComponent;

    public String bargeId;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;

    public Toolbar toolbar;

    /**
     * The same showFragment rule applies here. On re-creation the restored fragment stays, and
     * these fields are not passed to a new one.
     */
    void initViews() {
        setupChildToolbar(toolbar);

        showFragment(BargeCheckVoyageFragment_.builder()
                .bargeId(bargeId)
                .startDate(startDate)
                .startTime(startTime)
                .endDate(endDate)
                .endTime(endTime)
                .build());
    }
}
