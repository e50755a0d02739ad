/*
 * Subclass that loads the container list from the fragment arguments and the sort codes from
 * resources during onCreate. Once the view exists, it binds the list screen's view fields and
 * calls setupList. The builder stores the list under "bargeCntrs", the key loadArguments reads, so
 * a fragment made with builder().setContainers(list).build() has containers set before setupList
 * runs. onDestroyView drops only view references; containers and sortValues stay for the next
 * view.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.BargeCallJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeCheckContainerFragment_
    extends BargeCheckContainerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();
    private View rootView;

    private void initialize(Bundle savedInstanceState) {
        // getActivity() is needed here because initialize runs inside onCreate, while the fragment
        // is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before super.onCreate and before any view exists, so the spinner callback can
        // always index it.
        sortValues = resources_.getStringArray(R.array.barge_check__sorting_order_values);
        loadArguments();
    }

    public static BargeCheckContainerFragmentBuilder builder() {
        return new BargeCheckContainerFragmentBuilder();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // With no arguments or no "bargeCntrs" key, containers keeps its previous value, which is
        // null on a fresh instance.
        if (args!= null) {
            if (args.containsKey("bargeCntrs")) {
                containers = args.getParcelableArrayList("bargeCntrs");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so lookups made outside the view's lifetime yield
        // null fields.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.ctn_recycler_view));
        sortSpinner = ((Spinner) finder.internalFindViewById(R.id.sort_spinner));
        containerCountView = ((TextView) finder.internalFindViewById(R.id.container_count));
        emptyView = ((TextView) finder.internalFindViewById(R.id.empty_view));
        headerLayout = ((LinearLayout) finder.internalFindViewById(R.id.headerLayout));
        footerLayout = ((LinearLayout) finder.internalFindViewById(R.id.footerLayout));
        // Called only after all six fields are assigned, since setupList uses each of them.
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container list layout is inflated only when the base returns no view, and it is not
        // attached to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_barge_check_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // containers is not cleared, so a recreated view shows the same list in the order the last
        // sort left it.
        rootView = null;
        recyclerView = null;
        sortSpinner = null;
        containerCountView = null;
        emptyView = null;
        headerLayout = null;
        footerLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    public static class BargeCheckContainerFragmentBuilder
        extends FragmentBuilder<BargeCheckContainerFragmentBuilder, BargeCheckContainerFragment>
    {


        public BargeCheckContainerFragment build() {
            BargeCheckContainerFragment_ fragment_ = new BargeCheckContainerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public BargeCheckContainerFragmentBuilder setContainers(ArrayList<BargeCallJson.BargeCntr> containers_) {
            // This key must match the one loadArguments reads, or the fragment starts with
            // containers unset.
            args.putParcelableArrayList("bargeCntrs", containers_);
            return this;
        }

    }

}
