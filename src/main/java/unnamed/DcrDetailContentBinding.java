package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltezo.barge.R;

/**
 * Binding for R.layout.content_dcr_detail, the body of DcrDetailActivity under its toolbar.
 */
public final class DcrDetailContentBinding {
    public final ScrollView rootView;

    public final TextView berthLocation;
    public final TextView terminal;
    public final TextView scheduleDate;
    public final TextView scheduleTime;
    public final TextView etbDate;
    public final TextView etbTime;
    public final TextView estDischarge;
    public final TextView estLoading;
    public final EditText arrivalAction;
    public final ImageView jobsIdIcon;
    public final ListView jobsIdList;
    public final Button containersButton;

    public DcrDetailContentBinding(View rootView) {
        this.rootView = (ScrollView) rootView;
        this.berthLocation = RequiredViews.of(rootView, R.id.berth_location);
        this.terminal = RequiredViews.of(rootView, R.id.terminal);
        this.scheduleDate = RequiredViews.of(rootView, R.id.schedule_date);
        this.scheduleTime = RequiredViews.of(rootView, R.id.schedule_time);
        this.etbDate = RequiredViews.of(rootView, R.id.etb_date);
        this.etbTime = RequiredViews.of(rootView, R.id.etb_time);
        this.estDischarge = RequiredViews.of(rootView, R.id.est_discharge);
        this.estLoading = RequiredViews.of(rootView, R.id.est_loading);
        this.arrivalAction = RequiredViews.of(rootView, R.id.arrival_action);
        this.jobsIdIcon = RequiredViews.of(rootView, R.id.jobs_id_icon);
        this.jobsIdList = RequiredViews.of(rootView, R.id.jobs_id_list);
        this.containersButton = RequiredViews.of(rootView, R.id.containers_button);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static DcrDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_dcr_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DcrDetailContentBinding(root);
    }
}
