/*
 * Holds typed references to the six required views of one inflated list screen: a sort label and
 * spinner, the container RecyclerView, an empty-state text, and a count label with its value. bind
 * looks them up in that order and throws at the first one missing, so a returned binding has every
 * field set.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltezo.barge.R;

/**
 * View binding for fragment_barge_check_container as BargeCheckListFragment uses it.
 */
public final class BargeCheckListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sortingLabel;

    @NonNull
    public final Spinner sortingSpinner;

    @NonNull
    public final RecyclerView containerList;

    /**
     * Bound to the app id empty_view, not the platform android.R.id.empty that BargeCallBinding
     * uses.
     */
    @NonNull
    public final TextView emptyView;

    /**
     * containerCountLabel and containerCount are separate views, bound to container_count_label
     * and container_count.
     */
    @NonNull
    public final TextView containerCountLabel;

    @NonNull
    public final TextView containerCount;

    public BargeCheckListBinding(@NonNull LinearLayout rootView, @NonNull TextView sortingLabel, @NonNull Spinner sortingSpinner, @NonNull RecyclerView containerList, @NonNull TextView emptyView, @NonNull TextView containerCountLabel, @NonNull TextView containerCount) {
        this.rootView = rootView;
        this.sortingLabel = sortingLabel;
        this.sortingSpinner = sortingSpinner;
        this.containerList = containerList;
        this.emptyView = emptyView;
        this.containerCountLabel = containerCountLabel;
        this.containerCount = containerCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeCheckListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeCheckListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent supplies layout parameters only; addView below attaches the root, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_barge_check_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeCheckListBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so the throw below can name the view that broke out.
        // If ctn_recycler_view is missing, the label and spinner lookups pass and the message
        // names ctn_recycler_view.
        missingId: {
            id = R.id.sorting_label;
            TextView sortingLabel = ViewBindings.findChildViewById(rootView, id);
            if (sortingLabel == null) {
                break missingId;
            }
            id = R.id.sort_spinner;
            Spinner sortingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (sortingSpinner == null) {
                break missingId;
            }
            id = R.id.ctn_recycler_view;
            RecyclerView containerList = ViewBindings.findChildViewById(rootView, id);
            if (containerList == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.container_count_label;
            TextView containerCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (containerCountLabel == null) {
                break missingId;
            }
            id = R.id.container_count;
            TextView containerCount = ViewBindings.findChildViewById(rootView, id);
            if (containerCount == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; the cast throws ClassCastException
            // unless the root is a LinearLayout.
            return new BargeCheckListBinding((LinearLayout) rootView, sortingLabel, sortingSpinner, containerList, emptyView, containerCountLabel, containerCount);
        }
        // getResourceName gives the failing id's full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
