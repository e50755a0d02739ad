/*
 * Adds the creation and view plumbing for TutorialFragment. onCreate makes injector_ the current
 * notifier while registering and running the base onCreate. onCreateView keeps the base view, or
 * inflates fragment_tutorial if the base returns null. onViewCreated then notifies listeners, and
 * onDestroyView drops the stored root so later lookups return null. The builder creates this
 * subclass with the builder's arguments.
 */
package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Inflates the tutorial layout when the base gives no view; the base binds the views, attaches the
 * click handlers and builds the pager.
 */
public final class TutorialFragment_
  extends TutorialFragment
  implements HasViews, OnViewChangedListener
{

  private View rootView_;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
  }

  public static TutorialFragment_ .TutorialFragmentBuilder builder() {
    return new TutorialFragment_ .TutorialFragmentBuilder();
  }

  @Override
  public<T extends android.view.View> T internalFindViewById(int id) {
    // Before onCreateView, or after onDestroyView, there is no root, so every lookup returns null.
    if (rootView_ == null) {
      return null;
    }
    return ((T) rootView_.findViewById(id));
  }

  /**
   * The base binds its own views (TutorialBinding) and sets its listeners in onCreateView, so
   * there is nothing to look up here.
   */
  @Override
  public void onViewChanged(HasViews finder) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier means the registration in init_ goes to this fragment's injector_ and
    // not to another component's. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousScope_);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      rootView_ = inflater.inflate(R.layout.fragment_tutorial, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root releases the destroyed view and turns later internalFindViewById calls
    // into null results.
    rootView_ = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the base onViewCreated, so listeners see a fully created view.
    injector_.notifyViewChanged(((HasViews) this));
  }

  public static class TutorialFragmentBuilder
    extends FragmentBuilder<TutorialFragment_ .TutorialFragmentBuilder, TutorialFragment>
  {


    public TutorialFragment build() {
      // The returned object is this subclass, typed as the base, so the wiring above always
      // applies.
      TutorialFragment_ fragment_ = new TutorialFragment_ ();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
