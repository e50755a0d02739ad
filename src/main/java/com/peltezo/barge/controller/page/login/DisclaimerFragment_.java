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

import unnamed.InjectionScope;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

public final class DisclaimerFragment_
    extends DisclaimerFragment
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope injector = new InjectionScope();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();
    private View rootView;

    private void injectMembers(Bundle savedInstanceState) {
        Resources res = this.getActivity().getResources();
        InjectionScope.bind(this);
        this.bodyText = res.getString(R.string.disclaimer__body);
    }

    public static DisclaimerFragment_.FragmentBuilder builder() {
        return new DisclaimerFragment_.FragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findView(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void bindViews(ViewFinder containerView) {
        this.bodyView = ((TextView) containerView.findView(R.id.disclaimer_body));
        this.confirmCheckBox = ((CheckBox) containerView.findView(R.id.accept_confirm));
        this.acceptButton = ((Button) containerView.findView(R.id.accept_disclaimer));
        this.declineButton = ((Button) containerView.findView(R.id.decline_disclaimer));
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
        InjectionScope previousInjector = InjectionScope.swap(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.swap(previousInjector);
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
        this.injector.injectViews(this);
    }

    public static class FragmentBuilder
        extends unnamed.FragmentBuilder<DisclaimerFragment_.FragmentBuilder, DisclaimerFragment>
    {


        public DisclaimerFragment build() {
            DisclaimerFragment_ fragment = new DisclaimerFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
