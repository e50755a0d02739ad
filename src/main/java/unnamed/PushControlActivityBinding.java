package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the activity_push_control layout: the toolbar; the content is inflated
 * into its root. The layout has the shape of activity_dcr_detail, so DcrDetailBinding finds the view.
 */
public final class PushControlActivityBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public PushControlActivityBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PushControlActivityBinding inflate(LayoutInflater inflater) {
    // The views are found through DcrDetailBinding, so activity_push_control must keep the ids and
    // root type that DcrDetailBinding expects.
    DcrDetailBinding views = DcrDetailBinding.bind(inflater.inflate(R.layout.activity_push_control, null, false));
    return new PushControlActivityBinding(views.rootView, views.toolbar);
  }
}
