/*
 * Subclass of BargeNoticeDetailActivity that sets up its session, intent payload and views before
 * the parent uses them. onCreate installs this instance's notifier and registers the activity as
 * its listener. It then fills userSession and noticeItem from the intent, runs the parent onCreate
 * and restores the previous notifier. Setting the detail layout makes the notifier call
 * onViewChanged, which looks up the toolbar, time, content and image views and then calls
 * setupViews. A later setIntent reloads noticeItem from the new extras.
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

public final class BargeNoticeDetailActivity_ extends BargeNoticeDetailActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();
  private void initInjections(Bundle savedInstanceState) {
    this.userSession = AppPreferences.factory.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadNoticeItem();
  }

  private void loadNoticeItem() {
    final Bundle args = getIntent().getExtras();
    // Without extras or without this key, noticeItem keeps whatever value it already had.
    if (args != null && args.containsKey("barge_notice_item")) {
      this.noticeItem = args.getParcelable("barge_notice_item");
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
    this.imageView = ((android.widget.ImageView) (finder.internalFindViewById(R.id.imageViewBargeNotice)));
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap scopes registration: registerOnViewChangedListener in initInjections adds this
    // activity to injector rather than to whichever notifier was current, and the old one is put
    // back once creation is done.
    final OnViewChangedNotifier previousInjectionScope = OnViewChangedNotifier.replaceNotifier(injector);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjectionScope);
    // The layout is set only after super.onCreate has returned, so setupViews runs after the
    // parent's own creation and sees the injected userSession and noticeItem.
    setContentView(R.layout.activity_barge_notice_detail);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each content change looks the views up again and calls setupViews again, so every
    // setContentView overload repeats the view setup.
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
