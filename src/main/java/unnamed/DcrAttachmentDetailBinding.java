package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the activity_dcr_attachment_detail layout: the toolbar, with the content
 * added below it. The layout has the shape of activity_dcr_detail, so DcrDetailBinding finds the view.
 */
public final class DcrAttachmentDetailBinding {
  /**
   * Both fields are taken from the DcrDetailBinding built in inflate().
   */
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public DcrAttachmentDetailBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DcrAttachmentDetailBinding inflate(LayoutInflater inflater) {
    // Relies on this layout having the IDs and root type that DcrDetailBinding.bind expects. It is
    // inflated with no parent, so the root has no parent layout params.
    DcrDetailBinding views = DcrDetailBinding.bind(inflater.inflate(R.layout.activity_dcr_attachment_detail, null, false));
    return new DcrAttachmentDetailBinding(views.rootView, views.toolbar);
  }
}
