/*
 * Holds the announcement detail screen's fields and views for TerminalMapDetailActivity: it reads
 * the map image URL and the title string resource id from the launching Intent and looks up the
 * toolbar and zoomable network image. onCreate installs its own OnViewChangedNotifier, creates the
 * session and reads the extras, then restores the previous notifier and sets the detail layout.
 * Each setContentView overload then notifies the injector, which calls onViewChanged to look up
 * the views before setupViews runs. setIntent rereads the extras, so a new Intent replaces the
 * stored URL and title.
 */
package com.peltezo.barge.controller.page.map;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.volleyextensions.view.MultiLevelSingleTapZoomNetworkImageView;
import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class TerminalMapDetailActivity_
    extends TerminalMapDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedObjects = new HashMap<Class<?> , Object>();

    /**
     * Runs while onCreate has injector installed as the current notifier, so the static
     * registration attaches this listener to injector rather than to an outer scope.
     */
    private void initInjection(Bundle savedInstanceState) {
        session = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    /**
     * With no extras or a missing key, terminalMapUrl and mapNameResId keep whatever value they
     * already had; no default is written.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("terminal_map")) {
                terminalMapUrl = extras_.getString("terminal_map");
            }
            if (extras_.containsKey("map_name")) {
                mapNameResId = extras_.getInt("map_name");
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
        terminalMapImage = ((MultiLevelSingleTapZoomNetworkImageView) finder.internalFindViewById(R.id.terminal_map_image));
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // The layout is set after the previous notifier is restored; the overridden setContentView
        // below then fires onViewChanged through injector.
        setContentView(R.layout.activity_terminal_map_detail);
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
