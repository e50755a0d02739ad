/*
 * Receives the search parameters from BargeCheckFragment and prepares the voyage screen. onCreate
 * creates the ContextComponent, registers the activity with its own notifier and loads the
 * barge_id, startDate, endDate, startTime and endTime extras before the base onCreate runs, then
 * sets activity_barge_voyage as layout. Setting the content view notifies listeners, and
 * onViewChanged binds the toolbar and calls the base initViews. setIntent reloads the extras from
 * a new intent.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextComponent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BargeCheckVoyageActivity_ extends BargeCheckVoyageActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap();

    public BargeCheckVoyageActivity_() {
    }

    private void initOnCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the component exists when the base onCreate runs.
        this.contextComponent = new ContextComponent(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    /**
     * Keys match those BargeCheckFragment puts in its intent; a missing key leaves its field
     * unchanged.
     */
    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("barge_id")) {
                this.bargeId = extras_.getString("barge_id");
            }

            if (extras_.containsKey("startDate")) {
                this.startDate = extras_.getString("startDate");
            }

            if (extras_.containsKey("endDate")) {
                this.endDate = extras_.getString("endDate");
            }

            if (extras_.containsKey("startTime")) {
                this.startTime = extras_.getString("startTime");
            }

            if (extras_.containsKey("endTime")) {
                this.endTime = extras_.getString("endTime");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but setContentView notifies
        // this activity's own notifier, where initOnCreate registered the activity, so
        // onViewChanged still runs.
        this.setContentView(R.layout.activity_barge_voyage);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        this.loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound just before initViews so it is available there; a layout without R.id.toolbar
        // leaves it null.
        this.toolbar = (Toolbar)hasViews.internalFindViewById(R.id.toolbar);
        this.initViews();
    }
}
