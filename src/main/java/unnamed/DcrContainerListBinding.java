package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.fragment_dcr_container_list: the count and sorting rows over the container
 * list, and the view shown when the list is empty.
 */
public final class DcrContainerListBinding {
    public final LinearLayout rootView;

    public final View countLayout;
    public final TextView containerCount;
    public final View sortingLayout;
    public final Spinner sortingSpinner;
    public final RecyclerView containerList;
    public final View emptyView;

    public DcrContainerListBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.countLayout = RequiredViews.of(rootView, R.id.count_layout);
        this.containerCount = RequiredViews.of(rootView, R.id.container_count);
        this.sortingLayout = RequiredViews.of(rootView, R.id.sorting_layout);
        this.sortingSpinner = RequiredViews.of(rootView, R.id.sorting_spinner);
        this.containerList = RequiredViews.of(rootView, R.id.container_list);
        this.emptyView = RequiredViews.of(rootView, R.id.empty_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DcrContainerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dcr_container_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DcrContainerListBinding(root);
    }
}
