package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/** Holds the views of activity_push_control: the root, into which the content goes, and the toolbar. */
public final class PushControlActivityBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;

  private PushControlActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = RequiredViews.of(rootView, R.id.toolbar);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushControlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new PushControlActivityBinding((LinearLayout) inflater.inflate(R.layout.activity_push_control, null, false));
  }
}
