/*
 * Adds lifecycle hooks and a builder to DisclaimerFragment. onCreate registers this fragment with
 * its own notifier for the span of super.onCreate. onCreateView keeps the base view or inflates
 * fragment_disclaimer. onViewCreated fires the notifier, whose listener step, onViewChanged, does
 * nothing. builder() creates instances with the arguments bundle set.
 */
package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class DisclaimerFragment_
    extends DisclaimerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();
    private View rootView;

    private void injectMembers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static DisclaimerFragment_.DisclaimerFragmentBuilder builder() {
        return new DisclaimerFragment_.DisclaimerFragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view is held, that is before onCreateView and after
        // onDestroyView.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    /**
     * The base binds its own views (FragmentDisclaimerBinding) and sets its listeners in
     * onCreateView, so there is nothing to look up here.
     */
    @Override
    public void onViewChanged(HasViews containerView) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so that notifier can be restored once
        // super.onCreate has run with this fragment registered.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The base view takes priority; fragment_disclaimer is inflated only when the base returns
        // null.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_disclaimer, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the old view so internalFindViewById stops searching a hierarchy that has been
        // destroyed.
        this.rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }

    public static class DisclaimerFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<DisclaimerFragment_.DisclaimerFragmentBuilder, DisclaimerFragment>
    {


        public DisclaimerFragment build() {
            // The concrete subclass is built, so the hooks above run even though build returns the
            // base type.
            DisclaimerFragment_ fragment = new DisclaimerFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
