package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.fragment_hotline: the list of hotline contacts (support_recycler_view).
 */
public final class HotlineBinding extends RecyclerListBinding {
  private HotlineBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    super(inflater, R.layout.fragment_hotline, parent, attachToParent, R.id.support_recycler_view);
  }

  public static HotlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new HotlineBinding(inflater, parent, attachToParent);
  }
}
