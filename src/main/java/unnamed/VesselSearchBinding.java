/*
 * Gives typed access to the views of fragment_vessel_search. inflate creates the layout and hands
 * its root to bind, which looks up each required child by id and either builds the binding or
 * throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the fragment_vessel_search layout. Once bind returns, every field is non-null.
 */
public final class VesselSearchBinding {
  /**
   * bind casts the view it is given to FrameLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  public final FrameLayout rootView;

  public final FrameLayout mainLayout;

  public final ScrollView contentLayout;

  public final ProgressBar loadingLayout;

  public final Spinner terminalSpinner;

  public final Spinner vesselSpinner;

  public final Spinner linerSpinner;

  public final Button searchButton;

  public VesselSearchBinding(FrameLayout rootView, FrameLayout mainLayout, ScrollView contentLayout, ProgressBar loadingLayout, Spinner terminalSpinner, Spinner vesselSpinner, Spinner linerSpinner, Button searchButton) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.terminalSpinner = terminalSpinner;
    this.vesselSpinner = vesselSpinner;
    this.linerSpinner = linerSpinner;
    this.searchButton = searchButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static VesselSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_vessel_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static VesselSearchBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id at the first
    // view not found, and the later checks are skipped.
    missingId: {
      // The field names do not follow the ids: mainLayout is content, contentLayout is login_form
      // and loadingLayout is loading_progress.
      id = R.id.content;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.terminal_spinner;
      Spinner terminalSpinner = ViewBindings.findChildViewById(rootView, id);
      if (terminalSpinner == null) {
        break missingId;
      }

      id = R.id.vessel_spinner;
      Spinner vesselSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vesselSpinner == null) {
        break missingId;
      }

      id = R.id.shipping_line_spinner;
      Spinner linerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linerSpinner == null) {
        break missingId;
      }

      id = R.id.search_submit;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new VesselSearchBinding((FrameLayout) rootView, mainLayout, contentLayout, loadingLayout, terminalSpinner, vesselSpinner, linerSpinner, searchButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
