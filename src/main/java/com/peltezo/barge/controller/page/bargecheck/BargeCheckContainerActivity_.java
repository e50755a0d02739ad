package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Activity subclass that reads the intent extras; the base binds its own views.
 */
public final class BargeCheckContainerActivity_
    extends BargeCheckContainerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    /**
     * A missing bundle or missing key leaves bargeJob and bargeCall as they were. The keys
     * "BargeJobs" and "BargeCall" must match whatever the sender puts in the intent.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return ;
        }
        if (bundle.containsKey("BargeJobs")) {
            bargeJob = bundle.getParcelable("BargeJobs");
        }
        if (bundle.containsKey("BargeCall")) {
            bargeCall = bundle.getParcelable("BargeCall");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The base binds its own views (BargeCheckContainerBinding) in onCreate, so there is nothing
     * to look up here.
     */
    @Override
    public void onViewChanged(HasViews finder) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        // The extras are read before super.onCreate, so the superclass can already see bargeJob
        // and bargeCall.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up toolbar button finishes the screen; every other item falls through to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each form of setContentView binds again, so the view fields always refer to the current
        // layout.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads the extras when the intent is replaced. A key missing from the new intent keeps
        // the old value.
        loadIntentExtras();
    }

}
