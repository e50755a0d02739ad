package com.peltezo.barge.controller.page.hotline;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

public final class HotlineFragment_
    extends HotlineFragment
    implements ViewFinder, ViewFinderHost
{

    private final InjectionScope injector = new InjectionScope();
    private final Map<Class<?>,Object> classObjects = new HashMap<Class<?>, Object>();
    private View rootView;

    private void injectMembers(Bundle savedInstanceState) {
        InjectionScope.bind(this);
    }

    public static HotlineFragment_.FragmentBuilder builder() {
        return new HotlineFragment_.FragmentBuilder();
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
    public void bindViews(ViewFinder viewFinder) {
        this.recyclerView = ((RecyclerView) viewFinder.findView(R.id.support_recycler_view));
        setupList();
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
            rootView = layoutInflater.inflate(R.layout.fragment_hotline, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.injectViews(this);
    }

    public static class FragmentBuilder
        extends unnamed.FragmentBuilder<HotlineFragment_.FragmentBuilder, HotlineFragment>
    {


        public HotlineFragment build() {
            HotlineFragment_ fragment = new HotlineFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
