/*
 * Holds typed references to the thirteen required views of one inflated detail body, rooted at a
 * ScrollView. bind looks them up in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. Only when all thirteen are found does it build the
 * binding, so every field of a returned instance is non-null.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltezo.barge.R;

/**
 * View binding for content_barge_check_detail, the body of the barge-check call detail.
 */
public final class BargeCheckDetailContentBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView berthLocText;

    @NonNull
    public final TextView terminalText;

    @NonNull
    public final TextView schDateText;

    @NonNull
    public final TextView schTimeText;

    @NonNull
    public final TextView etbDateText;

    @NonNull
    public final TextView etbTimeText;

    @NonNull
    public final TextView estDiscText;

    @NonNull
    public final TextView estLoadText;

    /**
     * Bound to the view with id user_contact.
     */
    @NonNull
    public final EditText reportInput;

    /**
     * Bound to the view with id voyage_summary_btn.
     */
    @NonNull
    public final Button containersButton;

    /**
     * Bound to the view with id report_arrival_btn.
     */
    @NonNull
    public final Button detailButton;

    /**
     * Uses the same id, jobs_id_header_icon, as the jobs icon in BargeDetailContentBinding.
     */
    @NonNull
    public final ImageView jobsIdIcon;

    /**
     * Bound to jobs_container as a ListView, whereas BargeDetailContentBinding binds its jobs
     * container, jobs_id_container, as a LinearLayout.
     */
    @NonNull
    public final ListView jobsList;

    public BargeCheckDetailContentBinding(@NonNull ScrollView rootView, @NonNull TextView berthLocText, @NonNull TextView terminalText, @NonNull TextView schDateText, @NonNull TextView schTimeText, @NonNull TextView etbDateText, @NonNull TextView etbTimeText, @NonNull TextView estDiscText, @NonNull TextView estLoadText, @NonNull EditText reportInput, @NonNull Button containersButton, @NonNull Button detailButton, @NonNull ImageView jobsIdIcon, @NonNull ListView jobsList) {
        this.rootView = rootView;
        this.berthLocText = berthLocText;
        this.terminalText = terminalText;
        this.schDateText = schDateText;
        this.schTimeText = schTimeText;
        this.etbDateText = etbDateText;
        this.etbTimeText = etbTimeText;
        this.estDiscText = estDiscText;
        this.estLoadText = estLoadText;
        this.reportInput = reportInput;
        this.containersButton = containersButton;
        this.detailButton = detailButton;
        this.jobsIdIcon = jobsIdIcon;
        this.jobsList = jobsList;
    }

    /**
     * Returns the ScrollView root, which is the view to attach when inflate was called without
     * attaching.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeCheckDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and takes no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeCheckDetailContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given. The parent only supplies layout
        // parameters, and the addView below attaches the view when asked.
        View root = inflater.inflate(R.layout.content_barge_check_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeCheckDetailContentBinding bind(@NonNull View rootView) {
        int id;
        // Before every lookup id is reassigned, so a break carries the failing id out of the
        // block. If, say, estimate_time is missing, the first five lookups succeed and the message
        // names estimate_time.
        missingId: {
            // Several ids here, such as berth_location, terminal and user_contact, are the same
            // ones BargeDetailContentBinding looks up for its own layout.
            id = R.id.berth_location;
            TextView berthLocText = ViewBindings.findChildViewById(rootView, id);
            if (berthLocText == null) {
                break missingId;
            }
            id = R.id.terminal;
            TextView terminalText = ViewBindings.findChildViewById(rootView, id);
            if (terminalText == null) {
                break missingId;
            }
            id = R.id.schedule_date;
            TextView schDateText = ViewBindings.findChildViewById(rootView, id);
            if (schDateText == null) {
                break missingId;
            }
            id = R.id.schedule_time;
            TextView schTimeText = ViewBindings.findChildViewById(rootView, id);
            if (schTimeText == null) {
                break missingId;
            }
            id = R.id.estimate_date;
            TextView etbDateText = ViewBindings.findChildViewById(rootView, id);
            if (etbDateText == null) {
                break missingId;
            }
            id = R.id.estimate_time;
            TextView etbTimeText = ViewBindings.findChildViewById(rootView, id);
            if (etbTimeText == null) {
                break missingId;
            }
            id = R.id.discharge;
            TextView estDiscText = ViewBindings.findChildViewById(rootView, id);
            if (estDiscText == null) {
                break missingId;
            }
            id = R.id.loading;
            TextView estLoadText = ViewBindings.findChildViewById(rootView, id);
            if (estLoadText == null) {
                break missingId;
            }
            id = R.id.user_contact;
            EditText reportInput = ViewBindings.findChildViewById(rootView, id);
            if (reportInput == null) {
                break missingId;
            }
            id = R.id.voyage_summary_btn;
            Button containersButton = ViewBindings.findChildViewById(rootView, id);
            if (containersButton == null) {
                break missingId;
            }
            id = R.id.report_arrival_btn;
            Button detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }
            id = R.id.jobs_id_header_icon;
            ImageView jobsIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (jobsIdIcon == null) {
                break missingId;
            }
            // This is the last required view; reaching the return below means all thirteen lookups
            // succeeded.
            id = R.id.jobs_container;
            ListView jobsList = ViewBindings.findChildViewById(rootView, id);
            if (jobsList == null) {
                break missingId;
            }
            // The root must be a ScrollView, or this cast throws ClassCastException.
            return new BargeCheckDetailContentBinding((ScrollView) rootView, berthLocText, terminalText, schDateText, schTimeText, etbDateText, etbTimeText, estDiscText, estLoadText, reportInput, containersButton, detailButton, jobsIdIcon, jobsList);
        }
        // getResourceName expands the failing id to its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
