/*
 * Adds startup wiring to the job detail screen: onCreate makes its own notifier current while it
 * registers the activity and reads the BargeJob and bLocation extras, then runs the base onCreate
 * and restores the previous notifier. Each setContentView overload notifies listeners after the
 * layout is set, and setIntent reloads the extras from the new intent. The Home action finishes
 * the activity.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BargeCheckJobDetailActivity_ extends BargeCheckJobDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap();

    public BargeCheckJobDetailActivity_() {
    }

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    /**
     * Each field is set only when its key is present, so a missing extra leaves the field's
     * existing value.
     */
    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("BargeJob")) {
                this.job = extras_.getParcelable("BargeJob");
            }

            if (extras_.containsKey("bLocation")) {
                this.berthLoc = extras_.getString("bLocation");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Extras are loaded before super.onCreate, so job and berthLoc already hold their values
        // when the base onCreate runs.
        this.initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's home button; finishing removes this activity from the
        // back stack.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
        // Replacing the intent reloads the extras, so the fields follow the newest intent.
        this.loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * The base binds its own views (BargeCheckJobDetailBinding) and sets its listeners in onCreate,
     * so there is nothing to look up here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }
}
