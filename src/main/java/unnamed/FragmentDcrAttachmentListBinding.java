/*
 * Builds a typed holder for the attachment list by inflating fragment_dcr_attachment_list.
 * BargeCheckVoyageBinding finds the views, and they are copied into this class's own field names.
 * There is no bind method here, so inflate is the only way to get an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.fragment_dcr_attachment_list, the attachment list of DcrAttachmentListFragment.
 * The layout has the shape and ids of fragment_barge_check_voyage, so BargeCheckVoyageBinding finds
 * the views.
 */
public final class FragmentDcrAttachmentListBinding {
    public final FrameLayout rootView;

    public final TextView emptyView;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public FragmentDcrAttachmentListBinding(FrameLayout rootView, TextView emptyView, ProgressBar progressBar,
                                            SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because it is used to add the root.
     */
    public static FragmentDcrAttachmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dcr_attachment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        BargeCheckVoyageBinding views = BargeCheckVoyageBinding.bind(root);
        // Only the names change: the source's refreshLayout becomes swipeRefresh. The constructor
        // takes the views in the order emptyView, progressBar, swipeRefresh, recyclerView.
        return new FragmentDcrAttachmentListBinding(views.rootView, views.emptyView, views.progressBar,
                views.refreshLayout, views.recyclerView);
    }
}
