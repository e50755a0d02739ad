/*
 * Holds the toolbar and tab bar of one inflated screen layout. bind finds both by id and throws if
 * either is absent, so a returned binding always has both fields set.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * View binding for activity_barge_check_container (the pager itself is looked up by id).
 */
public final class BargeCheckContainerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TabLayout tabLayout;

    public BargeCheckContainerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeCheckContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeCheckContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_barge_check_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeCheckContainerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the missing view. If
        // tab_layout is absent, the message names tab_layout rather than toolbar.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw.
            return new BargeCheckContainerBinding((LinearLayout) rootView, toolbar, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
