/*
 * Binding for the voyage screen. It runs DcrAttachmentListBinding.bind on the activity_dcr_voyage
 * layout and keeps the root, fragment container and toolbar that bind found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.activity_dcr_voyage: a toolbar over the fragment container, the same shape
 * as activity_dcr_attachment_list, so that binding finds the views.
 */
public final class DcrVoyageBinding {
    public final CoordinatorLayout rootView;

    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;

    public DcrVoyageBinding(CoordinatorLayout rootView, FrameLayout fragmentContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static DcrVoyageBinding inflate(LayoutInflater inflater) {
        // Any lookup failure happens inside DcrAttachmentListBinding.bind. The inflate uses no
        // parent and does not attach the view.
        DcrAttachmentListBinding views = DcrAttachmentListBinding.bind(inflater.inflate(R.layout.activity_dcr_voyage, null, false));
        return new DcrVoyageBinding(views.rootView, views.fragmentContainer, views.toolbar);
    }
}
