package com.peltezo.barge.controller.page.barge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.BargeCallJson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class BargeDetailActivity_
    extends BargeDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Collects the bindings registered during init; injecting it after a layout is set calls
     * bindViews on this activity.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    /**
     * Runs before super.onCreate, so the session, location values, input manager and bargeCall are
     * ready for the superclass's onCreate.
     */
    private void init(Bundle savedInstanceStateBundle) {
        Resources resources_ = this.getResources();
        userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationValues = resources_.getStringArray(R.array.second_barge_locations_values);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Read last, after the other fields are set.
        readIntentExtras();
    }

    /**
     * Leaves bargeCall as it was when there are no extras or no "barge_call" key, so an earlier
     * value is never cleared here.
     */
    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("barge_call")) {
                bargeCall = ((BargeCallJson.BargeCallItem) extras.getParcelable("barge_call"));
            }
        }
    }

    @Override
    public <T
            extends View>
    T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type for the id only fails at the caller's cast. A missing
        // id gives null.
        return ((T) findViewById(id));
    }

    /**
     * Each listener is attached only when its view exists in the current layout, so a layout
     * without a button just skips that listener.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = ((androidx.appcompat.widget.Toolbar) finder.internalFindViewById(R.id.toolbar));
        this.loadingProgress = ((android.widget.ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        this.content = ((android.widget.LinearLayout) finder.internalFindViewById(R.id.content));
        this.contentScrollview = ((android.widget.ScrollView) finder.internalFindViewById(R.id.content_scrollview));
        this.berthLocation = ((android.widget.TextView) finder.internalFindViewById(R.id.berth_location));
        this.terminal = ((android.widget.TextView) finder.internalFindViewById(R.id.terminal));
        this.scheduleTime = ((android.widget.TextView) finder.internalFindViewById(R.id.schedule_time));
        this.scheduleDate = ((android.widget.TextView) finder.internalFindViewById(R.id.schedule_date));
        this.estimateTime = ((android.widget.TextView) finder.internalFindViewById(R.id.estimate_time));
        this.estimateDate = ((android.widget.TextView) finder.internalFindViewById(R.id.estimate_date));
        this.discharge = ((android.widget.TextView) finder.internalFindViewById(R.id.discharge));
        this.loading = ((android.widget.TextView) finder.internalFindViewById(R.id.loading));
        this.reportNumberLayout = ((android.widget.LinearLayout) finder.internalFindViewById(R.id.report_number_layout));
        this.reportNumber = ((android.widget.TextView) finder.internalFindViewById(R.id.report_number));
        this.terminalReportNumber = ((android.widget.TextView) finder.internalFindViewById(R.id.terminal_report_number));
        this.reportTime = ((android.widget.TextView) finder.internalFindViewById(R.id.report_time));
        this.userDischargeLayout = ((com.google.android.material.textfield.TextInputLayout) finder.internalFindViewById(R.id.user_discharge_layout));
        this.userDischarge = ((android.widget.EditText) finder.internalFindViewById(R.id.user_discharge));
        this.userLoadingLayout = ((com.google.android.material.textfield.TextInputLayout) finder.internalFindViewById(R.id.user_loading_layout));
        this.userLoading = ((android.widget.EditText) finder.internalFindViewById(R.id.user_loading));
        this.userContactLayout = ((com.google.android.material.textfield.TextInputLayout) finder.internalFindViewById(R.id.user_contact_layout));
        this.userContact = ((android.widget.EditText) finder.internalFindViewById(R.id.user_contact));
        this.jobsIdHeader = ((android.widget.FrameLayout) finder.internalFindViewById(R.id.jobs_id_header));
        this.jobsIdHeaderTitle = ((android.widget.TextView) finder.internalFindViewById(R.id.jobs_id_header_title));
        this.jobsIdHeaderIcon = ((android.widget.ImageView) finder.internalFindViewById(R.id.jobs_id_header_icon));
        this.jobsIdContainer = ((android.widget.LinearLayout) finder.internalFindViewById(R.id.jobs_id_container));
        this.reportArrivalBtn = ((android.widget.Button) finder.internalFindViewById(R.id.report_arrival_btn));
        this.reportedActionLayout = ((android.widget.LinearLayout) finder.internalFindViewById(R.id.reported_action_layout));
        this.secondBerthBtn = ((android.widget.Button) finder.internalFindViewById(R.id.second_berth_btn));
        this.updateBtn = ((android.widget.Button) finder.internalFindViewById(R.id.update_btn));
        // The cancel button is kept only as a local; no field refers to it.
        View view = finder.internalFindViewById(R.id.cancel_btn);
        if (reportArrivalBtn!= null) {
            reportArrivalBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onReportArrivalClicked();
                }

            });
        }
        if (secondBerthBtn!= null) {
            secondBerthBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSecondBerthClicked();
                }

            });
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCancelClicked();
                }

            });
        }
        if (updateBtn!= null) {
            updateBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onUpdateClicked();
                }

            });
        }
        if (jobsIdHeader!= null) {
            jobsIdHeader.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onJobsIdHeaderClicked();
                }

            });
        }
        if (userContact!= null) {
            userContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView view, int i, KeyEvent event) {
                    return BargeDetailActivity_.this.onEditorAction(view, i, event);
                }

            });
        }
        // Called last so setupViews sees every field bound above.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes OnViewChangedNotifier.bind in init register with this activity's own injector.
        // The previous scope is restored after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Runs after the scope is restored. The override below injects the views, so bindViews and
        // setupViews run from here.
        setContentView(R.layout.activity_barge_detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled here and consumed, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            onHomeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every setContentView variant re-injects, so view fields always point at the layout currently
     * shown.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so a replacement intent's bargeCall takes effect. The old value
        // stays when the new intent lacks the key.
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
