/*
 * Gives the container search screen typed access to its container number field, that field's
 * TextInputLayout and the submit button. inflate builds fragment_container_detail_search, and bind
 * finds the three views, returning only when all of them exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_container_detail_search layout. Once bind returns, every field is non-null.
 */
public final class SearchLayoutBinding {
  public final LinearLayout rootView;

  public final TextInputLayout containerNoLayout;

  public final EditText containerNoInput;

  public final Button searchButton;

  public SearchLayoutBinding(LinearLayout rootView, TextInputLayout containerNoLayout, EditText containerNoInput, Button searchButton) {
    this.rootView = rootView;
    this.containerNoLayout = containerNoLayout;
    this.containerNoInput = containerNoInput;
    this.searchButton = searchButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent provides layout params during inflation. The root is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  public static SearchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchLayoutBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the missing view's id. For example,
    // with the layout and input found but no search_submit, the message names search_submit.
    missingId: {
      id = R.id.container_no_layout;
      TextInputLayout containerNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerNoLayout == null) {
        break missingId;
      }

      id = R.id.container_no;
      EditText containerNoInput = ViewBindings.findChildViewById(rootView, id);
      if (containerNoInput == null) {
        break missingId;
      }

      id = R.id.search_submit;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SearchLayoutBinding((LinearLayout) rootView, containerNoLayout, containerNoInput, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
