/*
 * Adds argument and view wiring for TutorialPageFragment. The builder stores the image resource
 * under "mImageRes", and onCreate restores it into imageResId before the base onCreate runs. After
 * the view is created, onViewChanged looks up R.id.image and calls showImage. For example,
 * builder().imageResId(id).build() puts id in the arguments, then onCreate copies it to
 * imageResId, and after onViewCreated the page displays that drawable.
 */
package com.peltezo.barge.controller.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class TutorialPageFragment_
  extends TutorialPageFragment
  implements HasViews, OnViewChangedListener
{

  private View rootView_;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedObjects_ = new HashMap<Class<?> , Object>();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    restoreArguments();
  }

  public static TutorialPageFragmentBuilder builder() {
    return new TutorialPageFragmentBuilder();
  }

  /**
   * With no arguments, or no "mImageRes" key, imageResId is left unchanged.
   */
  private void restoreArguments() {
    Bundle args_ = this.getArguments();
    if (args_!= null) {
      if (args_.containsKey(("mImageRes"))) {
        imageResId = args_.getInt(("mImageRes"));
      }
    }
  }

  @Override
  public<T extends android.view.View> T internalFindViewById(int id) {
    if (rootView_ == null) {
      return null;
    }
    return ((T) rootView_.findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The lookup goes through rootView_, which onCreateView has set by this point because the
    // notify happens in onViewCreated.
    imageView = ((ImageView) finder.internalFindViewById(R.id.image));
    showImage();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(injector_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousScope_);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView_ = null;
    // imageView is cleared along with the root, so the fragment keeps no reference to the
    // destroyed view until the next onViewChanged rebinds it.
    imageView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector_.notifyViewChanged(((HasViews) this));
  }

  public static class TutorialPageFragmentBuilder
    extends FragmentBuilder<TutorialPageFragmentBuilder, TutorialPageFragment>
  {


    public TutorialPageFragment build() {
      TutorialPageFragment_ fragment_ = new TutorialPageFragment_ ();
      fragment_.setArguments(args);
      return fragment_;
    }

    public TutorialPageFragmentBuilder imageResId(int imageResId) {
      // The key must match the one restoreArguments reads, or the id is lost.
      args.putInt("mImageRes", imageResId);
      return this;
    }

  }

}
