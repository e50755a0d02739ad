/*
 * Completes BargeVoyageFragment: it injects the preferences object, copies arguments into the
 * request fields, inflates the layout, binds the four view fields and then calls setupViews. It
 * also offers a builder that writes those arguments. The order is needed: onCreate registers this
 * fragment with viewInjector, onCreateView sets rootView, and onViewCreated fires viewInjector.
 * onViewChanged can then find views through internalFindViewById before onResume uses them.
 * onDestroyView clears rootView and the view fields so none of them outlive the layout.
 */
package com.peltezo.barge.controller.page.barge;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BargeVoyageFragment_
    extends BargeVoyageFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; internalFindViewById searches only here.
     */
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?> , Object> ();

    /**
     * Runs before super.onCreate, so sessionManager and the request fields are set before any
     * parent lifecycle code reads them.
     */
    private void initialize(Bundle savedInstanceState) {
        sessionManager = AppPreferences.factory.create(getActivity());
        // Registers with whichever notifier is current, which onCreate has just made viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
    }

    public static BargeVoyageFragment_.FragmentBuilder_ builder() {
        return new BargeVoyageFragment_.FragmentBuilder_();
    }

    /**
     * Only keys that are present are copied, so a missing key leaves its field at the default: 0
     * for terminalId, null for the strings.
     */
    private void restoreArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("mTerminalId")) {
                terminalId = args_.getInt("mTerminalId");
            }
            if (args_.containsKey("mBargeId")) {
                bargeId = args_.getString("mBargeId");
            }
            if (args_.containsKey("mStartTime")) {
                startTime = args_.getString("mStartTime");
            }
            if (args_.containsKey("mEndTime")) {
                endTime = args_.getString("mEndTime");
            }
            if (args_.containsKey("mStartDate")) {
                startDate = args_.getString("mStartDate");
            }
            if (args_.containsKey("mEndDate")) {
                endDate = args_.getString("mEndDate");
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        loadingProgress = ((ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        refreshLayout = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.refresh_layout));
        emptyView = ((TextView) finder.internalFindViewById(android.R.id.empty));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.voyage_recycler_view));
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while initialize runs, then restores the previous one,
        // so the registration lands on viewInjector and not on another scope.
        OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_barge_voyage when the parent call supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = (inflater.inflate(R.layout.fragment_barge_voyage, container, false));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        loadingProgress = null;
        refreshLayout = null;
        emptyView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists. Each recreation of the view rebinds the
        // fields and runs setupViews again.
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Stores values under the same keys that restoreArguments reads. There is no setter for
     * mTerminalId, so a fragment built only through these setters keeps terminalId at 0.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<BargeVoyageFragment_.FragmentBuilder_, BargeVoyageFragment>
    {


        /**
         * Returns the subclass, so the argument restoring and view binding above take effect.
         */
        public BargeVoyageFragment build() {
            BargeVoyageFragment_ fragment_ = new BargeVoyageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public BargeVoyageFragment_.FragmentBuilder_ setBargeId(String bargeId) {
            args.putString("mBargeId", bargeId);
            return this;
        }

        public BargeVoyageFragment_.FragmentBuilder_ setStartTime(String startTime) {
            args.putString("mStartTime", startTime);
            return this;
        }

        public BargeVoyageFragment_.FragmentBuilder_ setEndTime(String endTime) {
            args.putString("mEndTime", endTime);
            return this;
        }

        public BargeVoyageFragment_.FragmentBuilder_ setStartDate(String startDate) {
            args.putString("mStartDate", startDate);
            return this;
        }

        public BargeVoyageFragment_.FragmentBuilder_ setEndDate(String endDate) {
            args.putString("mEndDate", endDate);
            return this;
        }

    }

}
