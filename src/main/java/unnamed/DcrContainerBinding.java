package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.barge.R;

/**
 * Binding for R.layout.activity_dcr_container: toolbar and the discharge / loading tabs; the
 * activity finds the pager (R.id.pager) itself.
 */
public final class DcrContainerBinding {
    public final LinearLayout rootView;

    public final Toolbar toolbar;
    public final TabLayout tabs;

    public DcrContainerBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.toolbar = RequiredViews.of(rootView, R.id.toolbar);
        this.tabs = RequiredViews.of(rootView, R.id.tabs);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DcrContainerBinding inflate(LayoutInflater inflater) {
        return new DcrContainerBinding(inflater.inflate(R.layout.activity_dcr_container, null, false));
    }
}
