/*
 * Subclass of MainFragment that creates the user session, inflates fragment_main and binds the
 * navigation grid and the three switch buttons before calling setupViews. It registers with its
 * own OnViewChangedNotifier during onCreate; onViewCreated fires that notifier after onCreateView
 * has stored the root, and onDestroyView clears the root and view fields.
 */
package com.peltezo.barge.controller.page.home;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> instanceCache = new HashMap<Class<?>,Object> ();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view every lookup returns null; setupViews needs these views, so binding
        // has to wait until onCreateView has run.
        if (this.rootView == null) {
            return null;
        }
        return ((T) this.rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        navRecyclerView = ((RecyclerView) finder.internalFindViewById(R.id.nav_recycler_view));
        hkiportSwitchButton = ((ImageView) finder.internalFindViewById(R.id.switch_app_button_hkiport));
        cmsSwitchButton = ((ImageView) finder.internalFindViewById(R.id.switch_app_button_cms));
        eroSwitchButton = ((ImageView) finder.internalFindViewById(R.id.switch_app_button_ero));
        // Runs only after all four fields are assigned, since setupViews uses each of them.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in initialize attaches to the current notifier, so it has to sit between
        // these two swaps.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void initialize(Bundle savedInstanceState) {
        // Created before super.onCreate, so the parent's creation already has a session to use.
        userSession = AppPreferences.factory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static MainFragment_.MainFragmentBuilder_ builder() {
        return new MainFragment_.MainFragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only when the parent returns no view is fragment_main inflated, unattached to the
        // container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the old view references so the destroyed hierarchy can be released; the next
        // onViewCreated binds the new one.
        rootView = null;
        navRecyclerView = null;
        hkiportSwitchButton = null;
        cmsSwitchButton = null;
        eroSwitchButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now rootView is set, so the lookups in onViewChanged resolve.
        viewInjector.notifyViewChanged(this);
    }

    public static class MainFragmentBuilder_
        extends FragmentBuilder<MainFragment_.MainFragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            // Building the subclass is what enables the view binding, while callers receive the
            // parent type.
            MainFragment_ fragment = new MainFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
