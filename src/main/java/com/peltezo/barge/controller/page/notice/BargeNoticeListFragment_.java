package com.peltezo.barge.controller.page.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentBuilder;
import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Injects the user session and views into BargeNoticeListFragment; views are bound in
 * onViewCreated, which then starts setupAndFetch.
 */
public final class BargeNoticeListFragment_ extends BargeNoticeListFragment implements ViewFinder, ViewFinderHost {

  private final InjectionScope injector = new InjectionScope();

  private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();
  private View rootView;
  private void initInjections(Bundle savedInstanceState) {
    this.userSession = new UserSession(getActivity());
    InjectionScope.inject(this);
  }

  public static BargeNoticeListFragmentBuilder builder() {
    return new BargeNoticeListFragmentBuilder();
  }

  @Override
  public <T extends View> T findView(int id) {
    // Returns null before onCreateView and after onDestroyView, because rootView is cleared at
    // that point.
    if (rootView != null) {
      return ((T) (rootView.findViewById(id)));
    } else {
      return null;
    }
  }

  @Override
  public void injectViews(ViewFinder finder) {
    this.loadingView = ((android.view.View) (finder.findView(R.id.loading_progress)));
    this.refreshLayout = ((android.support.v4.widget.SwipeRefreshLayout) (finder.findView(R.id.refresh_layout)));
    this.emptyView = ((android.widget.TextView) (finder.findView(android.R.id.empty)));
    this.recyclerView = ((android.support.v7.widget.RecyclerView) (finder.findView(R.id.notice_recycler_view)));
    setupAndFetch();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's injection scope is active only during initInjections and the parent
    // onCreate.
    final InjectionScope previousInjectionScope = InjectionScope.swapScope(injector);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swapScope(previousInjectionScope);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The parent does not supply a view here, so the notice list layout is inflated as a fallback.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are cleared so the fragment does not hold a destroyed view hierarchy; they
    // are set again on the next onViewCreated.
    rootView = null;
    this.loadingView = null;
    this.refreshLayout = null;
    this.emptyView = null;
    this.recyclerView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This leads to injectViews and so to setupAndFetch, which means every view recreation
    // triggers a fresh network fetch.
    injector.bindViews(this);
  }

  public static class BargeNoticeListFragmentBuilder extends FragmentBuilder<BargeNoticeListFragmentBuilder, BargeNoticeListFragment> {

    public BargeNoticeListFragment build() {
      BargeNoticeListFragment_ fragment_ = new BargeNoticeListFragment_();
      // The builder's accumulated args become this fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
