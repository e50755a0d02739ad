/*
 * Subclass of NoticeDetailActivity that fills its session and its notice item from the intent
 * before the parent's onCreate, then sets the notice detail layout. Setting the layout notifies
 * this activity's own OnViewChangedNotifier, so onViewChanged looks up the toolbar, time and
 * content views and calls setupViews. Every setContentView overload repeats that lookup. A later
 * setIntent reloads the item from the new extras.
 */
package com.peltezo.barge.controller.page.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class NoticeDetailActivity_ extends NoticeDetailActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();
  private void initInjections(Bundle savedInstanceState) {
    this.userSession = AppPreferences.factory.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadNoticeItem();
  }

  private void loadNoticeItem() {
    final Bundle args = getIntent().getExtras();
    // The item is read from the announcement_item extra; missing extras or a missing key leave
    // noticeItem unchanged.
    if (args != null && args.containsKey("announcement_item")) {
      this.noticeItem = args.getParcelable("announcement_item");
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) (findViewById(id)));
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.toolbar = ((androidx.appcompat.widget.Toolbar) (finder.internalFindViewById(R.id.toolbar)));
    this.timeView = ((android.widget.TextView) (finder.internalFindViewById(R.id.time)));
    this.contentView = ((android.widget.TextView) (finder.internalFindViewById(R.id.content)));
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // initInjections runs before super.onCreate, so userSession and noticeItem are already set
    // when the parent's onCreate runs.
    final OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injector);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
    // The layout is set after the previous notifier is restored, and the notification still
    // reaches this activity because injector is used directly.
    setContentView(R.layout.activity_notice_detail);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view,
      final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // This keeps noticeItem in step with the new intent, but views are not bound again here, so
    // setupViews sees the new item only after the next setContentView.
    loadNoticeItem();
  }
}
