package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.fragment_terminal_map: the list of terminal maps (recycler_view).
 */
public final class FragmentTerminalMapBinding extends RecyclerListBinding {
  private FragmentTerminalMapBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    super(inflater, R.layout.fragment_terminal_map, parent, attachToParent, R.id.recycler_view);
  }

  public static FragmentTerminalMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentTerminalMapBinding(inflater, parent, attachToParent);
  }
}
