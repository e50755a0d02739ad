package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The lookup the hand-written bindings share: a child view that must be in the layout.
 */
public final class RequiredViews {
    private RequiredViews() {
    }

    public static <T extends View> T of(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
