/*
 * Subclass of BargeIdRequestFragment that fills the base's view fields and its userSession, then
 * sends the submit button and the email field's editor actions to base methods. During onCreate
 * the fragment's own notifier is made the current scope, so initialize can register the fragment
 * with it. Once the view exists, onViewCreated fires that notifier, which calls onViewChanged;
 * onViewChanged looks up each view in rootView, attaches the listeners and calls setupViews. New
 * instances come from builder(), whose build step hands its argument bundle to the new fragment.
 */
package com.peltezo.barge.controller.page.bargeId;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeIdRequestFragment_ extends BargeIdRequestFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs; onViewCreated fires it once for each
     * created view.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();
    private View rootView;

    /**
     * Runs inside onCreate while viewInjector is the active scope, so
     * registerOnViewChangedListener(this) attaches this fragment to that scope and not to whichever
     * scope was active before.
     */
    private void initialize(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base class's own onCreate can already use
        // userSession.
        userSession = AppPreferences.factory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Callers get a builder typed to the base class, but build() always creates this subclass, so
     * the view binding below still runs.
     */
    public static BargeIdRequestFragmentBuilder builder() {
        return new BargeIdRequestFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Any id missing from the layout leaves its field null; the two listener blocks below
        // check for null, so a layout without those ids just skips them.
        progressBar = ((ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        requestFormLayout = ((LinearLayout) finder.internalFindViewById(R.id.request_form_layout));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.nav_main_recycler_view));
        emailLayout = ((TextInputLayout) finder.internalFindViewById(R.id.email_layout));
        emailAddressView = ((EditText) finder.internalFindViewById(R.id.email_address));
        amendmentFormCheckBox = ((CheckBox) finder.internalFindViewById(R.id.amendment_form));
        registerFormCheckBox = ((CheckBox) finder.internalFindViewById(R.id.register_form));
        checkboxErrorView = ((TextView) finder.internalFindViewById(R.id.checkboxs_error_message));
        View view_request_submit_btn = finder.internalFindViewById(R.id.request_submit_btn);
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
                    // The result comes straight from handleEditorAction, so that method decides
                    // whether the editor action counts as handled.
                    return handleEditorAction(textView, actionId, keyEvent);
                }

            });
        }
        // Runs last, after every field is assigned and both listeners are attached, so setupViews
        // can rely on all of them.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the scope that was active before; keeping it allows the exact
        // previous scope to be restored afterwards.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous scope is restored only after super.onCreate, so anything the base registers
        // during its onCreate also attaches to viewInjector.
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base is kept; otherwise the layout is inflated without attaching
        // it to container, because the fragment manager attaches the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_barge_id_request, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the view is destroyed. After this, internalFindViewById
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
        // Binding waits until the view exists, because onViewChanged looks up ids in rootView.
        viewInjector.notifyViewChanged(this);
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
