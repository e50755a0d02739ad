/*
 * Adds setup to StowageFieldActivity that runs before the superclass's onCreate. onCreate makes
 * this instance's notifier current, then initialize creates the preferences session, registers
 * this class for view-change callbacks and copies intent extras into superclass fields. Each
 * setContentView overload fires the notifier once the layout is in place, but onViewChanged is
 * empty, so no views are bound here. setIntent reads the extras again, so a replacement intent
 * overwrites the fields for whichever keys it carries.
 */
package com.peltezo.barge.controller.page.stowage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.model.StowageFieldJson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class StowageFieldActivity_ extends StowageFieldActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered during onCreate and notifies it from each setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewDelegate = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's scope current while the superclass initializes, then restore the previous one.
        OnViewChangedNotifier prevDelegated = OnViewChangedNotifier.replaceNotifier(viewDelegate);
        // Runs before super.onCreate, so session and the extras fields are already set when the
        // superclass's onCreate code runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prevDelegated);
    }

    private void initialize(Bundle savedInstanceState) {
        session = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewDelegate.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings({ "unchecked", "uncheck" })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException at the
        // caller's assignment, and a missing id returns null.
        View view = findViewById(id);
        return (T) view;
    }

    /**
     * Nothing to bind: this class looks up no views and attaches no listeners.
     */
    @Override
    public void onViewChanged(HasViews finder) {
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Fields whose keys are absent from the new intent keep the values from the previous
        // intent.
        readIntentExtras();
    }

    /**
     * Each key is tested on its own, so a missing key leaves that field unchanged, and a null
     * extras bundle leaves every field unchanged.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("result")) {
                // A value of another Parcelable type stored under "result" would throw
                // ClassCastException here.
                this.stowagePlanList = ((StowageFieldJson.StowagePlanList) extras.getParcelable("result"));
            }
            if (extras.containsKey("startDate")) {
                this.startDate = extras.getString("startDate");
            }
            if (extras.containsKey("startTime")) {
                this.startTime = extras.getString("startTime");
            }
            if (extras.containsKey("endDate")) {
                this.endDate = extras.getString("endDate");
            }
            if (extras.containsKey("endTime")) {
                this.endTime = extras.getString("endTime");
            }
            if (extras.containsKey("bargeId")) {
                this.bargeId = extras.getString("bargeId");
            }
            if (extras.containsKey("voyages")) {
                voyages = extras.getStringArray("voyages");
            }
        }
    }

}
