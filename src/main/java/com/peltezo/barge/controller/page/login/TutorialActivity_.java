package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewFinderHost;

/**
 * Activity subclass whose views are bound whenever any setContentView overload runs.
 */
public final class TutorialActivity_
  extends TutorialActivity
  implements ViewFinder, ViewFinderHost
{

  private final InjectionScope injector_ = new InjectionScope();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  private void init_(Bundle savedInstanceState) {
    userSession = new UserSession(this);
    InjectionScope.registerListener(((ViewFinderHost) this));
  }

  @Override
  public<T extends android.view.View> T findViewByIdInternal(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void bindViews(ViewFinder f) {
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The scope is restored before setContentView, so the binding triggered there runs with the
    // previous scope current.
    InjectionScope previousScope_ = InjectionScope.swapCurrent(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swapCurrent(previousScope_);
    setContentView(R.layout.activity_tutorial);
  }

  /**
   * All three overloads notify the injector so views are rebound whichever form the caller uses.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector_.notifyViewsChanged(((ViewFinder) this));
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector_.notifyViewsChanged(((ViewFinder) this));
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector_.notifyViewsChanged(((ViewFinder) this));
  }

}
