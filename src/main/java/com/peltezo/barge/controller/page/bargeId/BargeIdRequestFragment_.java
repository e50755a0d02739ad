package com.peltezo.barge.controller.page.bargeId;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentBuilder;
import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Subclass of BargeIdRequestFragment that finds the views, fills its fields and wires their
 * listeners. Create it through builder() so the arguments get attached.
 */
public final class BargeIdRequestFragment_ extends BargeIdRequestFragment
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope viewInjector = new InjectionScope();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();
    private View rootView;

    /**
     * Runs inside onCreate while viewInjector is the active scope, so register(this) attaches this
     * fragment to that scope and not to whichever scope was active before.
     */
    private void initialize(Bundle savedInstanceState) {
        // The session is built from getActivity(), so this only works once the fragment is
        // attached to an activity, which holds by the time onCreate runs.
        userSession = new UserSession(getActivity());
        InjectionScope.register(this);
    }

    public static BargeIdRequestFragmentBuilder builder() {
        return new BargeIdRequestFragmentBuilder();
    }

    @Override
    public <T extends View> T findViewInLayout(int id) {
        // Before onCreateView and after onDestroyView there is no layout to search, so every
        // lookup returns null and the bound fields end up null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void bindViews(ViewFinder finder) {
        progressBar = ((ProgressBar) finder.findViewInLayout(R.id.loading_progress));
        requestFormLayout = ((LinearLayout) finder.findViewInLayout(R.id.request_form_layout));
        recyclerView = ((RecyclerView) finder.findViewInLayout(R.id.nav_main_recycler_view));
        emailLayout = ((TextInputLayout) finder.findViewInLayout(R.id.email_layout));
        emailAddressView = ((EditText) finder.findViewInLayout(R.id.email_address));
        amendmentFormCheckBox = ((CheckBox) finder.findViewInLayout(R.id.amendment_form));
        registerFormCheckBox = ((CheckBox) finder.findViewInLayout(R.id.register_form));
        checkboxErrorView = ((TextView) finder.findViewInLayout(R.id.checkboxs_error_message));
        View view_request_submit_btn = finder.findViewInLayout(R.id.request_submit_btn);
        // Each listener is attached only if its view exists, so a layout without that view still
        // binds without a crash.
        if (view_request_submit_btn!= null) {
            view_request_submit_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitRequest();
                }

            });
        }
        if (emailAddressView!= null) {
            emailAddressView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    return handleEditorAction(textView, actionId, keyEvent);
                }

            });
        }
        // setupViews runs only after every field is assigned, so it can use any of them.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's scope for the length of initialization and puts the previous
        // scope back afterwards, so nested activations stay balanced.
        InjectionScope previousScope = InjectionScope.activate(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.activate(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by the superclass takes precedence; fragment_barge_id_request is
        // inflated only when the superclass returns none.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_barge_id_request, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the view is destroyed. After this, findViewInLayout
        // returns null until the next onCreateView.
        rootView = null;
        progressBar = null;
        requestFormLayout = null;
        recyclerView = null;
        emailLayout = null;
        emailAddressView = null;
        amendmentFormCheckBox = null;
        registerFormCheckBox = null;
        checkboxErrorView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, because bindViews looks up ids in rootView.
        viewInjector.inject(this);
    }

    public static class BargeIdRequestFragmentBuilder
        extends FragmentBuilder<BargeIdRequestFragmentBuilder, BargeIdRequestFragment>
    {


        public BargeIdRequestFragment build() {
            BargeIdRequestFragment_ fragment_ = new BargeIdRequestFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
