/*
 * View binding for the DCR detail shell. bind finds only the toolbar and returns it with the
 * LinearLayout root, throwing if the toolbar is missing. DcrAttachmentDetailBinding also calls
 * this bind on its own layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the activity_dcr_detail layout: the toolbar; DcrDetailContentBinding adds
 * the content below it.
 */
public final class DcrDetailBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public DcrDetailBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null and nothing is attached; the returned root is meant to be set as the
   * activity's content.
   */
  public static DcrDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DcrDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dcr_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DcrDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Because DcrAttachmentDetailBinding reuses bind, its
      // layout must also have a LinearLayout root holding a toolbar ID.
      return new DcrDetailBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
