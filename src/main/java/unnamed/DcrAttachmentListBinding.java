/*
 * View binding for activity_dcr_attachment_list. inflate builds the view tree and hands it to
 * bind, which looks up the fragment container and toolbar among the root's children and returns a
 * holder with typed references to them and to the root CoordinatorLayout. If a required child is
 * missing, bind throws a NullPointerException that names it.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.peltezo.barge.R;

public final class DcrAttachmentListBinding {
    public final CoordinatorLayout rootView;

    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;

    public DcrAttachmentListBinding(CoordinatorLayout rootView,
                                    FrameLayout fragmentContainer,
                                    Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static DcrAttachmentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DcrAttachmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the parent only supplies layout params and attaching
        // happens just through addView below; with attachToParent true and a null parent, addView
        // throws.
        View root = inflater.inflate(R.layout.activity_dcr_attachment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DcrAttachmentListBinding bind(View rootView) {
        // id ends up as the id of the lookup that failed: the fragment container if that is
        // missing, otherwise the toolbar, so the message names the first absent view.
        int id;
        {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The cast requires the layout root to be a CoordinatorLayout; any other root
                    // throws ClassCastException here.
                    return new DcrAttachmentListBinding((CoordinatorLayout) rootView, fragmentContainer, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
