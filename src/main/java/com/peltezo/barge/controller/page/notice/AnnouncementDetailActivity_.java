package com.peltezo.barge.controller.page.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Injecting subclass for AnnouncementDetailActivity: sets the session, the announcement extra and
 * the views before setupViews.
 */
public final class AnnouncementDetailActivity_
    extends AnnouncementDetailActivity
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope injector = new InjectionScope();
    private final Map<Class<?> , Object> injectedObjects = new HashMap<Class<?> , Object>();

    private void initInjection(Bundle savedInstanceState) {
        session = new UserSession(this);
        InjectionScope.attach(this);
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, announcement keeps its current value, which is null on first creation.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("announcement_item")) {
            announcement = extras_.getParcelable("announcement_item");
        }
    }

    @Override
    public<T extends View> T findView(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void injectViews(ViewFinder finder) {
        toolbar = ((Toolbar) finder.findView(R.id.toolbar));
        timeView = ((TextView) finder.findView(R.id.time));
        contentView = ((TextView) finder.findView(R.id.content));
        // Called only after all three views are assigned.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scope swapped only around the super call, then restored.
        InjectionScope previousScope = InjectionScope.swap(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.swap(previousScope);
        // The layout is set after super.onCreate, and injection follows through the override.
        setContentView(R.layout.activity_announcement_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs injection.
        injector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.inject(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the announcement when a new intent replaces the current one.
        readExtras();
    }

}
