package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the activity_notice_image_detail layout: the toolbar; the image content is
 * inflated into its root. The layout has the shape of activity_dcr_detail, so DcrDetailBinding finds the
 * view.
 */
public final class NoticeImageActivityBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public NoticeImageActivityBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NoticeImageActivityBinding inflate(LayoutInflater inflater) {
    // The views are found through DcrDetailBinding, so this layout must keep the ids and root type
    // that DcrDetailBinding expects. It is inflated without a parent.
    DcrDetailBinding views = DcrDetailBinding.bind(inflater.inflate(R.layout.activity_notice_image_detail, null, false));
    return new NoticeImageActivityBinding(views.rootView, views.toolbar);
  }
}
