/*
 * Fills TerminalMapListFragment's session and recycler view and runs its setup once the view
 * exists. onCreate creates the session while its own notifier is installed. onCreateView inflates
 * fragment_terminal_map_list unless the parent returns a view. onViewCreated notifies the
 * injector, which looks up the recycler view and calls setupRecyclerView. onDestroyView clears the
 * stored views so the next view creation looks them up again, and the nested builder creates
 * instances carrying an argument Bundle.
 */
package com.peltezo.barge.controller.page.map;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class TerminalMapListFragment_
    extends TerminalMapListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedObjects = new HashMap<Class<?> , Object>();

    /**
     * Runs with injector installed by onCreate, so this fragment registers as injector's listener;
     * getActivity is already available because onCreate follows attachment.
     */
    private void initInjection(Bundle savedInstanceState) {
        session = AppPreferences.factory.create(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static TerminalMapListFragment_ .TerminalMapListFragmentBuilder createBuilder() {
        return new TerminalMapListFragment_ .TerminalMapListFragmentBuilder();
    }

    /**
     * Returns null before onCreateView stores the root view and again after onDestroyView clears
     * it.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs once per new fragment view, so the item list, adapter and decoration are rebuilt on
        // a fresh RecyclerView each time the view is recreated.
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.terminal_map_recycler_view));
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is tried first; the default layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_terminal_map_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references releases the old view hierarchy; onViewChanged assigns them
        // again for the next view.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    public static class TerminalMapListFragmentBuilder
        extends FragmentBuilder<TerminalMapListFragment_.TerminalMapListFragmentBuilder, TerminalMapListFragment>
    {


        /**
         * args is the Bundle collected through FragmentBuilder and is attached before the fragment
         * is returned.
         */
        public TerminalMapListFragment build() {
            TerminalMapListFragment_ fragment_ = new TerminalMapListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
