/*
 * View binding for the DCR detail body. bind looks up twelve required children and wraps them with
 * the ScrollView root: berth location, terminal, schedule and ETB dates and times, estimated
 * discharge and loading, the arrival action field, the jobs ID icon and list, and the containers
 * button. Lookups run in constructor order and stop at the first absent view, whose resource name
 * goes into a NullPointerException.
 */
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

import androidx.viewbinding.ViewBindings;

import com.peltezo.barge.R;

/**
 * Typed references to the views of the content_dcr_detail layout, the body of DcrDetailActivity under its
 * toolbar.
 */
public final class DcrDetailContentBinding {
  /**
   * The root is a ScrollView, so the whole body scrolls as one and bind casts the inflated root to
   * that type.
   */
  public final ScrollView rootView;

  public final TextView berthLocation;

  public final TextView terminal;

  public final TextView scheduleDate;

  public final TextView scheduleTime;

  public final TextView etbDate;

  public final TextView etbTime;

  public final TextView estDischarge;

  public final TextView estLoading;

  /**
   * This is the only editable field; the other values are plain TextViews.
   */
  public final EditText arrivalAction;

  public final ImageView jobsIdIcon;

  /**
   * The binding sets no adapter. The caller must attach one before any job IDs appear.
   */
  public final ListView jobsIdList;

  public final Button containersButton;

  public DcrDetailContentBinding(ScrollView rootView, TextView berthLocation, TextView terminal, TextView scheduleDate, TextView scheduleTime, TextView etbDate, TextView etbTime, TextView estDischarge, TextView estLoading, EditText arrivalAction, ImageView jobsIdIcon, ListView jobsIdList, Button containersButton) {
    this.rootView = rootView;
    this.berthLocation = berthLocation;
    this.terminal = terminal;
    this.scheduleDate = scheduleDate;
    this.scheduleTime = scheduleTime;
    this.etbDate = etbDate;
    this.etbTime = etbTime;
    this.estDischarge = estDischarge;
    this.estLoading = estLoading;
    this.arrivalAction = arrivalAction;
    this.jobsIdIcon = jobsIdIcon;
    this.jobsIdList = jobsIdList;
    this.containersButton = containersButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload here. Callers pass the container, and with attachToParent true
   * that container must be non-null.
   */
  public static DcrDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_dcr_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup reassigns id first, so the error message always names the view whose lookup
   * failed, never an earlier one.
   */
  public static DcrDetailContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.berth_location;
      TextView berthLocation = ViewBindings.findChildViewById(rootView, id);
      if (berthLocation == null) {
        break missingId;
      }

      id = R.id.terminal;
      TextView terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      id = R.id.schedule_date;
      TextView scheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDate == null) {
        break missingId;
      }

      id = R.id.schedule_time;
      TextView scheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTime == null) {
        break missingId;
      }

      id = R.id.etb_date;
      TextView etbDate = ViewBindings.findChildViewById(rootView, id);
      if (etbDate == null) {
        break missingId;
      }

      id = R.id.etb_time;
      TextView etbTime = ViewBindings.findChildViewById(rootView, id);
      if (etbTime == null) {
        break missingId;
      }

      id = R.id.est_discharge;
      TextView estDischarge = ViewBindings.findChildViewById(rootView, id);
      if (estDischarge == null) {
        break missingId;
      }

      id = R.id.est_loading;
      TextView estLoading = ViewBindings.findChildViewById(rootView, id);
      if (estLoading == null) {
        break missingId;
      }

      id = R.id.arrival_action;
      // findChildViewById is generic and the assigned type drives the cast. A view of another
      // class under this ID throws ClassCastException rather than reaching the missing-view error.
      EditText arrivalAction = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAction == null) {
        break missingId;
      }

      id = R.id.jobs_id_icon;
      ImageView jobsIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobsIdIcon == null) {
        break missingId;
      }

      id = R.id.jobs_id_list;
      ListView jobsIdList = ViewBindings.findChildViewById(rootView, id);
      if (jobsIdList == null) {
        break missingId;
      }

      id = R.id.containers_button;
      Button containersButton = ViewBindings.findChildViewById(rootView, id);
      if (containersButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; another root type fails here even
      // after all twelve children were found.
      return new DcrDetailContentBinding((ScrollView) rootView, berthLocation, terminal, scheduleDate, scheduleTime, etbDate, etbTime, estDischarge, estLoading, arrivalAction, jobsIdIcon, jobsIdList, containersButton);
    }
    // Reached only by break. getResourceName gives the package:type/entry name of the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
