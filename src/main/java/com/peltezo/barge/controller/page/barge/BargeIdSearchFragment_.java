/*
 * Wires BargeIdSearchFragment into its lifecycle. onCreate swaps in this fragment's notifier so
 * that init registers it, reads terminal values and reads arguments. onCreateView supplies
 * rootView, and onViewCreated then notifies, which makes onViewChanged bind the views and
 * listeners and call setupViews. onDestroyView drops the view references, and Builder produces
 * instances carrying their arguments.
 */
package com.peltezo.barge.controller.page.barge;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.DefaultValueJson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeIdSearchFragment_
    extends BargeIdSearchFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Holds the view from onCreateView until onDestroyView, and all view lookups go through it.
     */
    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    /**
     * Runs before super.onCreate, while viewInjector is the current notifier, so the listener
     * registration lands on this fragment's own injector.
     */
    private void init(Bundle savedInstanceStateBundle) {
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        terminalValues = resources_.getStringArray(R.array.barge_id_search_terminal_values);
        readArguments();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * When arguments or the key are missing, defaultValue keeps its current value.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("mDefaultValueJson")) {
                this.defaultValue = args.getParcelable("mDefaultValueJson");
            }
        }
    }

    @Override
    public <T
            extends View>
    T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups yield null
        // instead of throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    /**
     * Reached through notifyViewChanged in onViewCreated. Each listener is attached only when its
     * view was found, and setupViews comes last because it uses the bound fields.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.searchForm = ((android.widget.LinearLayout) finder.internalFindViewById(R.id.search_form));
        this.bargeIdLayout = ((com.google.android.material.textfield.TextInputLayout) finder.internalFindViewById(R.id.barge_id_layout));
        this.bargeIdInput = ((android.widget.EditText) finder.internalFindViewById(R.id.barge_id));
        // The submit button is not kept in a field; it only receives a click listener.
        View view = finder.internalFindViewById(R.id.search_submit);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSubmit();
                }

            });
        }
        if (bargeIdInput!= null) {
            bargeIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    return onSearchEditorAction(view, actionId, event);
                }

            });
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init register this fragment with its own injector. The previous scope
        // is restored afterwards.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept. The layout is inflated only when it returns null,
        // with attachToRoot false because the fragment manager adds the view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_barge_id_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so these references are cleared. They are bound again
        // on the next onViewCreated.
        super.onDestroyView();
        rootView = null;
        this.searchForm = null;
        this.bargeIdLayout = null;
        this.bargeIdInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after the view exists, so onViewChanged finds the search form and setupViews
        // can use the bound fields.
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Chains argument setters on the args bundle inherited from FragmentBuilder.
     */
    public static class Builder
        extends FragmentBuilder<Builder, BargeIdSearchFragment> {


        /**
         * Uses the same key that readArguments looks up.
         */
        public Builder withDefaultValue(DefaultValueJson defaultValue) {
            args.putParcelable("mDefaultValueJson", defaultValue);
            return this;
        }

        public BargeIdSearchFragment build() {
            // Returns the wiring subclass so that init and view binding run, while callers see it
            // only as BargeIdSearchFragment.
            BargeIdSearchFragment_ fragment = new BargeIdSearchFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
