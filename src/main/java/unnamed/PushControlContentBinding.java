/*
 * Holds the root of content_push_control without looking up any children. inflate builds the
 * layout, adds it to the parent if asked, and wraps the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltezo.barge.R;

/** Holds content_push_control, whose root is the content view. */
public final class PushControlContentBinding {
  @NonNull
  public final View contentView;

  /**
   * The constructor is private, so inflate is the only way to get an instance.
   */
  private PushControlContentBinding(@NonNull View contentView) {
    this.contentView = contentView;
  }

  @NonNull
  public View getRoot() {
    return contentView;
  }

  @NonNull
  public static PushControlContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_push_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new PushControlContentBinding(root);
  }
}
