package com.peltezo.barge.controller.page.notice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Binds the views and the session into NoticeListFragment and inflates its layout.
 */
public final class NoticeListFragment_
    extends NoticeListFragment
    implements ViewFinder, ViewFinderHost
{

    private View rootView;
    private final InjectionScope viewInjector = new InjectionScope();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T extends View> T findView(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    // binds the views once the layout is available
    @Override
    public void onViewChanged(ViewFinder finder) {
        loadingView = finder.findView(R.id.loading_progress);
        refreshLayout = (SwipeRefreshLayout) finder.findView(R.id.refresh_layout);
        emptyView = (TextView) finder.findView(android.R.id.empty);
        recyclerView = (RecyclerView) finder.findView(R.id.notice_recycler_view);
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final InjectionScope previousSession = InjectionScope.replace(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionScope.replace(previousSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The parent fragment builds no view of its own, so this layout is the one used.
            rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped together with the view, so a late network reply cannot
        // reach views that are gone; isAdded guards the callbacks.
        rootView = null;
        loadingView = null;
        refreshLayout = null;
        emptyView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(final View view, final android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    private void initInjection(Bundle savedInstanceState) {
        session = new UserSession(getActivity());
        InjectionScope.register(this);
    }

}
