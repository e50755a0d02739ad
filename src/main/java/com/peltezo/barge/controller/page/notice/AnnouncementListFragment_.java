/*
 * Fills AnnouncementListFragment's session and four view fields and starts its setup once the view
 * exists. onCreate creates the session while its own notifier is installed. onCreateView inflates
 * fragment_announcement_list unless the parent supplies a view. onViewCreated notifies the
 * injector, which looks up the progress, refresh, empty and list views and then calls
 * setUpAnnouncementView. onDestroyView clears every stored view, and the nested builder creates
 * instances carrying an argument Bundle.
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class AnnouncementListFragment_
    extends AnnouncementListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedObjects = new HashMap<Class<?> , Object>();

    /**
     * Runs while injector is the current notifier, so the registration attaches this fragment to
     * injector; the session depends on getActivity, which is set because onCreate follows
     * attachment.
     */
    private void initInjection(Bundle savedInstanceState) {
        session = AppPreferences.factory.create(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static AnnouncementListFragment_ .AnnouncementListFragmentBuilder createBuilder() {
        return new AnnouncementListFragment_ .AnnouncementListFragmentBuilder();
    }

    /**
     * Returns null while no root view is stored, before onCreateView or after onDestroyView.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All four views must be assigned before setUpAnnouncementView, which uses each one and
        // starts the network request.
        loadingProgress = ((View) finder.internalFindViewById(R.id.loading_progress));
        refreshLayout = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.refresh_layout));
        emptyView = ((TextView) finder.internalFindViewById(android.R.id.empty));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.notice_recycler_view));
        setUpAnnouncementView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is tried first; the default layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields releases the old hierarchy; the next onViewCreated looks them
        // up again and reruns setUpAnnouncementView, which sends a new request.
        super.onDestroyView();
        rootView = null;
        loadingProgress = null;
        refreshLayout = null;
        emptyView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    public static class AnnouncementListFragmentBuilder
        extends FragmentBuilder<AnnouncementListFragment_.AnnouncementListFragmentBuilder, AnnouncementListFragment>
    {


        /**
         * args is the Bundle collected through FragmentBuilder and is attached before the fragment
         * is returned.
         */
        public AnnouncementListFragment build() {
            AnnouncementListFragment_ fragment_ = new AnnouncementListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
