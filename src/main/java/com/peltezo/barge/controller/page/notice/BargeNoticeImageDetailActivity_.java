/*
 * Subclass of BargeNoticeImageDetailActivity that copies the notice parcel from the intent into
 * bargeNoticeItem before the parent's onCreate runs. It copies it again whenever setIntent
 * supplies a new intent. The activity registers itself with its own OnViewChangedNotifier during
 * creation, but onViewChanged does nothing. Its setContentView overrides therefore only notify an
 * empty listener, and this class sets no layout itself.
 */
package com.peltezo.barge.controller.page.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeNoticeImageDetailActivity_ extends BargeNoticeImageDetailActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();
  private void initInjections(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadNoticeItem();
  }

  private void loadNoticeItem() {
    final Bundle args = getIntent().getExtras();
    if (args != null && args.containsKey("barge_notice_item")) {
      // The list fragment uses the same extra key when it opens this screen; without extras or the
      // key, the field is left unchanged.
      this.bargeNoticeItem = args.getParcelable("barge_notice_item");
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) (findViewById(id)));
  }

  /**
   * Left empty: no view fields are looked up when the content view changes.
   */
  @Override
  public void onViewChanged(HasViews finder) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in injector means the registration in initInjections attaches to this activity's
    // notifier; restoring the previous one afterwards leaves the shared current notifier as it
    // was.
    final OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injector);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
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
    loadNoticeItem();
  }
}
