/*
 * View binding for the DCR container screen. inflate builds the layout, then bind finds the
 * toolbar and then the tabs and returns them with the LinearLayout root. The first missing view
 * stops the lookup and is named in the thrown exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.barge.R;

/**
 * Typed references to the views of the activity_dcr_container layout: toolbar and the discharge / loading
 * tabs; the activity finds the pager (R.id.pager) itself.
 */
public final class DcrContainerBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TabLayout tabs;

  public DcrContainerBinding(LinearLayout rootView, Toolbar toolbar, TabLayout tabs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabs = tabs;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DcrContainerBinding inflate(LayoutInflater inflater) {
    // Uses a null parent, so no layout params come from a parent and nothing is attached; this
    // suits a root handed to setContentView.
    return inflate(inflater, null, false);
  }

  public static DcrContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dcr_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DcrContainerBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. id is reassigned before each one, so after a break it names
      // the view that was missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new DcrContainerBinding((LinearLayout) rootView, toolbar, tabs);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
