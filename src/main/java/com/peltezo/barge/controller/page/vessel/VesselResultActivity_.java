/*
 * Sets up the vessel result screen around its parent activity: it creates the user session, reads
 * four string extras from the launching intent, then binds the toolbar once a layout is set.
 * onCreate installs this class's own notifier while initComponents and the parent's onCreate run,
 * so the listener registration lands on injectionHelper and not on an outer scope. Each
 * setContentView overload then fires onViewChanged, which looks up the toolbar and calls
 * setupToolbar. setIntent re-reads the extras, so a later intent can replace the vessel
 * parameters.
 */
package com.peltezo.barge.controller.page.vessel;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VesselResultActivity_ extends VesselResultActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    /**
     * Runs before super.onCreate, so userSession and the intent fields are already filled in when
     * the parent's onCreate executes.
     */
    private void initComponents(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Extra keys here are snake_case, unlike the camelCase argument keys the fragment uses. A key
     * that is absent leaves its field unchanged, and a missing bundle changes nothing.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("terminal_id")) {
                terminalId = bundle.getString("terminal_id");
            }
            if (bundle.containsKey("vessel_code")) {
                vesselCode = bundle.getString("vessel_code");
            }
            if (bundle.containsKey("shipping_line_code")) {
                shippingLineCode = bundle.getString("shipping_line_code");
            }
            if (bundle.containsKey("vessel_name")) {
                vesselName = bundle.getString("vessel_name");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // setupToolbar runs only after the lookup so it works with this layout's toolbar. If the
        // layout has no R.id.toolbar, the field ends up null.
        toolbar = (Toolbar) finder.internalFindViewById(R.id.toolbar);
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so registrations made by other
        // components are not routed into this activity's injectionHelper.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Set after the scope is restored; every setContentView overload calls onViewChanged, so
        // views are bound here.
        setContentView(R.layout.activity_vessel_result);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent initialIntent) {
        // Keys missing from the new intent keep their values from the earlier one.
        super.setIntent(initialIntent);
        readIntentExtras();
    }
}
