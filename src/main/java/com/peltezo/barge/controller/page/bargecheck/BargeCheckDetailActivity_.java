package com.peltezo.barge.controller.page.bargecheck;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltezo.barge.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Activity subclass that reads the barge call extra, gets the input method service and binds the
 * detail form views and their actions.
 */
public final class BargeCheckDetailActivity_
    extends BargeCheckDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    private void initialize(Bundle savedInstanceState) {
        userSession = AppPreferences.factory.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return ;
        }
        // The key here is "barge_call", which is not the "BargeCall" key used by the container
        // activity; senders must use this one.
        if (bundle.containsKey("barge_call")) {
            bargeCallItem = bundle.getParcelable("barge_call");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
        progressBar = ((ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        contentLayout = ((LinearLayout) finder.internalFindViewById(R.id.content));
        contentScrollView = ((ScrollView) finder.internalFindViewById(R.id.content_scrollview));
        berthLocationView = ((TextView) finder.internalFindViewById(R.id.berth_location));
        terminalView = ((TextView) finder.internalFindViewById(R.id.terminal));
        scheduleTimeView = ((TextView) finder.internalFindViewById(R.id.schedule_time));
        scheduleDateView = ((TextView) finder.internalFindViewById(R.id.schedule_date));
        estimateTimeView = ((TextView) finder.internalFindViewById(R.id.estimate_time));
        estimateDateView = ((TextView) finder.internalFindViewById(R.id.estimate_date));
        dischargeView = ((TextView) finder.internalFindViewById(R.id.discharge));
        loadingView = ((TextView) finder.internalFindViewById(R.id.loading));
        reportNumberLayout = ((LinearLayout) finder.internalFindViewById(R.id.report_number_layout));
        reportNumberView = ((TextView) finder.internalFindViewById(R.id.report_number));
        terminalReportNumberView = ((TextView) finder.internalFindViewById(R.id.terminal_report_number));
        reportTimeView = ((TextView) finder.internalFindViewById(R.id.report_time));
        userDischargeLayout = ((TextInputLayout) finder.internalFindViewById(R.id.user_discharge_layout));
        userDischargeView = ((EditText) finder.internalFindViewById(R.id.user_discharge));
        userLoadingLayout = ((TextInputLayout) finder.internalFindViewById(R.id.user_loading_layout));
        userLoadingView = ((EditText) finder.internalFindViewById(R.id.user_loading));
        userContactLayout = ((TextInputLayout) finder.internalFindViewById(R.id.user_contact_layout));
        userContactView = ((EditText) finder.internalFindViewById(R.id.user_contact));
        buttonLayout = ((LinearLayout) finder.internalFindViewById(R.id.buttonLayout));
        jobsIdHeaderIcon = ((ImageView) finder.internalFindViewById(R.id.jobs_id_header_icon));
        reportArrivalButton = ((Button) finder.internalFindViewById(R.id.report_arrival_btn));
        voyageSummaryButton = ((Button) finder.internalFindViewById(R.id.voyage_summary_btn));
        jobsContainer = ((ListView) finder.internalFindViewById(R.id.jobs_container));
        // Each listener is set only when its view exists in the layout.
        if (reportArrivalButton!= null) {
            reportArrivalButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    reportArrival();
                }

            });
        }
        if (voyageSummaryButton!= null) {
            voyageSummaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    voyageSummary();
                }

            });
        }
        if (jobsContainer!= null) {
            jobsContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes only the row position. The listener's row id and view are ignored.
                    onJobSelected(i);
                }

            });
        }
        if (userContactView!= null) {
            userContactView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the contact field gets the editor-action handler; the discharge and
                    // loading fields do not.
                    return handleEditorAction(textView, actionId, keyEvent);
                }

            });
        }
        // Runs after every view is assigned and the listeners are attached.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Calling this triggers bindViews through the override, so the view fields are null until
        // this point.
        setContentView(R.layout.activity_barge_check_detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
        super.setIntent(newIntent);
        // Replacing the intent reloads bargeCallItem but does not rebind views or run setupViews
        // again.
        loadIntentExtras();
    }

}
