/*
 * Adds setup to StowageFieldFragment: the session, its arguments, the layout, view lookup and
 * listener wiring. onCreate makes this instance's notifier current, and initialize creates
 * userSession from the host activity, registers for view callbacks and copies arguments into
 * superclass fields. onCreateView keeps the superclass's view or inflates fragment_stowage_field.
 * onViewCreated then fires the notifier, whose onViewChanged binds every view field, attaches
 * click, touch, item and text listeners, and finally calls setUp. FragmentBuilder_ writes
 * arguments under the same keys that readArguments reads, and onDestroyView clears the view
 * references.
 */
package com.peltezo.barge.controller.page.stowage;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.StowageFieldJson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.peltezo.barge.controller.AppPreferences;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class StowageFieldFragment_ extends StowageFieldFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set from onCreateView until onDestroyView; while it is null, internalFindViewById returns
     * null for every id.
     */
    private View rootView;
    private final OnViewChangedNotifier viewDelegate = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's scope current while the superclass initializes, then restore the previous one.
        OnViewChangedNotifier prevDelegated = OnViewChangedNotifier.replaceNotifier(viewDelegate);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prevDelegated);
    }

    private void initialize(Bundle savedInstanceState) {
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        userSession = AppPreferences.factory.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; inflation is only the fallback, with
        // attachToRoot false because the fragment manager adds the view to its container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_stowage_field, container, false);
        }
        return rootView;
    }

    /**
     * All view references are cleared so a retained fragment does not hold the destroyed view
     * hierarchy; onViewChanged sets them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        progressBar = null;
        containerInput = null;
        resetView = null;
        inputPanel = null;
        limitedPanel = null;
        suggestionPanel = null;
        cellLabel = null;
        defaultPanel = null;
        containerList = null;
        headerScroll = null;
        gridScroll = null;
        sizeFilterGroup = null;
        rowLabelTable = null;
        bayLabelTable = null;
        cellGrid = null;
        containerPanel = null;
        tierGroup = null;
        tierCountLayout = null;
        weightInput = null;
        sizeSpinner = null;
        contentLayout = null;
        errorText = null;
        submitStatusText = null;
    }

    @Override
    @SuppressWarnings({ "unchecked", "uncheck" })
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of throwing.
        if (rootView == null) {
            return null;
        }
        View view = rootView.findViewById(id);
        return (T) view;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after super.onViewCreated, when rootView is already set, so the lookups in
        // onViewChanged can find their views.
        viewDelegate.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field gets the view under its layout id, or null if the layout lacks that id; a
        // view of a different class would throw ClassCastException at the cast.
        progressBar = ((ProgressBar) finder.internalFindViewById(R.id.loading_progress));
        containerInput = ((EditText) finder.internalFindViewById(R.id.stowage_field_edittxt_container_search));
        resetView = ((TextView) finder.internalFindViewById(R.id.stowage_field_txtbtn_cancel));
        inputPanel = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_cntrList_layout));
        limitedPanel = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_ride_thru_layout));
        suggestionPanel = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_selected_field_layout));
        cellLabel = ((TextView) finder.internalFindViewById(R.id.stowage_field_selected_field_hint_2));
        defaultPanel = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_cntrList_header));
        containerList = ((ListView) finder.internalFindViewById(R.id.stowage_field_cntrList));
        headerScroll = ((HorizontalScrollView) finder.internalFindViewById(R.id.stowage_field_header_scroll));
        gridScroll = ((HorizontalScrollView) finder.internalFindViewById(R.id.stowage_field_main_scroll));
        sizeFilterGroup = ((SegmentedGroup) finder.internalFindViewById(R.id.stowage_field_cntrList_size_segment));
        rowLabelTable = ((TableLayout) finder.internalFindViewById(R.id.stowage_field_row_header));
        bayLabelTable = ((TableLayout) finder.internalFindViewById(R.id.stowage_field_bay_header));
        cellGrid = ((RecyclerView) finder.internalFindViewById(R.id.stowage_field_recycle_view));
        containerPanel = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_main_screen));
        tierGroup = ((SegmentedGroup) finder.internalFindViewById(R.id.stowage_field_tier_segment));
        tierCountLayout = ((LinearLayout) finder.internalFindViewById(R.id.stowage_field_container_count_panel));
        weightInput = ((EditText) finder.internalFindViewById(R.id.stowage_field_edittxt_ride_thru_weight));
        sizeSpinner = ((Spinner) finder.internalFindViewById(R.id.stowage_field_size_spinner));
        contentLayout = ((LinearLayout) finder.internalFindViewById(R.id.contentView));
        errorText = ((TextView) finder.internalFindViewById(R.id.stowage_field_ride_thru_error));
        submitStatusText = ((TextView) finder.internalFindViewById(R.id.stowage_field_status));
        // These three buttons are not kept in fields; they only receive click listeners.
        View viewById_ride_thru = finder.internalFindViewById(R.id.stowage_field_add_ride_thru);
        View viewById_detail = finder.internalFindViewById(R.id.stowage_field_btn_detail);
        View viewById_submit = finder.internalFindViewById(R.id.stowage_field_btn_upload);
        // Each listener is attached only if its view exists, so a layout without one of these ids
        // leaves that action unwired instead of crashing.
        if (viewById_ride_thru != null) {
            viewById_ride_thru.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    addRideThru();
                }
            });
        }
        if (viewById_detail != null) {
            viewById_detail.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showDetailDialog();
                }
            });
        }
        if (viewById_submit != null) {
            viewById_submit.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showSubmitDialog();
                }
            });
        }
        if (headerScroll != null) {
            // Returning true keeps the scroll view's own touch handling from running, so
            // headerScroll does not scroll from drags made directly on it.
            headerScroll.setOnTouchListener(new android.view.View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                    onHeaderScrollTouch();
                    // The touch is always consumed here.
                    return true;
                }
            });
        }
        if (containerList!= null) {
            containerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                    onContainerClick(position);
                }
            });
        }
        // Same id as containerInput, looked up again as a TextView; the watcher only forwards
        // onTextChanged, and its other two callbacks do nothing.
        TextView textWatcherView = ((TextView) finder.internalFindViewById(R.id.stowage_field_edittxt_container_search));
        if (textWatcherView!= null) {
            textWatcherView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The changed range is passed through: count characters starting at start
                    // replaced before old characters.
                    filterContainers(s, textWatcherView, start, before, count);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            }
            );
        }
        // Runs last, after every view field and listener is in place.
        setUp();
    }

    public static StowageFieldFragment_.FragmentBuilder_ builder() {
        return new StowageFieldFragment_.FragmentBuilder_();
    }

    /**
     * These keys differ from the activity's extras keys (for example "resultList" and
     * "mStartDate") and must match the FragmentBuilder_ setters; an absent key or null bundle
     * leaves the field unchanged.
     */
    private void readArguments() {
        Bundle extras = getArguments();
        if (extras!= null) {
            if (extras.containsKey("resultList")) {
                this.stowagePlanList = ((StowageFieldJson.StowagePlanList) extras.getParcelable("resultList"));
            }
            if (extras.containsKey("mStartDate")) {
                this.startDate = extras.getString("mStartDate");
            }
            if (extras.containsKey("mStartTime")) {
                this.startTime = extras.getString("mStartTime");
            }
            if (extras.containsKey("mEndDate")) {
                this.endDate = extras.getString("mEndDate");
            }
            if (extras.containsKey("mEndTime")) {
                this.endTime = extras.getString("mEndTime");
            }
            if (extras.containsKey("mBargeId")) {
                this.bargeId = extras.getString("mBargeId");
            }
            if (extras.containsKey("voyages")) {
                this.voyages = extras.getStringArray("voyages");
            }
        }
    }

    /**
     * Accumulates values in the inherited args bundle; each setter returns this for chaining, and
     * a setter that is never called leaves its key absent, so the fragment keeps that field's
     * default.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<StowageFieldFragment_.FragmentBuilder_, StowageFieldFragment>
    {


        @Override
        public StowageFieldFragment build() {
            StowageFieldFragment_ fragment = new StowageFieldFragment_();
            // Arguments are attached before the fragment is added, which setArguments requires.
            fragment.setArguments(args);
            return fragment;
        }

        public StowageFieldFragment_.FragmentBuilder_ setResultList(StowageFieldJson.StowagePlanList resultList) {
            // Key must stay equal to the one readArguments checks, or the value is silently
            // ignored.
            args.putParcelable("resultList", resultList);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setStartDate(String startDate) {
            args.putString("mStartDate", startDate);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setVoyages(String[] voyages) {
            args.putStringArray("voyages", voyages);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setStartTime(String startTime) {
            args.putString("mStartTime", startTime);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setEndDate(String endDate) {
            args.putString("mEndDate", endDate);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setEndTime(String endTime) {
            args.putString("mEndTime", endTime);
            return this;
        }

        public StowageFieldFragment_.FragmentBuilder_ setBargeId(String bargeId) {
            args.putString("mBargeId", bargeId);
            return this;
        }

    }

}
