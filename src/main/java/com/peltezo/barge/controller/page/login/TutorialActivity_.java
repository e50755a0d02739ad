/*
 * Adds startup wiring to TutorialActivity. In onCreate it fills userSession and registers this
 * activity for view-change callbacks, then runs the base onCreate and sets the tutorial layout.
 * Every setContentView variant then fires onViewChanged, which calls initViews.
 */
package com.peltezo.barge.controller.page.login;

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

public final class TutorialActivity_
  extends TutorialActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  /**
   * Runs before super.onCreate, so userSession is already set when the base onCreate runs. The
   * listener is registered with injector_, which onCreate has made the current notifier.
   */
  private void init_(Bundle savedInstanceState) {
    userSession = AppPreferences.factory.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
  }

  /**
   * The cast is unchecked, so asking for the wrong view type fails at the point of use, not here.
   */
  @Override
  public<T extends android.view.View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Runs after every setContentView call, so setting the content again runs initViews again.
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousScope_);
    // Called after the previous notifier is restored; the setContentView overrides still reach
    // this activity through injector_ itself.
    setContentView(R.layout.activity_tutorial);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying only after super.setContentView ensures initViews sees the new view hierarchy.
    injector_.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector_.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector_.notifyViewChanged(((HasViews) this));
  }

}
