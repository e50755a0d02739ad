/*
 * Prepares BargeVoyageActivity. Before the superclass onCreate, it assigns userSession, registers
 * for view binding and copies the barge id and date/time extras into fields. After onCreate it
 * sets the voyage layout, and the notification from setContentView binds the toolbar and calls
 * setupViews. setIntent re-reads the extras.
 */
package com.peltezo.barge.controller.page.barge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeVoyageActivity_
    extends BargeVoyageActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    /**
     * Runs before super.onCreate, so userSession and the extras are already set when the
     * superclass onCreate runs.
     */
    private void init(Bundle savedInstanceStateBundle) {
        userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Each field is overwritten only when its key is present, so a missing key leaves the earlier
     * value.
     */
    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("barge_id")) {
                bargeId = extras.getString("barge_id");
            }
            if (extras.containsKey("startDate")) {
                startDate = extras.getString("startDate");
            }
            if (extras.containsKey("endDate")) {
                endDate = extras.getString("endDate");
            }
            if (extras.containsKey("startTime")) {
                startTime = extras.getString("startTime");
            }
            if (extras.containsKey("endTime")) {
                endTime = extras.getString("endTime");
            }
        }
    }

    @Override
    public <T
            extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The toolbar is the only view bound, and setupViews runs after it so the toolbar is
     * available.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = ((androidx.appcompat.widget.Toolbar) finder.internalFindViewById(R.id.toolbar));
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init register this activity with its own injector. The previous scope is
        // restored after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Called after the scope is restored. The setContentView override injects and so triggers
        // onViewChanged.
        setContentView(R.layout.activity_barge_voyage);
    }

    /**
     * Every overload notifies after the layout is set, so any later setContentView call binds the
     * toolbar and runs setupViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Only extras present in the new intent replace fields; the others keep values from the
     * earlier intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
