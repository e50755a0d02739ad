/*
 * Sets up the disclaimer screen around the base activity. onCreate puts its own notifier in place,
 * loads the session and the title and body strings, registers this object as a listener, runs the
 * base onCreate, puts the previous notifier back, and then sets the layout. Each setContentView
 * overload fires the notifier, which runs onViewChanged to find the body and toolbar views and
 * then call initViews. The strings are assigned before any content view is set, so they are ready
 * when initViews runs.
 */
package com.peltezo.barge.controller.page.setting;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DisclaimerActivity_
    extends DisclaimerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content, so it finds nothing before a content view has been set.
        return ((T) findViewById(id));
    }

    // binds the views once the content view is set
    @Override
    public void onViewChanged(HasViews finder) {
        bodyView = (TextView) finder.internalFindViewById(R.id.disclaimer_body);
        toolbar = (Toolbar) finder.internalFindViewById(R.id.toolbar);
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Runs after the previous notifier is restored, yet still reaches onViewChanged, because
        // the overrides below call viewInjector directly.
        setContentView(R.layout.activity_disclaimer);
    }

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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    private void initInjection(Bundle savedInstanceState) {
        Resources resources = this.getResources();
        session = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        titleText = resources.getString(R.string.disclaimer__title);
        bodyText = resources.getString(R.string.disclaimer__body);
    }

}
