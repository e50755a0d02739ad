/*
 * Ties the search fragment into the fragment lifecycle through AndroidAnnotations. In onCreate it
 * loads terminalValues from resources. It inflates fragment_vessel_search when the parent returns
 * no view, and once the view exists it binds the layout views to the parent's fields and hooks up
 * the submit button. onCreate swaps in this fragment's own notifier so the registration in
 * initState lands on it; onViewCreated then fires that notifier, which calls onViewChanged.
 * onDestroyView nulls every view field, so any view field read after that point is null.
 */
package com.peltezo.barge.controller.page.vessel;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VesselSearchFragment_
    extends VesselSearchFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier scope = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object> ();

    /**
     * Runs before super.onCreate, so terminalValues is set before any view is bound or any spinner
     * listener fires.
     */
    private void initState(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        terminalValues = resources_.getStringArray(R.array.vessel_search_terminal_values);
    }

    public static VesselSearchFragment_.Builder builder() {
        return new VesselSearchFragment_.Builder();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets the root view, or after onDestroyView clears it.
        if (this.rootView == null) {
            return null;
        }
        return ((T)(this.rootView.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs from onViewChanged in onViewCreated. setupSpinners is called last, because it
        // needs every spinner to be bound first.
        scrollView = ((ScrollView) finder.internalFindViewById(R.id.login_form));
        contentFrame = ((FrameLayout) finder.internalFindViewById(R.id.content));
        progressBar = ((ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        terminalSpinner = ((Spinner) finder.internalFindViewById(R.id.terminal_spinner));
        vesselSpinner = ((Spinner) finder.internalFindViewById(R.id.vessel_spinner));
        linerSpinner = ((Spinner) finder.internalFindViewById(R.id.shipping_line_spinner));
        View view = finder.internalFindViewById(R.id.search_submit);
        // If the layout has no search_submit view, no click handler is attached.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VesselSearchFragment_.this.onSubmitClicked();
                }

            });
        }
        setupSpinners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was in place before. It is put back after
        // super.onCreate, so registrations made elsewhere are unaffected.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(scope);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the parent's onCreateView gives no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vessel_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        scrollView = null;
        contentFrame = null;
        progressBar = null;
        terminalSpinner = null;
        vesselSpinner = null;
        linerSpinner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scope.notifyViewChanged(this);
    }

    public static class Builder
        extends FragmentBuilder<VesselSearchFragment_.Builder, VesselSearchFragment>
    {


        @Override
        public VesselSearchFragment build() {
            // Builds this subclass rather than the parent, because only this subclass binds the
            // views; args comes from FragmentBuilder.
            VesselSearchFragment_ fragment_ = new VesselSearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
