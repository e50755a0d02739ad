/*
 * Binds the views of the fragment_stowage_field layout into one object of typed references.
 * inflate builds the layout, optionally attaches it to a parent and passes the root to bind. bind
 * looks up each required child by id in a fixed order, stops at the first one that is absent, and
 * calls the constructor only when all are found, which stores every reference in a public final
 * field. The layout root must be a FrameLayout, and it fills both rootView and contentFrame.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Fields are final and set once, so a binding keeps pointing at the views it was built from; a
 * newly inflated layout needs its own binding.
 */
public final class StowageFieldBinding {
    public final LinearLayout contentView;
    public final Button addRideThruButton;
    public final TableLayout bayHeader;
    public final Button detailButton;
    /**
     * Not looked up by id: bind passes the root view itself here, so when built by bind,
     * contentFrame and rootView are the same object.
     */
    public final FrameLayout contentFrame;
    public final ListView cntrList;
    public final LinearLayout cntrListHeader;
    public final LinearLayout cntrListLayout;
    public final SegmentedGroup cntrListSizeSegment;
    public final RadioButton cntrSize20;
    public final RadioButton cntrSize40;
    public final RadioButton cntrSizeAll;
    public final LinearLayout containerCountPanel;
    public final EditText containerSearch;
    public final HorizontalScrollView headerScroll;
    public final HorizontalScrollView mainScroll;
    public final LinearLayout mainScreen;
    public final ProgressBar loadingProgress;
    public final FrameLayout rootView;
    /**
     * An androidx RecyclerView, unlike cntrList, which is a framework ListView; bind requires
     * both.
     */
    public final RecyclerView recycleView;
    public final EditText rideThruWeight;
    public final LinearLayout rideThruLayout;
    public final TextView rideThruError;
    public final TableLayout rowHeader;
    public final LinearLayout selectedFieldLayout;
    public final Spinner sizeSpinner;
    public final TextView selectedFieldHint2;
    public final TextView status;
    public final SegmentedGroup tierSegment;
    public final TextView txtbtnCancel;
    public final Button uploadButton;

