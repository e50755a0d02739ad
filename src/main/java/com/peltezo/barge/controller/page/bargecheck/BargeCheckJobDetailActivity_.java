package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.BargeCallJson;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextComponent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BargeCheckJobDetailActivity_ extends BargeCheckJobDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap();

    public BargeCheckJobDetailActivity_() {
    }

    /**
     * The listener is registered and the extras are loaded before super.onCreate, so the subclass
     * can use bargeJob and bLocation in its own onCreate.
     */
    private void initOnCreate(Bundle savedInstanceState) {
        this.contextComponent = new ContextComponent(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves the field unchanged, so the field stays null on a first launch
            // without it.
            if (extras_.containsKey("BargeJob")) {
                this.bargeJob = (BargeCallJson.BargeJob) extras_.getParcelable("BargeJob");
            }

            if (extras_.containsKey("bLocation")) {
                this.bLocation = extras_.getString("bLocation");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after the notifier is restored; the override below still calls the
        // notifier field directly, so the views get bound.
        this.setContentView(R.layout.activity_barge_check_job_detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the views are bound again after any content
        // change.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads the extras so the fields follow it.
        this.loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar)hasViews.internalFindViewById(R.id.toolbar);
        this.jobMode = (TextView)hasViews.internalFindViewById(R.id.barge_check__job_mode);
        this.jobType = (TextView)hasViews.internalFindViewById(R.id.barge_check__job_type);
        this.jobScheduleTime = (TextView)hasViews.internalFindViewById(R.id.barge_check__job_schedule_time);
        this.jobScheduleDate = (TextView)hasViews.internalFindViewById(R.id.barge_check__job_schedule_date);
        this.containerLoadingNumber = (TextView)hasViews.internalFindViewById(R.id.Barge_check_job_container_loading_number);
        this.containerDeclareNumber = (TextView)hasViews.internalFindViewById(R.id.Barge_check_job_container_declare_number);
        this.buttonView = (LinearLayout)hasViews.internalFindViewById(R.id.buttonView);
        this.cntrStatus = (TextView)hasViews.internalFindViewById(R.id.barge_check__cntr_status);
        View view_cntSummaryBTN = hasViews.internalFindViewById(R.id.cnt_summary_btn);
        if (view_cntSummaryBTN != null) {
            view_cntSummaryBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BargeCheckJobDetailActivity_.this.containerSummaryClicked();
                }
            });
        }

        // initViews runs after all the views and the summary button listener are bound.
        this.initViews();
    }
}
