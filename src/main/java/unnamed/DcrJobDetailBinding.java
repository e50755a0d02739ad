/*
 * Adapter binding for the DCR job screen. inflate builds a BargeCheckJobDetailBinding and copies
 * its views into fields named for this screen, so both screens share one layout and its
 * required-view checks. It makes no lookups of its own, so any missing view fails inside
 * BargeCheckJobDetailBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * DcrJobDetailActivity shows a job on the barge-check job layout (activity_barge_check_job_detail):
 * the views BargeCheckJobDetailBinding finds, under the names the DCR screen reads.
 */
public final class DcrJobDetailBinding {
    public final LinearLayout rootView;

    public final Toolbar toolbar;
    public final TextView containerStatus;
    public final TextView equipmentStatus;
    public final TextView operationCode;
    public final TextView etaDate;
    public final TextView etaTime;
    public final TextView loadingNumber;
    public final TextView declareNumber;
    /**
     * Typed as View, so callers can show or hide the containers area without relying on its layout
     * class.
     */
    public final View containersSection;
    public final Button containersButton;

    /**
     * Only references are copied, so both bindings point at the same view objects and a change
     * through either shows on screen.
     */
    public DcrJobDetailBinding(BargeCheckJobDetailBinding views) {
        this.rootView = views.getRoot();
        this.toolbar = views.toolbar;
        this.containerStatus = views.containerStatusText;
        this.equipmentStatus = views.equipmentStatusText;
        this.operationCode = views.operationCodeText;
        this.etaDate = views.etaDateText;
        this.etaTime = views.etaTimeText;
        this.loadingNumber = views.loadingNumberText;
        this.declareNumber = views.declareNumberText;
        this.containersSection = views.containersLayout;
        this.containersButton = views.containersButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only a parentless inflate exists, so the root has no parent layout params and is meant for
     * setContentView.
     */
    public static DcrJobDetailBinding inflate(LayoutInflater inflater) {
        return new DcrJobDetailBinding(BargeCheckJobDetailBinding.inflate(inflater));
    }
}
