/*
 * Subclass that wires up the base fragment, including dependency injection, argument reading,
 * layout inflation and view lookup. onCreate() sets userSession, registers this object for
 * view-change notification and copies bundle arguments into the request fields, all before
 * super.onCreate(). onCreateView() inflates the layout, and onViewCreated() then triggers
 * onViewChanged(), which looks up the views and calls setupViews(). onDestroyView() clears the
 * view references again. FragmentBuilder_ writes the arguments under the same keys that
 * injectFragmentArguments_() reads.
 */
package com.peltezo.barge.controller.page.bargecheck;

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

import org.androidannotations.api.builder.FragmentBuilder;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class BargeCheckVoyageFragment_
    extends BargeCheckVoyageFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The root view that internalFindViewById() searches; it is null before onCreateView() and
     * after onDestroyView().
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener() inside init_ registers with whichever notifier is
        // current, so this instance's notifier is swapped in first and the previous one is
        // restored after super.onCreate().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class does not override onCreateView(), so this falls back to Fragment's
        // default; when that gives null, the layout is inflated here with attachToRoot set to
        // false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_barge_voyage, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the views exist; this leads to onViewChanged() and so to
        // setupViews().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // An unchecked cast; asking for the wrong view type throws ClassCastException where the
        // result is used.
        return ((T) contentView_.findViewById(id));
    }

    public static BargeCheckVoyageFragment_.FragmentBuilder_ builder() {
        return new BargeCheckVoyageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        loadingProgress = ((ProgressBar) viewFinder.internalFindViewById(R.id.loading_progress));
        refreshLayout = ((SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.refresh_layout));
        // The empty view is found by the platform id android.R.id.empty, not by an app id.
        emptyView = ((TextView) viewFinder.internalFindViewById(android.R.id.empty));
        recyclerView = ((RecyclerView) viewFinder.internalFindViewById(R.id.voyage_recycler_view));
        // Called only after all four view fields are assigned, which setupViews() requires.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the destroyed view tree is not held; listener callbacks that arrive
        // later are stopped by their isAdded() check.
        this.contentView_ = null;
        loadingProgress = null;
        refreshLayout = null;
        emptyView = null;
        recyclerView = null;
    }

    private void injectFragmentArguments_() {
        // Missing arguments, or missing keys, leave the matching field unchanged, so terminalId
        // keeps 0 and the strings stay null.
        Bundle args_ = getArguments();
        if (args_!= null) {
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
            if (args_.containsKey("mTerminalId")) {
                terminalId = args_.getInt("mTerminalId");
            }
        }
    }

    /**
     * Arguments collect in the inherited bundle args; only keys set through these methods reach
     * the fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<BargeCheckVoyageFragment_.FragmentBuilder_, BargeCheckVoyageFragment>
    {


        public BargeCheckVoyageFragment build() {
            BargeCheckVoyageFragment_ fragment_ = new BargeCheckVoyageFragment_();
            // The arguments are attached before the fragment is used, so onCreate() can inject
            // them.
            fragment_.setArguments(args);
            return fragment_;
        }

        public BargeCheckVoyageFragment_.FragmentBuilder_ bargeId(String bargeId) {
            // Each setter returns this for chaining. Its key must match the one read in
            // injectFragmentArguments_(), or the value is silently ignored.
            args.putString("mBargeId", bargeId);
            return this;
        }

        public BargeCheckVoyageFragment_.FragmentBuilder_ startTime(String startTime) {
            args.putString("mStartTime", startTime);
            return this;
        }

        public BargeCheckVoyageFragment_.FragmentBuilder_ endTime(String endTime) {
            args.putString("mEndTime", endTime);
            return this;
        }

        public BargeCheckVoyageFragment_.FragmentBuilder_ startDate(String startDate) {
            args.putString("mStartDate", startDate);
            return this;
        }

        public BargeCheckVoyageFragment_.FragmentBuilder_ endDate(String endDate) {
            args.putString("mEndDate", endDate);
            return this;
        }

    }

}
