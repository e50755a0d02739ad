/*
 * Builds the notice list fragment's views and preferences around the base class's lifecycle.
 * onCreate puts its own notifier in place while it creates the session and registers this object
 * as a listener, then puts the previous notifier back. onCreateView keeps the root view for
 * lookups, and onViewCreated fires the notifier, which runs onViewChanged to find the four views
 * and call initViews. onDestroyView drops the root and every view field, so nothing keeps a view
 * from an old layout.
 */
package com.peltezo.barge.controller.page.notice;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class NoticeListFragment_
    extends NoticeListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when there is no root view to
        // search.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    // binds the views once the layout is available
    @Override
    public void onViewChanged(HasViews finder) {
        loadingView = finder.internalFindViewById(R.id.loading_progress);
        refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.refresh_layout);
        emptyView = (TextView) finder.internalFindViewById(android.R.id.empty);
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.notice_recycler_view);
        // Called last because initViews uses all four fields set above it.
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this swap makes the listener land
        // on viewInjector. Putting the previous notifier back afterwards leaves other scopes
        // untouched.
        final OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching to the container, because the fragment manager adds the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        session = AppPreferences.factory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
