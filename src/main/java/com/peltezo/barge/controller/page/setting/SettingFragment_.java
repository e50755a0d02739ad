/*
 * Sets up the settings fragment around the base class. onCreate puts its own notifier in place,
 * creates the session before the base onCreate runs, and then puts the previous notifier back.
 * onCreateView keeps the root view for lookups, and onDestroyView clears it. initInjection
 * registers no listener, so the notification sent in onViewCreated leads to no view binding here.
 */
package com.peltezo.barge.controller.page.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;

public final class SettingFragment_
        extends SettingFragment
        implements HasViews {

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(final View view, final android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Created here so the session already exists when the base onCreate and the preference
        // listeners run.
        session = AppPreferences.factory.create(getActivity());
    }

}
