/*
 * Finds each required child of fragment_announcement_list by id and keeps it in a final field.
 * inflate builds the layout and hands it to bind; bind looks the views up in a fixed order and
 * fails on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_announcement_list layout. Once bind returns, every field is non-null.
 */
public final class AnnouncementBinding {
  /**
   * The layout's root, returned by getRoot.
   */
  public final FrameLayout rootView;

  public final View loadingView;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  public final TextView emptyView;

  public AnnouncementBinding(FrameLayout rootView, View loadingView, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView emptyView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated with attach false so bind always receives the layout's own root; attaching is then
   * done by hand when asked.
   */
  public static AnnouncementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_announcement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnnouncementBinding bind(View rootView) {
    int id;
    // A labelled block: any missing view breaks out with id still holding the failed lookup, so
    // the error below can name it.
    missingId: {
      id = R.id.loading_progress;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.notice_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new AnnouncementBinding((FrameLayout) rootView, loadingView, swipeRefresh, recyclerView, emptyView);
    }
    // Example: without refresh_layout, id stays R.id.refresh_layout and the exception message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
