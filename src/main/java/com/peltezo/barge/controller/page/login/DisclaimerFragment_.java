package com.peltezo.barge.controller.page.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class DisclaimerFragment_
    extends DisclaimerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();
    private View rootView;

    private void injectMembers(Bundle savedInstanceState) {
        Resources res = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.bodyText = res.getString(R.string.disclaimer__body);
    }

    public static DisclaimerFragment_.FragmentBuilder builder() {
        return new DisclaimerFragment_.FragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews containerView) {
        this.bodyView = ((TextView) containerView.internalFindViewById(R.id.disclaimer_body));
        this.confirmCheckBox = ((CheckBox) containerView.internalFindViewById(R.id.accept_confirm));
        this.acceptButton = ((Button) containerView.internalFindViewById(R.id.accept_disclaimer));
        this.declineButton = ((Button) containerView.internalFindViewById(R.id.decline_disclaimer));
        if (acceptButton!= null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DisclaimerFragment_.this.onAccept();
                }
            });
        }
        if (declineButton!= null) {
            declineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DisclaimerFragment_.this.onDecline();
                }
            });
        }
        if (confirmCheckBox!= null) {
            confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    DisclaimerFragment_.this.onConfirmChanged(compoundButton, b);
                }
            });
        }
        this.resetState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_disclaimer, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.bodyView = null;
        this.confirmCheckBox = null;
        this.acceptButton = null;
        this.declineButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }

    public static class FragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<DisclaimerFragment_.FragmentBuilder, DisclaimerFragment>
    {


        public DisclaimerFragment build() {
            DisclaimerFragment_ fragment = new DisclaimerFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
