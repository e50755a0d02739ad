/*
 * Subclass of BargeNoticeListFragment that supplies its preferences, inflates its layout and binds
 * its views. onCreate fills userSession and registers the fragment with its own notifier.
 * onCreateView inflates the list layout when the parent returns no view, and keeps the result as
 * rootView. onViewCreated then notifies, so onViewChanged looks up four views under rootView and
 * calls setupAndFetch. onDestroyView drops rootView and those view fields, and the static builder
 * creates an instance carrying any arguments set on it.
 */
package com.peltezo.barge.controller.page.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeNoticeListFragment_ extends BargeNoticeListFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();
  private View rootView;
  private void initInjections(Bundle savedInstanceState) {
    this.userSession = AppPreferences.factory.create(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static BargeNoticeListFragmentBuilder builder() {
    return new BargeNoticeListFragmentBuilder();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so lookups made then leave the
    // fields null.
    if (rootView != null) {
      return ((T) (rootView.findViewById(id)));
    } else {
      return null;
    }
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.loadingView = ((android.view.View) (finder.internalFindViewById(R.id.loading_progress)));
    this.refreshLayout = ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) (finder.internalFindViewById(R.id.refresh_layout)));
    this.emptyView = ((android.widget.TextView) (finder.internalFindViewById(android.R.id.empty)));
    this.recyclerView = ((androidx.recyclerview.widget.RecyclerView) (finder.internalFindViewById(R.id.notice_recycler_view)));
    setupAndFetch();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registerOnViewChangedListener in initInjections attach this fragment to
    // injector; the previous notifier is restored once creation finishes.
    final OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injector);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // A view from the parent takes precedence; otherwise the layout is inflated without attaching
    // it to container, as Fragment requires.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the old view hierarchy so it is not held past destruction; the next onViewCreated
    // binds fresh views.
    rootView = null;
    this.loadingView = null;
    this.refreshLayout = null;
    this.emptyView = null;
    this.recyclerView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This leads to onViewChanged and so to setupAndFetch, which means every view recreation
    // triggers a fresh network fetch.
    injector.notifyViewChanged(this);
  }

  public static class BargeNoticeListFragmentBuilder extends FragmentBuilder<BargeNoticeListFragmentBuilder, BargeNoticeListFragment> {

    public BargeNoticeListFragment build() {
      BargeNoticeListFragment_ fragment_ = new BargeNoticeListFragment_();
      // args is the bundle collected by the FragmentBuilder setters, and it becomes the new
      // fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
