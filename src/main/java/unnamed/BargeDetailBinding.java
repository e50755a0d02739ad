/*
 * View binding for the barge detail layout: a CoordinatorLayout root holding a nested content
 * binding and a toolbar. The inflate methods create the layout and hand it to `bind`. `bind` looks
 * up both required children and throws a NullPointerException naming the first missing ID. The
 * content view is checked before the toolbar.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.peltezo.barge.R;

public final class BargeDetailBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final BargeDetailContentBinding content;

    /**
     * The same object as `rootView`, exposed under the layout's own ID name.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final Toolbar toolbar;

    public BargeDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull BargeDetailContentBinding content,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.rootLayout = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached by the inflater; when `attachToParent` is true it is added to
        // `parent` afterwards, which then must be non-null.
        View root = inflater.inflate(R.layout.activity_barge_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup record its ID and jump to one shared error
        // path.
        missingId: {
            View contentBargeDetail = ViewBindings.findChildViewById(rootView, R.id.content_barge_detail);
            if (contentBargeDetail != null) {
                BargeDetailContentBinding binding_contentBargeDetail = BargeDetailContentBinding.bind(contentBargeDetail);
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    // The root is cast to CoordinatorLayout, so `bind` needs a view whose root is
                    // that type.
                    return new BargeDetailBinding((CoordinatorLayout) rootView,
                            binding_contentBargeDetail, toolbar);
                }
                id = R.id.toolbar;
                break missingId;
            }
            id = R.id.content_barge_detail;
        }
        // The exception text uses the full resource name of the missing ID rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
