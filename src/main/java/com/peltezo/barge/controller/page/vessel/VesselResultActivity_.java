package com.peltezo.barge.controller.page.vessel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;
import unnamed.InjectionScope;

/**
 * Subclass of VesselResultActivity that fills its fields from the launch intent and binds its
 * views once a layout is set.
 */
public final class VesselResultActivity_ extends VesselResultActivity implements ViewFinder, ViewFinderHost {
    private final InjectionScope injectionHelper = new InjectionScope();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    private void initComponents(Bundle savedInstanceState) {
        userSession = new UserSession(this);
        InjectionScope.register(this);
        readIntentExtras();
    }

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
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        toolbar = (Toolbar) finder.findView(R.id.toolbar);
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is made the current scope only while initComponents and super.onCreate run,
        // and the earlier scope is put back afterwards.
        InjectionScope previousScope = InjectionScope.swap(injectionHelper);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.swap(previousScope);
        // Set after the scope is restored; every setContentView overload calls injectViews, so
        // views are bound here.
        setContentView(R.layout.activity_vessel_result);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.injectViews(this);
    }

    @Override
    public void setIntent(Intent initialIntent) {
        super.setIntent(initialIntent);
        // Re-reads the extras so a replaced intent updates the fields; a key absent from the new
        // extras keeps its old value.
        readIntentExtras();
    }
}
