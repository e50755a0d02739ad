/*
 * Holds typed references to the views of the job detail layout, found once by ID so callers need
 * no lookups. bind checks ten required child views in a fixed order and builds the binding only
 * when all are present. Otherwise it throws and names the first ID that was not found. The inflate
 * methods inflate the layout, optionally attach it to a parent, and then call bind.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;

public final class BargeCheckJobDetailBinding {
  
  public final LinearLayout rootView;
  
  /**
   * Bound to the view with ID buttonView.
   */
  public final LinearLayout containersLayout;
  
  public final TextView containerStatusText;
  
  public final Button containersButton;
  
  public final TextView declareNumberText;
  
  public final TextView loadingNumberText;
  
  /**
   * Bound to the view with ID barge_check__job_mode.
   */
  public final TextView equipmentStatusText;
  
  public final TextView etaDateText;
  
  public final TextView etaTimeText;
  
  /**
   * Bound to the view with ID barge_check__job_type.
   */
  public final TextView operationCodeText;
  
  public final Toolbar toolbar;
  
  /**
   * Parameters follow the lookup order in bind, not the order of the field declarations. For
   * example, the ninth argument fills containersLayout.
   */
  public BargeCheckJobDetailBinding(LinearLayout rootView, TextView cntrStatus, TextView jobContainerDeclareNumber, TextView jobContainerLoadingNumber, TextView jobMode, TextView jobScheduleDate, TextView jobScheduleTime, TextView jobType, LinearLayout buttonView, Button cntSummaryButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.containerStatusText = cntrStatus;
    this.declareNumberText = jobContainerDeclareNumber;
    this.loadingNumberText = jobContainerLoadingNumber;
    this.equipmentStatusText = jobMode;
    this.etaDateText = jobScheduleDate;
    this.etaTimeText = jobScheduleTime;
    this.operationCodeText = jobType;
    this.containersLayout = buttonView;
    this.containersButton = cntSummaryButton;
    this.toolbar = toolbar;
  }
  
  /**
   * Each lookup runs only when the previous one succeeded, so at most one missing view is
   * reported.
   */
  public static BargeCheckJobDetailBinding bind(View view) {
    // id always holds the ID currently being looked up, so the exception below names the first view
    // that was missing.
    int id = R.id.barge_check__cntr_status;
    TextView cntrStatus = ViewBindings.findChildViewById(view, R.id.barge_check__cntr_status);
    if (cntrStatus != null) {
      id = R.id.barge_check_job_container_declare_number;
      TextView jobContainerDeclareNumber = ViewBindings.findChildViewById(view, R.id.barge_check_job_container_declare_number);
      if (jobContainerDeclareNumber != null) {
        id = R.id.barge_check_job_container_loading_number;
        TextView jobContainerLoadingNumber = ViewBindings.findChildViewById(view, R.id.barge_check_job_container_loading_number);
        if (jobContainerLoadingNumber != null) {
          id = R.id.barge_check__job_mode;
          TextView jobMode = ViewBindings.findChildViewById(view, R.id.barge_check__job_mode);
          if (jobMode != null) {
            id = R.id.barge_check__job_schedule_date;
            TextView jobScheduleDate = ViewBindings.findChildViewById(view, R.id.barge_check__job_schedule_date);
            if (jobScheduleDate != null) {
              id = R.id.barge_check__job_schedule_time;
              TextView jobScheduleTime = ViewBindings.findChildViewById(view, R.id.barge_check__job_schedule_time);
              if (jobScheduleTime != null) {
                id = R.id.barge_check__job_type;
                TextView jobType = ViewBindings.findChildViewById(view, R.id.barge_check__job_type);
                if (jobType != null) {
                  id = R.id.buttonView;
                  LinearLayout buttonView = ViewBindings.findChildViewById(view, R.id.buttonView);
                  if (buttonView != null) {
                    id = R.id.cnt_summary_btn;
                    Button cntSummaryButton = ViewBindings.findChildViewById(view, R.id.cnt_summary_btn);
                    if (cntSummaryButton != null) {
                      id = R.id.toolbar;
                      Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                      // The root must itself be a LinearLayout, or this cast fails.
                      if (toolbar != null)
                        return new BargeCheckJobDetailBinding((LinearLayout)view, cntrStatus, jobContainerDeclareNumber, jobContainerLoadingNumber, jobMode, jobScheduleDate, jobScheduleTime, jobType, buttonView, cntSummaryButton, toolbar); 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // id holds the first lookup that returned null; that resource name goes into the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public static BargeCheckJobDetailBinding inflate(LayoutInflater inflater) {
    // The view is inflated without a parent, so its root layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }
  
  public static BargeCheckJobDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but still uses parent for layout parameters. Attaching is done by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barge_check_job_detail, parent, false);
    if (attachToParent)
      parent.addView(root); 
    // bind runs after any addView, so a missing view throws only after the root is already
    // attached.
    return bind(root);
  }
  
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
