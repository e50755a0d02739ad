/*
 * Prepares StowageVoyageActivity by filling its fields before and after the layout exists.
 * onCreate swaps in this class's notifier, sets userSession, registers for view changes and copies
 * the intent extras, then runs the parent onCreate and restores the previous notifier. Setting the
 * layout afterwards fires onViewChanged, which looks up the toolbar and calls initViews. Each
 * setContentView overload repeats that lookup, and setIntent reloads the extras.
 */
package com.peltezo.barge.controller.page.stowage;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class StowageVoyageActivity_ extends StowageVoyageActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> objectMap = new HashMap<>();

	private void initInjection(Bundle savedInstanceState) {
		userSession = AppPreferences.factory.create(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadIntentExtras();
	}

	/**
	 * Only keys present in the extras overwrite a field, so a later intent without a key keeps the
	 * earlier value. An intent with no extras at all changes nothing.
	 */
	private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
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
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
		this.initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The registration in initInjection attaches to whichever notifier is current, so the swap
		// has to come first. The old scope is restored once the parent onCreate returns.
		OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
		// The layout is set after the parent onCreate, so the toolbar lookup and initViews run
		// only after it.
		setContentView(R.layout.activity_stowage_voyage);
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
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
	public void setIntent(Intent intent) {
		// Reloads the fields from the new intent, since setIntent changes what getIntent returns.
		super.setIntent(intent);
		loadIntentExtras();
	}
}
