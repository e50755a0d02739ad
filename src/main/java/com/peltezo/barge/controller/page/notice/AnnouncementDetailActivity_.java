/*
 * Holds the announcement detail screen's fields and views for AnnouncementDetailActivity: it reads
 * the Parcelable announcement from the launching Intent and looks up the toolbar, time and content
 * views. onCreate installs its own notifier, creates the session and reads the extras, then
 * restores the previous notifier and sets the detail layout. Each setContentView overload notifies
 * the injector, which assigns the views and calls setupViews. setIntent rereads the extras so a
 * new Intent replaces the stored announcement.
 */
package com.peltezo.barge.controller.page.notice;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class AnnouncementDetailActivity_
    extends AnnouncementDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedObjects = new HashMap<Class<?> , Object>();

    /**
     * Executed while injector is the current notifier, so the listener registers there and the
     * announcement is read before super.onCreate runs.
     */
    private void initInjection(Bundle savedInstanceState) {
        session = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    /**
     * Without extras, or without the announcement_item key, announcement keeps its current value.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("announcement_item")) {
            announcement = extras_.getParcelable("announcement_item");
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
        timeView = ((TextView) finder.internalFindViewById(R.id.time));
        contentView = ((TextView) finder.internalFindViewById(R.id.content));
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Setting the layout after the notifier is restored triggers onViewChanged through the
        // overridden setContentView.
        setContentView(R.layout.activity_announcement_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

}
