package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The views of a list layout: a FrameLayout root around one RecyclerView. FragmentTerminalMapBinding
 * and HotlineBinding name the layout and the list's id.
 */
public abstract class RecyclerListBinding {
  public final FrameLayout rootView;

  public final RecyclerView recyclerView;

  RecyclerListBinding(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
      int recyclerViewId) {
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    recyclerView = RequiredViews.of(root, recyclerViewId);
    rootView = (FrameLayout) root;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public FrameLayout getRootView() {
    return rootView;
  }
}
