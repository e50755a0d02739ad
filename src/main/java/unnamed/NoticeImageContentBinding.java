/*
 * Gives the notice image screen a typed handle on its zoomable network image. inflate builds
 * content_notice_image_detail, and bind finds the one image view under the FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import com.navercorp.volleyextensions.view.MultiLevelSingleTapZoomNetworkImageView;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the content_notice_image_detail layout. Once bind returns, every field is non-null.
 */
public final class NoticeImageContentBinding {
  public final FrameLayout rootView;

  public final MultiLevelSingleTapZoomNetworkImageView noticeImage;

  public NoticeImageContentBinding(FrameLayout rootView, MultiLevelSingleTapZoomNetworkImageView noticeImage) {
    this.rootView = rootView;
    this.noticeImage = noticeImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached so the parent's layout params apply. It joins the parent only
   * when attachToParent is true, which then needs a non-null parent.
   */
  public static NoticeImageContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_notice_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoticeImageContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.notice_image;
      MultiLevelSingleTapZoomNetworkImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeImage == null) {
        break missingId;
      }

      // This line is reached only when the image view was found. The root must be a FrameLayout,
      // or the cast throws ClassCastException.
      return new NoticeImageContentBinding((FrameLayout) rootView, noticeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