    /**
     * Parameter order differs from the field declaration order, and many parameters share a type:
     * three Buttons, seven LinearLayouts and four TextViews. Swapped arguments of the same type
     * still compile, so a caller must follow this exact order, as bind does, for each field to get
     * the view it names. Nothing is checked here, so a direct caller can store null, a guarantee
     * that only bind's path provides.
     */
    public StowageFieldBinding(FrameLayout rootView, LinearLayout contentView,
                                FrameLayout contentFrame, ProgressBar loadingProgress, Button addRideThruButton,
                                TableLayout bayHeader, Button detailButton, Button uploadButton, ListView cntrList,
                                LinearLayout cntrListHeader, LinearLayout cntrListLayout,
                                SegmentedGroup cntrListSizeSegment,
                                RadioButton cntrSize20, RadioButton cntrSize40, RadioButton cntrSizeAll,
                                LinearLayout containerCountPanel, EditText containerSearch, EditText rideThruWeight,
                                HorizontalScrollView headerScroll,
                                LinearLayout mainScreen, HorizontalScrollView mainScroll,
                                RecyclerView recycleView, TextView rideThruError, LinearLayout rideThruLayout,
                                TableLayout rowHeader, TextView selectedFieldHint2, LinearLayout selectedFieldLayout,
                                Spinner sizeSpinner, TextView status, SegmentedGroup tierSegment, TextView txtbtnCancel) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.contentFrame = contentFrame;
        this.loadingProgress = loadingProgress;
        this.addRideThruButton = addRideThruButton;
        this.bayHeader = bayHeader;
        this.detailButton = detailButton;
        this.uploadButton = uploadButton;
        this.cntrList = cntrList;
        this.cntrListHeader = cntrListHeader;
        this.cntrListLayout = cntrListLayout;
        this.cntrListSizeSegment = cntrListSizeSegment;
        this.cntrSize20 = cntrSize20;
        this.cntrSize40 = cntrSize40;
        this.cntrSizeAll = cntrSizeAll;
        this.containerCountPanel = containerCountPanel;
        this.containerSearch = containerSearch;
        this.rideThruWeight = rideThruWeight;
        this.headerScroll = headerScroll;
        this.mainScreen = mainScreen;
        this.mainScroll = mainScroll;
        this.recycleView = recycleView;
        this.rideThruError = rideThruError;
        this.rideThruLayout = rideThruLayout;
        this.rowHeader = rowHeader;
        this.selectedFieldHint2 = selectedFieldHint2;
        this.selectedFieldLayout = selectedFieldLayout;
        this.sizeSpinner = sizeSpinner;
        this.status = status;
        this.tierSegment = tierSegment;
        this.txtbtnCancel = txtbtnCancel;
    }

    /**
     * Expects the root of fragment_stowage_field. Each ViewBindings.findChildViewById call
     * searches that root for the id and returns null when it is absent. The nesting fixes the
     * lookup order, and a null result falls through every enclosing block to the throw at the end,
     * with id still holding that lookup's id.
     */
    public static StowageFieldBinding bind(View view) {
        // Declared outside the nested blocks so the exception after them can name the view that
        // was not found.
        int id;
        {
            id = R.id.contentView;
            // The result type is inferred from the variable, so a view with this id but of another
            // class fails with ClassCastException at this assignment rather than yielding null.
            LinearLayout contentView = ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                // The root itself serves as contentFrame; if the layout root is not a FrameLayout,
                // this cast throws before any of the remaining lookups run.
                FrameLayout contentFrame = (FrameLayout) view;
                id = R.id.loading_progress;
                // Every view is required, including this progress bar, so a layout variant that
                // drops any one of them cannot be bound at all.
                ProgressBar loadingProgress = ViewBindings.findChildViewById(view, id);
                if (loadingProgress != null) {
                    id = R.id.stowage_field_add_ride_thru;
                    Button addRideThruButton = ViewBindings.findChildViewById(view, id);
                    if (addRideThruButton != null) {
                        id = R.id.stowage_field_bay_header;
                        TableLayout bayHeader = ViewBindings.findChildViewById(view, id);
                        if (bayHeader != null) {
                            id = R.id.stowage_field_btn_detail;
                            Button detailButton = ViewBindings.findChildViewById(view, id);
                            if (detailButton != null) {
                                id = R.id.stowage_field_btn_upload;
                                Button uploadButton = ViewBindings.findChildViewById(view, id);
                                if (uploadButton != null) {
                                    id = R.id.stowage_field_cntrList;
                                    // A RecyclerView or other class carrying this id would fail
                                    // the inferred ListView cast instead of being accepted.
                                    ListView cntrList = ViewBindings.findChildViewById(view, id);
                                    if (cntrList != null) {
                                        id = R.id.stowage_field_cntrList_header;
                                        LinearLayout cntrListHeader = ViewBindings.findChildViewById(view, id);
                                        if (cntrListHeader != null) {
                                            id = R.id.stowage_field_cntrList_layout;
                                            LinearLayout cntrListLayout = ViewBindings.findChildViewById(view, id);
                                            if (cntrListLayout != null) {
                                                id = R.id.stowage_field_cntrList_size_segment;
                                                SegmentedGroup cntrListSizeSegment = ViewBindings.findChildViewById(view, id);
                                                if (cntrListSizeSegment != null) {
                                                    // The three size radio buttons are searched from the
                                                    // root, not from inside cntrListSizeSegment, so bind
                                                    // does not check that they are children of that
                                                    // group.
                                                    id = R.id.stowage_field_cntr_size_20;
                                                    RadioButton cntrSize20 = ViewBindings.findChildViewById(view, id);
                                                    if (cntrSize20 != null) {
                                                        id = R.id.stowage_field_cntr_size_40;
                                                        RadioButton cntrSize40 = ViewBindings.findChildViewById(view, id);
                                                        if (cntrSize40 != null) {
                                                            id = R.id.stowage_field_cntr_size_all;
                                                            RadioButton cntrSizeAll = ViewBindings.findChildViewById(view, id);
                                                            if (cntrSizeAll != null) {
                                                                id = R.id.stowage_field_container_count_panel;
                                                                LinearLayout containerCountPanel = ViewBindings.findChildViewById(view, id);
                                                                if (containerCountPanel != null) {
                                                                    id = R.id.stowage_field_edittxt_container_search;
                                                                    // containerSearch and rideThruWeight are both
                                                                    // EditTexts; only their distinct ids keep them from
                                                                    // being confused, so renaming an id in the layout
                                                                    // must be mirrored here.
                                                                    EditText containerSearch = ViewBindings.findChildViewById(view, id);
                                                                    if (containerSearch != null) {
                                                                        id = R.id.stowage_field_edittxt_ride_thru_weight;
                                                                        EditText rideThruWeight = ViewBindings.findChildViewById(view, id);
                                                                        if (rideThruWeight != null) {
                                                                            id = R.id.stowage_field_header_scroll;
                                                                            HorizontalScrollView headerScroll = ViewBindings.findChildViewById(view, id);
                                                                            if (headerScroll != null) {
                                                                                // Example: if the layout lacks
                                                                                // stowage_field_main_screen, every lookup above
                                                                                // succeeds, this one returns null, id stays
                                                                                // R.id.stowage_field_main_screen, and the exception
                                                                                // names that view; mainScroll and the later ids are
                                                                                // never searched.
                                                                                id = R.id.stowage_field_main_screen;
                                                                                LinearLayout mainScreen = ViewBindings.findChildViewById(view, id);
                                                                                if (mainScreen != null) {
                                                                                    id = R.id.stowage_field_main_scroll;
                                                                                    HorizontalScrollView mainScroll = ViewBindings.findChildViewById(view, id);
                                                                                    if (mainScroll != null) {
                                                                                        id = R.id.stowage_field_recycle_view;
                                                                                        RecyclerView recycleView = ViewBindings.findChildViewById(view, id);
                                                                                        if (recycleView != null) {
                                                                                            id = R.id.stowage_field_ride_thru_error;
                                                                                            TextView rideThruError = ViewBindings.findChildViewById(view, id);
                                                                                            if (rideThruError != null) {
                                                                                                id = R.id.stowage_field_ride_thru_layout;
                                                                                                LinearLayout rideThruLayout = ViewBindings.findChildViewById(view, id);
                                                                                                if (rideThruLayout != null) {
                                                                                                    id = R.id.stowage_field_row_header;
                                                                                                    TableLayout rowHeader = ViewBindings.findChildViewById(view, id);
                                                                                                    if (rowHeader != null) {
                                                                                                        id = R.id.stowage_field_selected_field_hint_2;
                                                                                                        TextView selectedFieldHint2 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (selectedFieldHint2 != null) {
                                                                                                            id = R.id.stowage_field_selected_field_layout;
                                                                                                            LinearLayout selectedFieldLayout = ViewBindings.findChildViewById(view, id);
                                                                                                            if (selectedFieldLayout != null) {
                                                                                                                id = R.id.stowage_field_size_spinner;
                                                                                                                // Only the first missing view is reported, so if
                                                                                                                // several are absent, supplying that one reveals the
                                                                                                                // next on the following run.
                                                                                                                Spinner sizeSpinner = ViewBindings.findChildViewById(view, id);
                                                                                                                if (sizeSpinner != null) {
                                                                                                                    id = R.id.stowage_field_status;
                                                                                                                    TextView status = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (status != null) {
                                                                                                                        id = R.id.stowage_field_tier_segment;
                                                                                                                        SegmentedGroup tierSegment = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (tierSegment != null) {
                                                                                                                            id = R.id.stowage_field_txtbtn_cancel;
                                                                                                                            // This is the last lookup, and the constructor is
                                                                                                                            // reached only after all 29 lookups have returned
                                                                                                                            // non-null.
                                                                                                                            TextView txtbtnCancel = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (txtbtnCancel != null) {
                                                                                                                                // The root is cast again for rootView, and
                                                                                                                                // contentFrame holds that same object, so both
                                                                                                                                // fields refer to one FrameLayout.
                                                                                                                                return new StowageFieldBinding(
                                                                                                                                        (FrameLayout) view, contentView, contentFrame,
                                                                                                                                        loadingProgress, addRideThruButton, bayHeader,
                                                                                                                                        detailButton, uploadButton, cntrList,
                                                                                                                                        cntrListHeader, cntrListLayout,
                                                                                                                                        cntrListSizeSegment, cntrSize20, cntrSize40,
                                                                                                                                        cntrSizeAll, containerCountPanel,
                                                                                                                                        containerSearch, rideThruWeight, headerScroll,
                                                                                                                                        mainScreen, mainScroll, recycleView,
                                                                                                                                        rideThruError, rideThruLayout, rowHeader,
                                                                                                                                        selectedFieldHint2, selectedFieldLayout,
                                                                                                                                        sizeSpinner, status, tierSegment, txtbtnCancel);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full package:type/entry name, so the message identifies the missing view. The exception
        // is a NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * The layout is always inflated with attachToRoot false, so a given parent only supplies
     * layout parameters and attaching happens separately; with attachToParent true, the parent
     * must not be null, or addView throws.
     */
    public static StowageFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_stowage_field, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so if bind throws for a missing view, the
            // inflated view stays attached to the parent.
            parent.addView(view);
        }
        // bind checks the freshly inflated tree, so a layout missing any required id makes inflate
        // throw as well.
        return bind(view);
    }

    /**
     * Returns the root FrameLayout, the same instance as contentFrame when the binding came from
     * bind.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

}
