/*
 * Generated subclass that wires ContainerDetailActivity: it reads the container number from the
 * "container_no" intent extra, creates the user session preferences and binds the toolbar once
 * content is set. onCreate registers this activity as a view listener while its own notifier is
 * current, calls the base onCreate, and then sets the layout. Each setContentView variant triggers
 * onViewChanged, which looks up the toolbar and calls setupToolbar. setIntent re-reads the extras,
 * so a newer intent replaces containerNo.
 */
package com.peltezo.barge.controller.page.container;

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

public final class ContainerDetailActivity_
    extends ContainerDetailActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectMap = new HashMap<Class<?>, Object>();

    private void initComponents(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(this);
        // Registration goes to whichever notifier is current, which is why this runs inside the
        // replaceNotifier window in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            if (intentExtras.containsKey("container_no")) {
                // The key matches the extra put by ContainerDetailSearchFragment; without it
                // containerNo keeps its previous value.
                containerNo = intentExtras.getString("container_no");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(final HasViews injector) {
        toolbar = ((Toolbar) injector.internalFindViewById(R.id.toolbar));
        // setupToolbar runs only after the toolbar field has been looked up in the new content.
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Runs after super.onCreate, so toolbar is still unset during the base onCreate; inflating
        // the layout fires onViewChanged through the setContentView override below.
        setContentView(R.layout.activity_container_detail);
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
    public void setIntent(Intent newIntent) {
        // Keeps containerNo in step with the latest intent instead of the one that started the
        // activity.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
