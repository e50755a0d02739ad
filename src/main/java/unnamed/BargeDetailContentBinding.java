/*
 * Holds typed references to the twenty-eight required views of one inflated detail body under a
 * FrameLayout root. These are eight detail texts, a report-number row and three report texts,
 * three input fields each with its TextInputLayout, the action buttons and their row, the jobs
 * header, icon and container, an inner ScrollView and a progress bar. bind looks them up in
 * declaration order and throws at the first one missing; otherwise it returns a binding whose
 * fields are all non-null. inflate and bind are the two ways in, and both end in bind.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.TextView;

import com.peltezo.barge.R;

/**
 * View binding for content_barge_detail, the body of activity_barge_detail.
 */
public final class BargeDetailContentBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * berthLoc through estLoad are bound to the same ids, from berth_location to loading, that
     * BargeCheckDetailContentBinding uses for its own layout.
     */
    @NonNull
    public final TextView berthLoc;

    @NonNull
    public final TextView terminal;

    /**
     * schTimeDate and schTimeTime are two views, bound to schedule_date and schedule_time.
     */
    @NonNull
    public final TextView schTimeDate;

    @NonNull
    public final TextView schTimeTime;

    /**
     * etbDate and etbTime are bound to estimate_date and estimate_time.
     */
    @NonNull
    public final TextView etbDate;

    @NonNull
    public final TextView etbTime;

    /**
     * estDisc and estLoad are bound to discharge and loading, while userDisc and userLoad below
     * are the separate editable fields.
     */
    @NonNull
    public final TextView estDisc;

    @NonNull
    public final TextView estLoad;

    /**
     * The LinearLayout with id report_number_layout. reportNo, reportTime and terminalReportNo are
     * looked up on their own ids, so the binding does not rely on them sitting inside this row.
     */
    @NonNull
    public final LinearLayout reportRow;

    @NonNull
    public final TextView reportNo;

    @NonNull
    public final TextView reportTime;

    @NonNull
    public final TextView terminalReportNo;

    /**
     * Each of the three inputs comes as a pair: the TextInputLayout (user_discharge_layout,
     * user_loading_layout, user_contact_layout) and its EditText (user_discharge, user_loading,
     * user_contact) are bound as separate fields.
     */
    @NonNull
    public final TextInputLayout discLayout;

    @NonNull
    public final EditText userDisc;

    @NonNull
    public final TextInputLayout loadLayout;

    @NonNull
    public final EditText userLoad;

    @NonNull
    public final TextInputLayout mobileLayout;

    /**
     * Bound to user_contact, the same id BargeCheckDetailContentBinding binds as reportInput.
     */
    @NonNull
    public final EditText reportMobileNo;

    /**
     * Bound to report_arrival_btn, the id BargeCheckDetailContentBinding binds as detailButton.
     */
    @NonNull
    public final Button reportArrivalButton;

    /**
     * The LinearLayout with id reported_action_layout; updateButton and cancelButton are found on
     * their own ids, update_btn and cancel_btn.
     */
    @NonNull
    public final LinearLayout updateRow;

    @NonNull
    public final Button updateButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Bound to second_berth_btn.
     */
    @NonNull
    public final Button secondBargeButton;

    /**
     * jobsHeader, jobsIcon and jobsContainer are bound to jobs_id_header, jobs_id_header_icon and
     * jobs_id_container. The container is a LinearLayout, not the ListView that
     * BargeCheckDetailContentBinding uses for jobs.
     */
    @NonNull
    public final FrameLayout jobsHeader;

    @NonNull
    public final ImageView jobsIcon;

    @NonNull
    public final LinearLayout jobsContainer;

    /**
     * An inner ScrollView with id content_scrollview; the binding's root is the FrameLayout, not
     * this view.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Bound to loading_progress, the same id BargeCallBinding binds as progressView.
     */
    @NonNull
    public final ProgressBar loadingView;

    public BargeDetailContentBinding(@NonNull FrameLayout rootView, @NonNull TextView berthLoc, @NonNull TextView terminal, @NonNull TextView schTimeDate, @NonNull TextView schTimeTime, @NonNull TextView etbDate, @NonNull TextView etbTime, @NonNull TextView estDisc, @NonNull TextView estLoad, @NonNull LinearLayout reportRow, @NonNull TextView reportNo, @NonNull TextView reportTime, @NonNull TextView terminalReportNo, @NonNull TextInputLayout discLayout, @NonNull EditText userDisc, @NonNull TextInputLayout loadLayout, @NonNull EditText userLoad, @NonNull TextInputLayout mobileLayout, @NonNull EditText reportMobileNo, @NonNull Button reportArrivalButton, @NonNull LinearLayout updateRow, @NonNull Button updateButton, @NonNull Button cancelButton, @NonNull Button secondBargeButton, @NonNull FrameLayout jobsHeader, @NonNull ImageView jobsIcon, @NonNull LinearLayout jobsContainer, @NonNull ScrollView scrollView, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.berthLoc = berthLoc;
        this.terminal = terminal;
        this.schTimeDate = schTimeDate;
        this.schTimeTime = schTimeTime;
        this.etbDate = etbDate;
        this.etbTime = etbTime;
        this.estDisc = estDisc;
        this.estLoad = estLoad;
        this.reportRow = reportRow;
        this.reportNo = reportNo;
        this.reportTime = reportTime;
        this.terminalReportNo = terminalReportNo;
        this.discLayout = discLayout;
        this.userDisc = userDisc;
        this.loadLayout = loadLayout;
        this.userLoad = userLoad;
        this.mobileLayout = mobileLayout;
        this.reportMobileNo = reportMobileNo;
        this.reportArrivalButton = reportArrivalButton;
        this.updateRow = updateRow;
        this.updateButton = updateButton;
        this.cancelButton = cancelButton;
        this.secondBargeButton = secondBargeButton;
        this.jobsHeader = jobsHeader;
        this.jobsIcon = jobsIcon;
        this.jobsContainer = jobsContainer;
        this.scrollView = scrollView;
        this.loadingView = loadingView;
    }

    /**
     * Returns the FrameLayout root, which is the view a caller attaches when inflate was not asked
     * to attach it.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the root is not attached and takes no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeDetailContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even with a parent. The parent gives layout parameters only,
        // and addView below attaches the root when attachToParent is true.
        View root = inflater.inflate(R.layout.content_barge_detail, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a required view is missing, the root is already
            // in the parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeDetailContentBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so a break leaves id on the view that failed. With
        // user_loading missing, the first fifteen lookups succeed and the message names
        // user_loading.
        missingId: {
            id = R.id.berth_location;
            TextView berthLoc = ViewBindings.findChildViewById(rootView, id);
            if (berthLoc == null) {
                break missingId;
            }
            id = R.id.terminal;
            TextView terminal = ViewBindings.findChildViewById(rootView, id);
            if (terminal == null) {
                break missingId;
            }
            id = R.id.schedule_date;
            TextView schTimeDate = ViewBindings.findChildViewById(rootView, id);
            if (schTimeDate == null) {
                break missingId;
            }
            id = R.id.schedule_time;
            TextView schTimeTime = ViewBindings.findChildViewById(rootView, id);
            if (schTimeTime == null) {
                break missingId;
            }
            id = R.id.estimate_date;
            TextView etbDate = ViewBindings.findChildViewById(rootView, id);
            if (etbDate == null) {
                break missingId;
            }
            id = R.id.estimate_time;
            TextView etbTime = ViewBindings.findChildViewById(rootView, id);
            if (etbTime == null) {
                break missingId;
            }
            id = R.id.discharge;
            TextView estDisc = ViewBindings.findChildViewById(rootView, id);
            if (estDisc == null) {
                break missingId;
            }
            id = R.id.loading;
            TextView estLoad = ViewBindings.findChildViewById(rootView, id);
            if (estLoad == null) {
                break missingId;
            }
            // From here the lookups move past the eight detail texts to the report-number row and
            // the three report texts.
            id = R.id.report_number_layout;
            LinearLayout reportRow = ViewBindings.findChildViewById(rootView, id);
            if (reportRow == null) {
                break missingId;
            }
            id = R.id.report_number;
            TextView reportNo = ViewBindings.findChildViewById(rootView, id);
            if (reportNo == null) {
                break missingId;
            }
            id = R.id.report_time;
            TextView reportTime = ViewBindings.findChildViewById(rootView, id);
            if (reportTime == null) {
                break missingId;
            }
            id = R.id.terminal_report_number;
            TextView terminalReportNo = ViewBindings.findChildViewById(rootView, id);
            if (terminalReportNo == null) {
                break missingId;
            }
            // Each TextInputLayout is looked up just before its EditText, so a missing layout is
            // reported before its field is checked.
            id = R.id.user_discharge_layout;
            TextInputLayout discLayout = ViewBindings.findChildViewById(rootView, id);
            if (discLayout == null) {
                break missingId;
            }
            id = R.id.user_discharge;
            EditText userDisc = ViewBindings.findChildViewById(rootView, id);
            if (userDisc == null) {
                break missingId;
            }
            id = R.id.user_loading_layout;
            TextInputLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadLayout == null) {
                break missingId;
            }
            id = R.id.user_loading;
            EditText userLoad = ViewBindings.findChildViewById(rootView, id);
            if (userLoad == null) {
                break missingId;
            }
            id = R.id.user_contact_layout;
            TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileLayout == null) {
                break missingId;
            }
            id = R.id.user_contact;
            EditText reportMobileNo = ViewBindings.findChildViewById(rootView, id);
            if (reportMobileNo == null) {
                break missingId;
            }
            // The action views follow: report_arrival_btn, then reported_action_layout with
            // update_btn and cancel_btn, then second_berth_btn.
            id = R.id.report_arrival_btn;
            Button reportArrivalButton = ViewBindings.findChildViewById(rootView, id);
            if (reportArrivalButton == null) {
                break missingId;
            }
            id = R.id.reported_action_layout;
            LinearLayout updateRow = ViewBindings.findChildViewById(rootView, id);
            if (updateRow == null) {
                break missingId;
            }
            id = R.id.update_btn;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }
            id = R.id.cancel_btn;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.second_berth_btn;
            Button secondBargeButton = ViewBindings.findChildViewById(rootView, id);
            if (secondBargeButton == null) {
                break missingId;
            }
            // jobs_id_header, jobs_id_header_icon and jobs_id_container are checked as a group
            // before the scroll view and the progress bar.
            id = R.id.jobs_id_header;
            FrameLayout jobsHeader = ViewBindings.findChildViewById(rootView, id);
            if (jobsHeader == null) {
                break missingId;
            }
            id = R.id.jobs_id_header_icon;
            ImageView jobsIcon = ViewBindings.findChildViewById(rootView, id);
            if (jobsIcon == null) {
                break missingId;
            }
            id = R.id.jobs_id_container;
            LinearLayout jobsContainer = ViewBindings.findChildViewById(rootView, id);
            if (jobsContainer == null) {
                break missingId;
            }
            id = R.id.content_scrollview;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // This is the last of twenty-eight lookups; passing it is the only way to reach the
            // return below.
            id = R.id.loading_progress;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new BargeDetailContentBinding((FrameLayout) rootView, berthLoc, terminal, schTimeDate, schTimeTime, etbDate, etbTime, estDisc, estLoad, reportRow, reportNo, reportTime, terminalReportNo, discLayout, userDisc, loadLayout, userLoad, mobileLayout, reportMobileNo, reportArrivalButton, updateRow, updateButton, cancelButton, secondBargeButton, jobsHeader, jobsIcon, jobsContainer, scrollView, loadingView);
        }
        // getResourceName expands the failing id to its full package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
