/*
 * Holds the toolbar of one inflated screen layout; bind throws if the toolbar id is absent, so a
 * returned binding always has it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * View binding for activity_barge_check_detail; the content binding is inflated into its root.
 */
public final class BargeCheckDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    public BargeCheckDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the root is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout parameters only; the view is added to it below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_barge_check_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeCheckDetailBinding bind(@NonNull View rootView) {
        int id;
        // With a single required view, a break here always means the toolbar was not found, and id
        // still holds R.id.toolbar for the message.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Casting fails with ClassCastException unless the root is a LinearLayout.
            return new BargeCheckDetailBinding((LinearLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
