package com.peltezo.barge.controller.page.barge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeDetailActivity_
    extends BargeDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Collects the bindings registered during init; injecting it after a layout is set calls
     * onViewChanged on this activity.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    /**
     * Runs before super.onCreate, so the location values, input manager and bargeCall are
     * ready for the superclass's onCreate.
     */
    private void init(Bundle savedInstanceStateBundle) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationValues = resources_.getStringArray(R.array.second_barge_locations_values);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Read last, after the other fields are set.
        readIntentExtras();
    }

    /**
     * Leaves bargeCall as it was when there are no extras or no "barge_call" key, so an earlier
     * value is never cleared here.
     */
    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("barge_call")) {
                bargeCall = extras.getParcelable("barge_call");
            }
        }
    }

    @Override
    public <T
            extends View>
    T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type for the id only fails at the caller's cast. A missing
        // id gives null.
        return ((T) findViewById(id));
    }

    /**
     * The base binds its own views (BargeDetailBinding) and sets its listeners in onCreate, so
     * there is nothing to look up here.
     */
    @Override
    public void onViewChanged(HasViews finder) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init register this activity with its own injector.
        // The previous scope is restored after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled here and consumed, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every setContentView variant re-injects, so view fields always point at the layout currently
     * shown.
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

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so a replacement intent's bargeCall takes effect. The old value
        // stays when the new intent lacks the key.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
