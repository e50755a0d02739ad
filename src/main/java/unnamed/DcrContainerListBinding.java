/*
 * View binding for the DCR container list fragment. bind looks up six required children: the count
 * row and its text, the sorting row and its spinner, the RecyclerView and the empty view. It wraps
 * them with the LinearLayout root. Any one missing stops the lookup and throws a
 * NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_dcr_container_list layout: the count and sorting rows over
 * the container list, and the view shown when the list is empty.
 */
public final class DcrContainerListBinding {
  public final LinearLayout rootView;

  /**
   * Typed only as View, so callers can show or hide this row but cannot use layout-specific
   * methods on it without a cast.
   */
  public final View countLayout;

  public final TextView containerCount;

  public final View sortingLayout;

  public final Spinner sortingSpinner;

  public final RecyclerView containerList;

  /**
   * Held beside containerList so callers can switch between the list and this view. The binding
   * itself sets no visibility.
   */
  public final View emptyView;

  public DcrContainerListBinding(LinearLayout rootView, View countLayout, TextView containerCount, View sortingLayout, Spinner sortingSpinner, RecyclerView containerList, View emptyView) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.containerCount = containerCount;
    this.sortingLayout = sortingLayout;
    this.sortingSpinner = sortingSpinner;
    this.containerList = containerList;
    this.emptyView = emptyView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here. With attachToParent true, parent must not be null or
   * addView fails.
   */
  public static DcrContainerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dcr_container_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, so every ID must
   * belong to a descendant of the root.
   */
  public static DcrContainerListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.count_layout;
      View countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.container_count;
      TextView containerCount = ViewBindings.findChildViewById(rootView, id);
      if (containerCount == null) {
        break missingId;
      }

      id = R.id.sorting_layout;
      View sortingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortingLayout == null) {
        break missingId;
      }

      id = R.id.sorting_spinner;
      Spinner sortingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortingSpinner == null) {
        break missingId;
      }

      id = R.id.container_list;
      RecyclerView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new DcrContainerListBinding((LinearLayout) rootView, countLayout, containerCount, sortingLayout, sortingSpinner, containerList, emptyView);
    }
    // Shared error path: it is reached only through a break, with id naming the first view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
