/*
 * Adds setup to StowageSearchFragment. onCreate makes this instance's notifier current, registers
 * for view callbacks and reads defaultValueJson from the arguments. onCreateView keeps the
 * superclass's view or inflates fragment_stowage_search. onViewCreated fires the notifier, whose
 * onViewChanged binds the form fields, attaches the picker, submit and editor-action listeners,
 * and then calls setUpForm. The arguments are read in onCreate, before setUpForm runs, so the
 * defaults it computes see the supplied DefaultValueJson. FragmentBuilder_ stores that object
 * under the key readArguments looks for.
 */
package com.peltezo.barge.controller.page.stowage;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.DefaultValueJson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class StowageSearchFragment_ extends StowageSearchFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set from onCreateView until onDestroyView; lookups return null outside that span.
     */
    private View rootView;
    private final OnViewChangedNotifier viewDelegate = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's scope current while the superclass initializes, then restore the previous one.
        OnViewChangedNotifier prevDelegated = OnViewChangedNotifier.replaceNotifier(viewDelegate);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prevDelegated);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate, before any view exists, so defaultValueJson is set by the time
        // setUpForm runs.
        readArguments();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation with attachToRoot false, since the fragment manager attaches the
            // returned view.
            rootView = inflater.inflate(R.layout.fragment_stowage_search, container, false);
        }
        return rootView;
    }

    /**
     * Clears view references so they do not outlive the destroyed view; onViewChanged restores them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        searchForm = null;
        bargeIdLayout = null;
        bargeIdInput = null;
        startDateInput = null;
        endDateInput = null;
    }

    @Override
    @SuppressWarnings({ "unchecked", "uncheck" })
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        View view = rootView.findViewById(id);
        return (T) view;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after super.onViewCreated, when rootView is already set, so the lookups in
        // onViewChanged succeed.
        viewDelegate.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        searchForm = ((LinearLayout) finder.internalFindViewById(R.id.search_form));
        bargeIdLayout = ((TextInputLayout) finder.internalFindViewById(R.id.barge_id_layout));
        bargeIdInput = ((EditText) finder.internalFindViewById(R.id.barge_id));
        startDateInput = ((EditText) finder.internalFindViewById(R.id.berthstartdate));
        endDateInput = ((EditText) finder.internalFindViewById(R.id.berthenddate));
        // The submit button is not stored; it only gets a click listener.
        View viewById_search = finder.internalFindViewById(R.id.search_submit);
        // Listeners are attached only to views the layout provides.
        if (startDateInput!= null) {
            startDateInput.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Clicking the date field opens the picker, which is filled in from that
                    // field's current text.
                    showStartPicker(view);
                }
            });
        }
        if (endDateInput!= null) {
            endDateInput.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showEndPicker(view);
                }
            });
        }
        if (viewById_search!= null) {
            viewById_search.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    submit();
                }
            });
        }
        if (bargeIdInput!= null) {
            bargeIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    // Returns the handler's result, so actions it does not handle fall through to
                    // the default behaviour.
                    return handleEditorAction(textView, id, keyEvent);
                }
            });
        }
        // setUpForm uses bargeIdInput, startDateInput and endDateInput, so it runs only after they
        // are assigned above.
        setUpForm();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without this key defaultValueJson stays null and setUpForm uses the resource
            // defaults.
            if (args.containsKey("mDefaultValueJson")) {
                defaultValueJson = ((DefaultValueJson) args.getParcelable("mDefaultValueJson"));
            }
        }
    }

    /**
     * Builds a StowageSearchFragment_ whose arguments carry an optional DefaultValueJson; leaving
     * the setter uncalled leaves the key absent.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StowageSearchFragment>
    {


        @Override
        public StowageSearchFragment build() {
            StowageSearchFragment_ fragment = new StowageSearchFragment_();
            // Arguments are set before the fragment is added, as setArguments requires.
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ setDefaultValueJson(DefaultValueJson defaultValueJson) {
            args.putParcelable("mDefaultValueJson", defaultValueJson);
            return this;
        }

    }

}
