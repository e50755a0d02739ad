package com.peltezo.barge.controller.page.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Subclass that creates the input-method service and inflates fragment_login when the base gives no
 * view; the base binds the views and wires the button and editor callbacks.
 */
public final class LoginFragment_
  extends LoginFragment
  implements HasViews, OnViewChangedListener
{

  private View rootView_;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  /**
   * Runs before super.onCreate so that api and inputMethodManager are already set when the
   * parent's onCreate runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    inputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  public static LoginFragment_ .LoginFragmentBuilder builder() {
    return new LoginFragment_ .LoginFragmentBuilder();
  }

  /**
   * Returns null until onCreateView has stored a root view and again after onDestroyView, so a
   * bind before or after that finds nothing.
   */
  @Override
  public<T extends android.view.View> T internalFindViewById(int id) {
    if (rootView_ == null) {
      return null;
    }
    return ((T) rootView_.findViewById(id));
  }

  /**
   * The base binds its own views (FragmentLoginBinding) and sets its listeners in onCreateView, so
   * there is nothing to look up here.
   */
  @Override
  public void onViewChanged(HasViews finder) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // make this fragment's scope current while initialising, then restore the previous one
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousScope_);
  }

  /**
   * The parent's view takes precedence; fragment_login is inflated only when the parent returns
   * none. attachToRoot is false because the fragment manager adds the view itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return rootView_;
  }

  /**
   * Clears every view reference so that a recreated view is bound fresh and the old hierarchy is
   * not held after it is destroyed.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView_ = null;
  }

  /**
   * Views are bound here rather than in onCreateView because super.onViewCreated must run first.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector_.notifyViewChanged(((HasViews) this));
  }

  public static class LoginFragmentBuilder
    extends FragmentBuilder<LoginFragment_ .LoginFragmentBuilder, LoginFragment>
  {


    /**
     * Always returns the generated subclass, carrying the builder's arguments, so the injection
     * and binding above take effect.
     */
    public LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_ ();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
