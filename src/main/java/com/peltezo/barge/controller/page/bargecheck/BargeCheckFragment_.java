/*
 * Extends the fragment with the lifecycle wiring that binds its views and arguments. onCreate
 * makes this fragment's notifier current while init_ registers the fragment as listener, reads the
 * terminal values and copies the mDefaultValueJson argument, then restores the previous notifier.
 * After the view is created, onViewCreated fires the notifier, and onViewChanged looks up each
 * view, attaches click and editor listeners that call the base handlers, and finally runs
 * initViews. onDestroyView clears the view references, and Builder creates instances with their
 * arguments set.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.DefaultValueJson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BargeCheckFragment_
        extends BargeCheckFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;

    /**
     * Holds the listener registered in init_ and calls it when onViewCreated fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> objectCache_ = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment layout is inflated only when the superclass returns no view, without
        // attaching it to the container; the reference is kept for internalFindViewById.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_barge_check, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The bound views belong to the destroyed view; onViewChanged binds fresh ones when a new
        // view is created.
        searchForm = null;
        bargeIdLayout = null;
        barge_id = null;
        berthstartdate = null;
        berthenddate = null;
        date_time_set = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity, so this needs the fragment attached, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        terminalValues = resources_.getStringArray(R.array.barge_id_search_terminal_values);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // The field keeps its previous value when there are no arguments or the key is missing.
        if (args_ != null && args_.containsKey("mDefaultValueJson")) {
            mDefaultValueJson = args_.getParcelable("mDefaultValueJson");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, which makes each lookup in
        // onViewChanged null and its listener skipped.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchForm = (LinearLayout) hasViews.internalFindViewById(R.id.search_form);
        bargeIdLayout = (TextInputLayout) hasViews.internalFindViewById(R.id.barge_id_layout);
        barge_id = (EditText) hasViews.internalFindViewById(R.id.barge_id);
        berthstartdate = (EditText) hasViews.internalFindViewById(R.id.berthstartdate);
        berthenddate = (EditText) hasViews.internalFindViewById(R.id.berthenddate);
        date_time_set = (Button) hasViews.internalFindViewById(R.id.date_time_set);
        // The submit button is only needed to attach its listener, so it stays a local rather than
        // a field.
        View searchSubmit = hasViews.internalFindViewById(R.id.search_submit);
        if (berthstartdate != null) {
            berthstartdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BargeCheckFragment_.this.showStartPicker(view);
                }
            });
        }
        if (berthenddate != null) {
            berthenddate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BargeCheckFragment_.this.showEndPicker(view);
                }
            });
        }
        if (searchSubmit != null) {
            searchSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BargeCheckFragment_.this.search();
                }
            });
        }
        if (barge_id != null) {
            barge_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    return BargeCheckFragment_.this.handleEditorAction(view, actionId, event);
                }
            });
        }
        // Called last because initViews uses barge_id, berthstartdate and berthenddate, bound just
        // above.
        initViews();
    }

    public static class Builder
        extends FragmentBuilder<Builder, BargeCheckFragment>
    {


        public BargeCheckFragment build() {
            BargeCheckFragment_ fragment_ = new BargeCheckFragment_();
            // args is the Bundle held by FragmentBuilder; setArguments hands it to the fragment,
            // where injectFragmentArguments_ reads it in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public Builder withDefaultValue(DefaultValueJson defaultValue) {
            args.putParcelable("mDefaultValueJson", defaultValue);
            return this;
        }

    }

}
