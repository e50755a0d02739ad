package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.activity_dcr_detail: the toolbar; DcrDetailContentBinding adds the content
 * below it.
 */
public final class DcrDetailBinding {
    public final LinearLayout rootView;

    public final Toolbar toolbar;

    public DcrDetailBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DcrDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_dcr_detail, null, false));
    }

    public static DcrDetailBinding bind(View rootView) {
        return new DcrDetailBinding((LinearLayout) rootView, RequiredViews.of(rootView, R.id.toolbar));
    }
}
