/*
 * Adds preference injection and view setup to LoginActivity. onCreate fills userSession before the
 * base onCreate runs and then sets the activity_login layout. Every setContentView variant fires
 * the notifier, which calls setupViews once the views exist.
 */
package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();

    private void injectMembers(Bundle savedInstanceState) {
        // userSession is assigned before super.onCreate, so the base onCreate can already use it.
        this.userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content view, so a lookup finds nothing until a content view is
        // set.
        return ((T) findViewById(id));
    }


    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the previous notifier is restored. notifyViewChanged still goes
        // through this activity's own injector field, so setupViews runs.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
