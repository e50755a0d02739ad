package com.peltezo.barge.controller.page.stowage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Subclass that fills in the session, intent extras and toolbar of StowageVoyageActivity before
 * and after the base class runs.
 */
public final class StowageVoyageActivity_ extends StowageVoyageActivity implements ViewFinder, ViewFinderHost {
	private final InjectionScope injectionHelper = new InjectionScope();
	private final Map<Class<?>, Object> objectMap = new HashMap<>();

	private void initInjection(Bundle savedInstanceState) {
		userSession = new UserSession(this);
		InjectionScope.inject(this);
		loadIntentExtras();
	}

	/**
	 * Only keys present in the extras overwrite a field; a missing key keeps the field's earlier
	 * value, and no extras at all changes nothing.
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
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void injectViews(ViewFinder finder) {
		this.toolbar = ((Toolbar) finder.findView(R.id.toolbar));
		this.initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras and the session are loaded before super.onCreate so the base class already sees
		// bargeId and the dates; the previous scope is restored afterwards.
		InjectionScope previousInjectionScope = InjectionScope.setCurrent(injectionHelper);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		InjectionScope.setCurrent(previousInjectionScope);
		// Views exist only after this call, and the override below binds them, so the toolbar and
		// initViews run here rather than in super.onCreate.
		setContentView(R.layout.activity_stowage_voyage);
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		injectionHelper.bind(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectionHelper.bind(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectionHelper.bind(this);
	}

	/**
	 * Re-reads the extras so a replacement intent updates the fields; keys absent from the new
	 * intent keep their old values.
	 */
	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
		loadIntentExtras();
	}
}
