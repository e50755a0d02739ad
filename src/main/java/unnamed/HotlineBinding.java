/*
 * Gives the hotline screen a typed handle on its contact list. inflate builds fragment_hotline,
 * and bind finds the single RecyclerView under the FrameLayout root, throwing with the missing id
 * if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_hotline layout: the list of hotline contacts.
 */
public final class HotlineBinding {
  public final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public HotlineBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot, so the two are interchangeable.
   */
  public FrameLayout getRootView() {
    return rootView;
  }

  public static HotlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hotline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HotlineBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants for support_recycler_view. On failure, id still
      // holds that id for the message below.
      id = R.id.support_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HotlineBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
