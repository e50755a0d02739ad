/*
 * Subclass of ContainerDetailSearchFragment that inflates the search layout, looks up the form
 * views and wires the submit button and the container-number field to the parent's handlers.
 * During onCreate it registers with its own OnViewChangedNotifier. Once onCreateView has stored
 * the root view, onViewCreated fires that notifier, and onViewChanged assigns the view fields,
 * attaches the listeners and runs setupViews. onDestroyView drops the root and the view fields so
 * that a later view is bound afresh.
 */
package com.peltezo.barge.controller.page.container;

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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ContainerDetailSearchFragment_
    extends ContainerDetailSearchFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> instanceCache = new HashMap<Class<?>,Object> ();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // rather than throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null if the id is absent from the inflated layout; the click and editor
        // wiring below checks for that, but setupViews is still called.
        containerLayout = ((LinearLayout) finder.internalFindViewById(R.id.search_form));
        containerNoInput = ((TextInputLayout) finder.internalFindViewById(R.id.container_no_layout));
        containerNoField = ((EditText) finder.internalFindViewById(R.id.container_no));
        {
            View view = finder.internalFindViewById(R.id.search_submit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View view) {
                        ContainerDetailSearchFragment_ .this.onSearchClick();
                    }

                }
                );
            }
        }
        if (containerNoField!= null) {
            // The result is passed straight through, so handleEditorAction alone decides whether
            // the editor action counts as consumed.
            containerNoField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView,int actionId,KeyEvent keyEvent) {
                    return ContainerDetailSearchFragment_ .this.handleEditorAction(textView, actionId, keyEvent);
                }

            }
            );
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in injectDependencies attaches to whichever notifier is current, so it
        // must sit between these two swaps; restoring the previous one keeps other components'
        // registrations on their own notifier.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ContainerDetailSearchFragment_.ContainerDetailSearchFragmentBuilder_ builder() {
        return new ContainerDetailSearchFragment_.ContainerDetailSearchFragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Only when the parent supplies no view is the default search layout inflated, unattached
        // to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_container_detail_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment lives
        // on; onViewChanged reassigns them for the next view.
        rootView = null;
        containerLayout = null;
        containerNoInput = null;
        containerNoField = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    public static class ContainerDetailSearchFragmentBuilder_
        extends FragmentBuilder<ContainerDetailSearchFragment_.ContainerDetailSearchFragmentBuilder_, ContainerDetailSearchFragment>
    {


        @Override
        public ContainerDetailSearchFragment build() {
            // Building the subclass rather than the parent is what brings in the view binding,
            // while callers still see the parent type.
            ContainerDetailSearchFragment_ fragment = new ContainerDetailSearchFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
