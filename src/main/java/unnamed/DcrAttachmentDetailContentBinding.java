/*
 * View binding for the attachment detail body. inflate builds the layout's root, and bind looks up
 * its one required child and wraps both. The lookup throws when that child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.peltezo.barge.R;

/**
 * Typed references to the views of the content_dcr_attachment_detail layout: the attachment image, loaded
 * from a URL.
 */
public final class DcrAttachmentDetailContentBinding {
  public final FrameLayout rootView;

  public final NetworkImageView attachmentImage;

  public DcrAttachmentDetailContentBinding(FrameLayout rootView, NetworkImageView attachmentImage) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DcrAttachmentDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater build layout params from it. The view
    // is added only when attachToParent asks for it, so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.content_dcr_attachment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DcrAttachmentDetailContentBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.attachment_image;
      NetworkImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DcrAttachmentDetailContentBinding((FrameLayout) rootView, attachmentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
