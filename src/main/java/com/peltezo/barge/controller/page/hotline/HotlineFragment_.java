/*
 * Adds view wiring and lifecycle hooks to HotlineFragment. onCreate installs this fragment's own
 * notifier while the fragment registers itself as a listener. onCreateView keeps or inflates the
 * root view. onViewCreated fires the notifier, which calls onViewChanged to find the RecyclerView
 * and run setupList. builder() creates instances with the arguments bundle set.
 */
package com.peltezo.barge.controller.page.hotline;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class HotlineFragment_
    extends HotlineFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();
    private View rootView;

    private void injectMembers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static HotlineFragment_.HotlineFragmentBuilder builder() {
        return new HotlineFragment_.HotlineFragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root view before onCreateView or after onDestroyView, so every lookup in
        // that window returns null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.recyclerView = ((RecyclerView) viewFinder.internalFindViewById(R.id.support_recycler_view));
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before injectMembers, because registration attaches this fragment to
        // whichever notifier is current. The displaced notifier is put back after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A view returned by the base class wins; fragment_hotline is inflated only when the base
        // returns null.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_hotline, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Clearing both references releases the destroyed view hierarchy. onViewChanged assigns
        // recyclerView again when the next view is created.
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }

    public static class HotlineFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<HotlineFragment_.HotlineFragmentBuilder, HotlineFragment>
    {


        public HotlineFragment build() {
            HotlineFragment_ fragment = new HotlineFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
