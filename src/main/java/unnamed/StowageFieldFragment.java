/*
 * Shows a barge stowage plan as a grid of cells indexed by tier, bay and row, and lets the user
 * place, move, resize and remove containers before saving or submitting the plan. The plan arrives
 * in the fragment arguments; setupPlanData builds the labels and the cell grid, then
 * loadContainerList turns the server's container items into StowagePlanContainer objects and
 * places those that carry a cell code. A placement is a two-step pick: a cell and a container are
 * chosen in either order and held in selectedField and selectedContainer. All placing goes through
 * tryPlaceContainer and all freeing through clearStowageField. Placements, removals and detail
 * edits set hasUnsubmittedChanges; submitPlan turns placed containers back into cell codes, and
 * SubmitCallback stores the outcome in submitStatus.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.octo.android.robospice.request.listener.RequestListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.model.StowageFieldSubmitResponse;
import com.peltezo.barge.model.StowagePlanContainer;
import com.peltezo.barge.model.StowagePlanField;
import com.peltezo.barge.model.requestBody.StowageCtnrJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StowageFieldFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView and set to null in onDestroyView; the screen's views are reached
     * through it.
     */
    private StowageFieldBinding binding = null;
    /**
     * Taken from requireContext in setupViews; dpToPx, the label builders and the dialogs read it,
     * so setupViews must run before any of them.
     */
    private Context hostContext;
    /**
     * Created in loadContainerList and replaced by a new instance whenever a container joins the
     * lists; the search watcher and the size segment call into whichever instance is current.
     */
    private ContainerListAdapter containerAdapter;
    /**
     * Every container shown in the list: the server's boxes plus ride-through boxes once they are
     * placed. onSaveInstanceState and submitPlan both walk it, and updateTierCounts recounts from
     * it.
     */
    private List<StowagePlanContainer> allContainers = new LinkedList<>();
    /**
     * Containers split by size as loadContainerList fills them: 20 ft boxes here, 40 and 45 ft
     * boxes in containers40.
     */
    private List<StowagePlanContainer> containers20 = new LinkedList<>();
    private List<StowagePlanContainer> containers40 = new LinkedList<>();
    // for container list display
    private List<StowagePlanContainer> filteredContainers = new LinkedList<>();
    /**
     * Rebuilt on each tier change; its items are the flattened cells of the shown tier, so
     * notifyDataSetChanged is enough to show changes made to those cells.
     */
    private StowageGridAdapter gridAdapter;
    /**
     * The empty cell the user tapped while no container was picked; a container picked from the
     * list or entered as ride-through is then placed into it.
     */
    private StowagePlanField selectedField;
    /**
     * The container picked first, from the list, the swap button or a ride-through entry; the next
     * tap on a cell places or moves it. resetInputPanel clears both picks.
     */
    private StowagePlanContainer selectedContainer;
    /**
     * Display density, read once by dpToPx on first use.
     */
    private Float density;
    /**
     * Placed-container count per tier, index 0 being tier 1; updateTierCounts rebuilds it and
     * copies each value into the matching child of containerCountPanel.
     */
    private Integer[] tierContainerCounts;
    /**
     * Zero-based index of the tier the grid shows; tier button i sits at the same index in
     * tierSegment.
     */
    private int selectedTier = 0;
    /**
     * Cells indexed [tier][bay][row]; a bay index b covers the 20 ft bay number 2b+1 and the 40 ft
     * bay number 2b+2, and a row index points into rowLabels.
     */
    private StowagePlanField[][][] stowageGrid;
    private StowageFieldJson.StowagePlanList planData;
    /**
     * Grid dimensions copied from planData in setupPlanData.
     */
    private int tierCount, bayCount, rowCount;
    /**
     * bargeId, doubleGang and shuttleLoadingPort are shown in the detail dialog and sent with each
     * submit request; the detail dialog can change the last two.
     */
    private String startDate, startTime, endDate, endTime, bargeId, shuttleLoadingPort, doubleGang;
    /**
     * Voyage codes, joined for the detail dialog and sent with every submit request.
     */
    private String[] voyages;
    /**
     * Two-digit row code for each column index, built by setupRowLabels; cell codes are matched
     * against it when read and built from it when written.
     */
    private String[] rowLabels;
    /**
     * Set by placements, removals and detail edits, and cleared after loading and after a
     * successful save or submit; in the status text it takes priority over submitStatus.
     */
    private boolean hasUnsubmittedChanges = false;
    /**
     * submitStatus is the plan's stored state: "Y" submitted, "N" saved, or null. lastSubmitResult
     * is the state the last request asked for, and it is copied into submitStatus when that
     * request succeeds.
     */
    private String submitStatus, lastSubmitResult;
    /**
     * Ids of the size segment's buttons, compared in the segment listener and in refreshSearch.
     */
    final private int allSizeButtonId = R.id.stowage_field_cntr_size_all,
            size20ButtonId = R.id.stowage_field_cntr_size_20,
            size40ButtonId = R.id.stowage_field_cntr_size_40;
    /**
     * Supplies the access token and company id for submitPlan.
     */
    private AppPreferences sessionController;

    /**
     * True between onPause and onResume; SubmitCallback drops results that arrive while it is set.
     */
    private boolean paused = false;

    /**
     * Packs the plan and its context into the arguments under the keys loadArguments reads back;
     * the "resultList" key is also the one onSaveInstanceState writes and onCreateView restores.
     */
    public static StowageFieldFragment newInstance(StowageFieldJson.StowagePlanList response, String startDate, String startTime, String endDate, String endTime, String bargeId, String[] voyages) {
        StowageFieldFragment fragment = new StowageFieldFragment();

        Bundle args = new Bundle();
        args.putParcelable("resultList", response);
        args.putString("mStartDate", startDate);
        args.putString("mStartTime", startTime);
        args.putString("mEndDate", endDate);
        args.putString("mEndTime", endTime);
        args.putString("mBargeId", bargeId);
        args.putStringArray("voyages", voyages);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Listeners are attached first, then the plan is taken from the arguments or the saved state,
     * and setupViews builds the grid and lists from it. The saved status is applied last because
     * loadContainerList, run inside setupViews, resets hasUnsubmittedChanges to false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        sessionController = AppPreferences.factory.create(requireContext());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_stowage_field_upload);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkgrey));

        binding = StowageFieldBinding.inflate(inflater, container, false);

        binding.addRideThruButton.setOnClickListener(this::onAddRideThruClick);

        binding.detailButton.setOnClickListener(this::onDetailClick);

        binding.uploadButton.setOnClickListener(this::onSubmitClick);

        binding.containerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke filters the list adapter by container number. The match count
                // goes to refreshSearch, which opens the list or, for a long text with no matches,
                // the ride-through panel.
                containerAdapter.getFilter().filter(charSequence, resultCount -> {
                    StowageFieldFragment.this.refreshSearch(resultCount);
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Returning false leaves the touch to the header scroll view, so it still scrolls after
        // onStowageTouch runs.
        binding.headerScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onStowageTouch();
                return false;
            }
        });

        // A list tap goes to handleContainerSelection with the row position, which indexes the
        // adapter's displayed, filtered items.
        binding.cntrList.setOnItemClickListener((parent, v, position, id) -> onContainerItemClick(parent, v, position, id));

        loadArguments();
        // A recreated screen rebuilds the plan as it stood when it was put away, not as it was opened.
        if (savedInstanceState != null) planData = savedInstanceState.getParcelable("resultList");

        setupViews();

        if (savedInstanceState != null) {
            submitStatus = savedInstanceState.getString("submitStatus");
            hasUnsubmittedChanges = savedInstanceState.getBoolean("hasUnsubmittedChanges");
            // The status text is redrawn because setupViews drew it from the values before these
            // were restored.
            updateSubmitStatusText();
        }

        return binding.getRootView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The plan is kept in the form the server sends it, with the placings and details not yet
        // saved, so loadContainerList can lay it out again. Only the grid and its cells come from
        // planData, which onResume reads from the arguments again; they never change.
        StowageFieldJson.StowagePlanList plan = new StowageFieldJson.StowagePlanList();
        plan.bay = planData.bay;
        plan.row = planData.row;
        plan.tier = planData.tier;
        plan.submitted = planData.submitted;
        plan.stowageCellList = planData.stowageCellList;
        plan.doubleGang = doubleGang;
        plan.shuttleLoadingPort = shuttleLoadingPort;
        plan.containerList = new ArrayList<>();
        // Each container is written back as a server item. An unplaced one gets no cell, so
        // loadContainerList leaves it unplaced on restore, and a ride-through box is marked by the
        // voyage "RideThrough", the value loadContainerList reads as the ride-through flag.
        for (StowagePlanContainer container : allContainers) {
            StowageFieldJson.StowageFieldCntrItem item = new StowageFieldJson.StowageFieldCntrItem();
            item.cntrNo = container.getContainerNo();
            item.size = container.getSize();
            item.weight = container.getWeight();
            item.berth = container.getTerminal();
            item.voyage = container.isRideThru() ? "RideThrough" : container.getVoyage();
            if (container.isAssigned()) {
                // buildCellCode gives the seven-character code the grid loader parses: a 20 ft box
                // at bay 0, row label "02", tier 0 becomes "0010201", whose characters 1-2, "01",
                // map back to bay (1-1)/2 = 0.
                item.cell = buildCellCode(container.getBay(), container.getRow(), container.getTier(), container.getSizeType());
            }
            plan.containerList.add(item);
        }
        outState.putParcelable("resultList", plan);
        outState.putString("submitStatus", submitStatus);
        outState.putBoolean("hasUnsubmittedChanges", hasUnsubmittedChanges);
    }

    /**
     * Clearing paused lets SubmitCallback act on responses again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadArguments();
        paused = false;
    }

    /**
     * Marks the fragment paused, so SubmitCallback ignores a response that arrives before the next
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    /**
     * Expects the arguments written by newInstance, under the same keys.
     */
    public void loadArguments() {
        planData = getArguments().getParcelable("resultList");
        startDate = getArguments().getString("mStartDate");
        startTime = getArguments().getString("mStartTime");
        endDate = getArguments().getString("mEndDate");
        endTime = getArguments().getString("mEndTime");
        bargeId = getArguments().getString("mBargeId");
        voyages = getArguments().getStringArray("voyages");
    }

    public void onStowageTouch() {

    }

    /**
     * hostContext must be set first, since dpToPx and the label builders read it. setupPlanData
     * builds the grid, gridAdapter and tierContainerCounts, which loadContainerList then fills,
     * refreshes and increments.
     */
    public void setupViews() {
        hostContext = requireContext();

        setupListeners();

        setupPlanData();

        loadContainerList();
    }

    public final void setupListeners() {
        // The header row follows the grid's horizontal scroll, so the row labels stay over their
        // columns.
        binding.mainScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                binding.headerScroll.scrollTo(binding.mainScroll.getScrollX(), 0);
            }
        });

        // The segment only changes which list filteredContainers refers to; updateList then
        // applies the current search text to it again, so a narrowed size list keeps the user's
        // filter.
        binding.cntrListSizeSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == allSizeButtonId) {
                    StowageFieldFragment.this.filteredContainers = StowageFieldFragment.this.allContainers;
                } else if (id == size20ButtonId) {
                    StowageFieldFragment.this.filteredContainers = StowageFieldFragment.this.containers20;
                } else if (id == size40ButtonId) {
                    StowageFieldFragment.this.filteredContainers = StowageFieldFragment.this.containers40;
                }
                if (binding.containerSearch.getText() != null) {
                    containerAdapter.updateList(filteredContainers, binding.containerSearch.getText().toString());
                } else {
                    containerAdapter.updateList(filteredContainers, null);
                }
            }
        });

        // Cancel drops both picks and returns to the grid.
        binding.txtbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInputPanel();
            }
        });
    }

    public final void setupPlanData() {
        this.tierCount = planData.tier;
        this.bayCount = planData.bay;
        this.rowCount = planData.row;

        // Only a submitted plan sets submitStatus here; any other value leaves it as it is, which
        // is null on a first open.
        if (planData.submitted.equals("Y")) submitStatus = planData.submitted;

        // generate row labels
        setupRowLabels();

        buildBayLabels();

        // Row labels must exist before the grid is built, as buildStowageGrid matches each cell
        // code's row part against them.
        buildStowageGrid();

        setupTierButtons();

        // setupTierLabels creates tierContainerCounts, which loadContainerList and
        // updateTierCounts need.
        setupTierLabels();

        // The screen opens on the grid, with the container list and ride-through panels hidden.
        binding.mainScreen.setVisibility(View.VISIBLE);
        binding.cntrListLayout.setVisibility(View.GONE);
        binding.rideThruLayout.setVisibility(View.GONE);
        binding.cntrListHeader.setVisibility(View.GONE);
    }

    /**
     * Adds one 50 dp radio button per tier, labelled 1 to tierCount, so child i of tierSegment
     * stands for tier index i; the selected tier's button is checked and coloured before the
     * listener is set.
     */
    public final void setupTierButtons() {
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dpToPx(50), dpToPx(50));

        for (int i = 0; i < tierCount; i++) {
            RadioButton tierButton;

            if ("1" != LocaleUtil.getLanguageCode(requireContext())) {
                tierButton = (RadioButton) getActivity().getLayoutInflater().inflate(
                        R.layout.item_stowage_field_tier_ch, null);
            } else {
                tierButton = (RadioButton) getActivity().getLayoutInflater().inflate(
                        R.layout.item_stowage_field_tier_en, null);
            }
            tierButton.setText(Integer.toString(i + 1));
            tierButton.setTextSize(26);
            tierButton.setTextColor(Color.WHITE);
            binding.tierSegment.addView(tierButton, params);
        }

        ((RadioButton)binding.tierSegment.getChildAt(selectedTier)).setChecked(true);
        ((RadioButton)binding.tierSegment.getChildAt(selectedTier)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

        // Switching tier swaps the text colours, stores the new index and gives the grid a new
        // adapter over that tier's cells; the layout manager set in buildStowageGrid stays.
        binding.tierSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                int selectedTier = radioGroup.indexOfChild(radioGroup.findViewById(id));

                ((RadioButton)binding.tierSegment.getChildAt(StowageFieldFragment.this.selectedTier)).setTextColor(Color.WHITE);
                ((RadioButton)binding.tierSegment.getChildAt(selectedTier)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

                StowageFieldFragment.this.selectedTier = selectedTier;

                StowagePlanField[][] tier = stowageGrid[StowageFieldFragment.this.selectedTier];

                List<StowagePlanField> data = new LinkedList<>();

                // Cells are flattened bay by bay with the rows inside, so with rowCount spans each
                // grid line is one bay: for 3 rows, positions 0-2 are bay 0 and positions 3-5 are
                // bay 1.
                for (StowagePlanField[] fields : tier) {
                    data.addAll(Arrays.asList(fields));
                }

                gridAdapter = new StowageGridAdapter(data);
                binding.recycleView.setAdapter(gridAdapter);
            }
        });
    }

    /**
     * Makes one label per bay pair, ceil(bayCount / 2) of them, each 100 dp tall to span two 50 dp
     * cell lines and numbered from 1. With an odd bay count the first label is half height so the
     * rest still line up in pairs: for 5 bays that is 50 + 100 + 100 dp, the height of 5 cells.
     */
    public final void buildBayLabels() {
        TableRow[] row = new TableRow[(int) Math.ceil((double) this.bayCount / 2)];
        int cnt = 1;

        for (int i = 0; i < row.length; i++) {
            row[i] = new TableRow(hostContext);

            TextView text = new TextView(hostContext);
            text.setText(getResources().getString(R.string.stowage_field_label_bay) + "\n" + cnt++);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(12);
            text.setWidth(dpToPx(30));
            text.setPadding(0, 0, 0, 0);
            text.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            text.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_bay_cell_border, null));

            if (this.bayCount % 2 == 1 && i == 0) {
                // if bay count is an odd number, the header for the first bay gets half the height
                row[i].addView(text, this.dpToPx(30), this.dpToPx(100) / 2);
            } else {
                row[i].addView(text, dpToPx(30), this.dpToPx(100));
            }
            binding.bayHeader.addView(row[i]);
        }
    }

    /**
     * Builds every cell as blocked, opens the ones named in stowageCellList, then shows the
     * selected tier.
     */
    public final void buildStowageGrid() {
        this.stowageGrid = new StowagePlanField[tierCount][bayCount][rowCount];

        // initialize all cells as blocked (unused) cells
        for (int i = 0; i < this.tierCount; i++) {
            for (int j = 0; j < this.bayCount; j++) {
                for (int k = 0; k < this.rowCount; k++) {
                    StowagePlanField slot = new StowagePlanField();

                    slot.setType(StowagePlanField.TYPE_BLOCKED);
                    slot.setTier(i);
                    slot.setBay(j);
                    slot.setRow(k);
                    stowageGrid[i][j][k] = slot;
                }
            }
        }

        // mark slots defined in the response's cell list as unoccupied slots
        for (String cell : planData.stowageCellList) {
            // A cell code's characters 1-2 hold the bay number, 3-4 the row label and 5-6 the
            // tier; bay numbers 01 and 02 both map to index 0, 03 and 04 to index 1. For "0030402"
            // that is bay 1, the row labelled "04", and tier 1.
            int bay = (Integer.valueOf(cell.substring(1, 3)) - 1) / 2;
            int rowIndex = -1;
            int tier = Integer.valueOf(cell.substring(5, 7)) - 1;

            for (int i = 0; i < rowLabels.length; i++) {
                if (rowLabels[i].equals(cell.substring(3, 5))) {
                    rowIndex = i;
                    break;
                }
            }
            // A code whose row part matches no label opens no cell.
            if (rowIndex >= 0) {
                // set the field to an unoccupied field
                stowageGrid[tier][bay][rowIndex].setType(StowagePlanField.TYPE_UNOCCUPIED);
            }
        }

        StowagePlanField[][] tier = stowageGrid[selectedTier];

        List<StowagePlanField> data = new LinkedList<>();

        for (StowagePlanField[] fields : tier) {
            data.addAll(Arrays.asList(fields));
        }

        gridAdapter = new StowageGridAdapter(data);
        // The span equals rowCount, so each line of the grid holds one bay's rows, in rowLabels
        // order.
        binding.recycleView.setLayoutManager(new GridLayoutManager(getActivity(), rowCount));
        binding.recycleView.setAdapter(gridAdapter);
    }

    /**
     * Labels run from the highest even row number down, then the odd numbers up, with "00" in the
     * middle when the count is odd. For 4 rows direction starts at 2 and gives 04, 02, 01, 03; for
     * 3 rows it starts at 1 and gives 02, 00, 01.
     */
    public final void setupRowLabels() {
        this.rowLabels = new String[rowCount];

        int direction = (int) Math.floor((double) this.rowCount / 2);

        for (int i = 0; i < this.rowCount; i++) {
            if (this.rowCount % 2 == 0) {               // 2n row, eg. 2
                if (direction > 0) rowLabels[i] = String.format("%02d", 2 * direction);
                else rowLabels[i] = String.format("%02d", 1 + 2 * direction * -1);
            } else {                                    // 2n+1 row, eg. 3
                if (direction >= 0) rowLabels[i] = String.format("%02d", 2 * direction);
                else rowLabels[i] = String.format("%02d", -2 * direction - 1);
            }

            direction--;
        }

        // setup the row label header
        TableRow r = new TableRow(hostContext);

        // The header gets one 50 dp wide label per row, in the same order as the grid's columns.
        for (int i = 0; i < this.rowCount; i++) {
            TextView t = new TextView(hostContext);
            t.setText(this.rowLabels[i]);
            t.setGravity(Gravity.CENTER);
            t.setTextSize(16);
            t.setWidth(dpToPx(50));
            t.setPadding(0, 0, 0, 0);
            t.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));

            r.addView(t);
        }
        binding.rowHeader.addView(r);
    }

    /**
     * Adds one count label per tier, starting at "0"; updateTierCounts finds them by child index,
     * so the panel's children must be these labels in tier order.
     */
    public final void setupTierLabels() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(50),
                dpToPx(20));
        params.gravity = Gravity.CENTER;
        tierContainerCounts = new Integer[planData.tier];

        for (int i = 0; i < planData.tier; i++) {
            tierContainerCounts[i] = new Integer(0);
            TextView t = new TextView(requireContext());
            t.setText("0");
            t.setTextSize(16);
            t.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
            t.setBackgroundColor(Color.LTGRAY);
            binding.containerCountPanel.addView(t, params);
        }
    }

    public final void loadContainerList() {
        ArrayAdapter<CharSequence> cntrSizeAdapter = ArrayAdapter.createFromResource(requireContext(),
                R.array.stowage_field_cntr_size,
                R.layout.support_simple_spinner_dropdown_item);
        binding.sizeSpinner.setAdapter(cntrSizeAdapter);

        StowageFieldJson.StowagePlanList response = planData;

        List<StowageFieldJson.StowageFieldCntrItem> containerItems = response.containerList;
        doubleGang = response.doubleGang;
        shuttleLoadingPort = response.shuttleLoadingPort;

        // Sorts planData's own list in place by container number, so the container list and any
        // saved state follow that order.
        Collections.sort(containerItems, new Comparator<StowageFieldJson.StowageFieldCntrItem>() {
            @Override
            public int compare(StowageFieldJson.StowageFieldCntrItem a, StowageFieldJson.StowageFieldCntrItem b) {
                return a.cntrNo.compareTo(b.cntrNo);
            }
        });

        for (StowageFieldJson.StowageFieldCntrItem item : containerItems) {
            StowagePlanContainer cntr = new StowagePlanContainer();

            try {
                // A size that is not a number throws; the catch below reports it with a snackbar
                // and moves on to the next item. A numeric size other than 20, 40 or 45 is skipped
                // without a message.
                int size = Integer.valueOf(item.size);

                if (size == 20) {
                    cntr.setSize("20");
                    containers20.add(cntr);
                } else if (size == 40) {
                    cntr.setSize("40");
                    containers40.add(cntr);
                } else if (size == 45) {
                    cntr.setSize("45");
                    containers40.add(cntr);
                } else {
                    continue;
                }
                // Only boxes with a known size reach allContainers.
                allContainers.add(cntr);

                cntr.setWeight(item.weight);
                cntr.setTerminal(item.berth);
                cntr.setContainerNo(item.cntrNo);
                cntr.setVoyage(item.voyage);

                // The voyage value "RideThrough" marks a ride-through box; submitPlan and
                // onSaveInstanceState write the same value back.
                if (item.voyage != null && !item.voyage.isEmpty() && item.voyage.equals("RideThrough")) {
                    cntr.setRideThru(true);
                } else {
                    cntr.setRideThru(false);
                }

                if (item.cell != null && !item.cell.isEmpty()) {
                    // the container already has an assigned stowage location
                    cntr.setBay((Integer.valueOf(item.cell.substring(1, 3)) - 1) / 2);
                    cntr.setTier(Integer.valueOf(item.cell.substring(5, 7)) - 1);
                    tierContainerCounts[cntr.getTier()]++;

                    for (int i = 0; i < rowLabels.length; i++) {
                        if (rowLabels[i].equals(item.cell.substring(3, 5))) {
                            cntr.setRow(i);
                            break;
                        }
                    }
                    // The cell is parsed the same way as in buildStowageGrid; tryPlaceContainer
                    // then checks that the cell is open and links the box to it, showing its own
                    // dialog if not.
                    tryPlaceContainer(cntr, stowageGrid[cntr.getTier()][cntr.getBay()][cntr.getRow()]);
                }
            } catch (Exception e) {
                Snackbar.make(binding.recycleView, "initial stowage plan fail please contact harborline cs.", Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

        // The list starts with all containers.
        this.filteredContainers = allContainers;

        // load all containers into the container selection list
        containerAdapter = new StowageFieldFragment.ContainerListAdapter(filteredContainers);
        binding.cntrList.setAdapter(containerAdapter);
        // The grid already exists, so it only needs redrawing to show the preplaced boxes.
        gridAdapter.notifyDataSetChanged();

        // Loading is not an edit, so the flag that tryPlaceContainer set during the loop is
        // cleared here.
        this.hasUnsubmittedChanges = false;
        updateSubmitStatusText();
        updateTierCounts();
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 50 dp gives 75 + 0.5 = 75.5, cut to 75; at 2.0
     * it gives 100. Needs hostContext, so it only works once setupViews has started.
     */
    public final int dpToPx(int dp) {
        if (density == null) {
            density = this.hostContext.getResources().getDisplayMetrics().density;
        }
        return (int) (dp * density + 0.5F);
    }

    /**
     * Returns to the grid and ends any pick in progress: both selections are cleared, the search
     * is re-enabled and emptied, the ride-through inputs are reset and the keyboard is hidden.
     */
    private void resetInputPanel() {
        if (binding.cntrListLayout.getVisibility() == View.VISIBLE) {
            binding.cntrListLayout.setVisibility(View.GONE);
            binding.mainScreen.setVisibility(View.VISIBLE);
        }
        if (binding.selectedFieldLayout.getVisibility() == View.VISIBLE) {
            binding.selectedFieldLayout.setVisibility(View.GONE);
        }
        // The empty text still reaches refreshSearch through the watcher, and with zero length it
        // hides the ride-through panel.
        binding.containerSearch.setEnabled(true);
        binding.containerSearch.setText("");
        selectedField = null;
        selectedContainer = null;
        binding.sizeSpinner.setSelection(0);
        binding.rideThruWeight.setText("");
        binding.rideThruError.setVisibility(View.GONE);
        // Redraws the status because callers may have just changed hasUnsubmittedChanges or
        // submitStatus.
        updateSubmitStatusText();
        ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.containerSearch.getWindowToken(), 0);
    }

    // return true if successfully occupied, false for error
    public final boolean tryPlaceContainer(StowagePlanContainer cntr, StowagePlanField field) {
        // A 20 ft box needs only this one cell to be open; insertField records the cell's indices
        // and display label on the box, and setContainer links the cell to it.
        if (cntr.getSizeType() != null && cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
            // do checking for 20
            if (field.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                // target field is already occupied
                showMessageDialog(getString(R.string.stowage_field_dialog_message_error_already_occupied, cntr.getContainerNo()));
                return false;
            }

            cntr.insertField(field.getBay(), field.getRow(), field.getTier(), buildLocationLabel(field.getBay(), field.getRow(), field.getTier(), cntr.getSizeType()));
            field.setContainer(cntr);
        } else if (cntr.getSizeType() != null && cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
            // do checking for 40
            if (field.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                // the bay, row, tier is already occupied
                showMessageDialog(getString(R.string.stowage_field_dialog_message_error_already_occupied, cntr.getContainerNo()));
                return false;
            }
            // A 40 ft box also takes the next bay index in the same row and tier, so it cannot
            // start in the last bay: with bayCount 4, a start at bay 3 is refused, and a start at
            // bay 1 uses bays 1 and 2 and is labelled bay 04.
            if (field.getBay() == bayCount - 1) {
                // go out of boundary
                showMessageDialog(getString(R.string.stowage_field_dialog_message_error_40_not_fit));
                return false;
            }

            StowagePlanField target = stowageGrid[field.getTier()][field.getBay() + 1][field.getRow()];

            // the adjacent bay may be occupied
            if (target.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                // target field is already occupied
                showMessageDialog(getString(R.string.stowage_field_dialog_message_error_already_occupied, cntr.getContainerNo()));
                return false;
            }

            cntr.insertField(field.getBay(), field.getRow(), field.getTier(), buildLocationLabel(field.getBay(), field.getRow(), field.getTier(), cntr.getSizeType()));
            // The two cells are linked to each other, the boolean differing between them; the box
            // records only the start cell, and clearStowageField follows the link to free both.
            field.setContainer(cntr, target, true);
            target.setContainer(cntr, field, false);
        } else {
            // unknown cntr size type
            return false;
        }

        // Reached only on success; a box of unknown size type has already returned false above,
        // without a dialog.
        updateTierCounts();
        hasUnsubmittedChanges = true;

        return true;
    }

    /**
     * Frees the box's cells, both of them when the given cell is linked to a partner, and forgets
     * the box's location.
     */
    public final void clearStowageField(StowagePlanContainer cntr, StowagePlanField field) {
        StowagePlanField parentField;

        if (field.getParentStowageField() == null) {
            cntr.clearField();
            field.clear();
        } else {
            parentField = field.getParentStowageField();
            cntr.clearField();
            parentField.clear();
            field.clear();
        }

        // A ride-through box exists in the lists only while placed: it leaves all lists and is
        // flagged new, and the callers that place it again add it back when they see that flag.
        if (cntr.isRideThru()) {
            if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
                containers20.remove(cntr);
            } else if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                containers40.remove(cntr);
            }
            allContainers.remove(cntr);
            cntr.setNewCntr(true);

            // The adapter's source is set again and the search re-applied, so the removed box
            // disappears from the list.
            if (binding.containerSearch.getText() != null) {
                containerAdapter.updateList(filteredContainers, binding.containerSearch.getText().toString());
            } else {
                containerAdapter.updateList(filteredContainers, null);
            }
        }

        this.hasUnsubmittedChanges = true;
        updateTierCounts();
    }

    private void onSubmitClick(View view) {
        showSubmitDialog();
    }

    private void onDetailClick(View view) {
        showDetailDialog();
    }

    private void onAddRideThruClick(View view) {
        addRideThruContainer();
    }

    /**
     * A click on any view but the search box hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        if (binding.containerSearch != v) {
            hideKeyboard();
        }
    }

    /**
     * Unsaved edits always show as not submitted; otherwise "N" reads as saved, "Y" as submitted,
     * and anything else, null included, as not submitted.
     */
    public final void updateSubmitStatusText() {
        if (this.hasUnsubmittedChanges) {
            binding.status.setText(getString(R.string.stowage_field_submit_status_not_submitted));
        } else {
            if (this.submitStatus == null || this.submitStatus.isEmpty()) {
                binding.status.setText(getString(R.string.stowage_field_submit_status_not_submitted));
            } else {
                if(this.submitStatus.equals("N")){
                    binding.status.setText(getString(R.string.stowage_field_submit_status_saved));
                }else if(this.submitStatus.equals("Y")){
                    binding.status.setText(getString(R.string.stowage_field_submit_status_submitted));
                }else{
                    binding.status.setText(getString(R.string.stowage_field_submit_status_not_submitted));
                }

            }
        }
    }

    public void addRideThruContainer(){
        StowagePlanContainer cntr = new StowagePlanContainer();

        try {
            // The search text, upper-cased, is the new box's number and must pass
            // ContainerNoValidator before anything else is checked.
            if (!ContainerNoValidator.isValid(binding.containerSearch.getText().toString().toUpperCase())) {
                binding.rideThruError.setVisibility(View.VISIBLE);
                binding.rideThruError.setText(getString(R.string.stowage_field_ride_thru_message_error_container));
                return;
            }

            // A blank weight is allowed and stored as null; text that does not parse, or a
            // negative number, goes to the catch and shows the weight error. A weight of "12.5" is
            // kept as the text "12.5".
            if (binding.rideThruWeight.getText() == null || binding.rideThruWeight.getText().toString().isEmpty()) {
                cntr.setWeight(null);
            } else {
                double weight = Double.parseDouble(binding.rideThruWeight.getText().toString());

                if (weight >= 0.0) {
                    cntr.setWeight(binding.rideThruWeight.getText().toString());
                } else {
                    throw new NumberFormatException();
                }
            }
        } catch (NumberFormatException e) {
            binding.rideThruError.setVisibility(View.VISIBLE);
            binding.rideThruError.setText(getString(R.string.stowage_field_ride_thru_message_error_weight));
            return;
        }

        cntr.setRideThru(true);

        // Spinner positions 0, 1 and 2 map to sizes 20, 40 and 45, so the order of the size
        // spinner's entries must match.
        if (binding.sizeSpinner.getSelectedItemPosition() == 0) {
            cntr.setSize("20");
        } else if (binding.sizeSpinner.getSelectedItemPosition() == 1) {
            cntr.setSize("40");
        } else if (binding.sizeSpinner.getSelectedItemPosition() == 2) {
            cntr.setSize("45");
        }

        cntr.setRideThru(true);
        // The new flag tells the placement code to add the box to the lists once it lands in a
        // cell.
        cntr.setNewCntr(true);

        cntr.setContainerNo(binding.containerSearch.getText().toString().toUpperCase());

        // With no cell picked yet, the box becomes the selected container and the grid is shown;
        // it joins no list until a cell tap places it.
        if (this.selectedField == null) {
            binding.containerSearch.setEnabled(false);
            binding.cntrListLayout.setVisibility(View.GONE);
            binding.mainScreen.setVisibility(View.VISIBLE);
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.containerSearch.getWindowToken(), 0);
            selectedContainer = cntr;
        } else {
            // With a cell already picked, the box is placed at once and, on success, listed; a box
            // whose placement fails is dropped together with the rest of the input by
            // resetInputPanel.
            if (tryPlaceContainer(cntr, this.selectedField)) {
                allContainers.add(cntr);

                if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
                    containers20.add(cntr);
                } else if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                    containers40.add(cntr);
                }

                // A fresh adapter over filteredContainers shows the addition and shows the list
                // unfiltered.
                containerAdapter = new ContainerListAdapter(filteredContainers);
                binding.cntrList.setAdapter(containerAdapter);
                updateTierCounts();
            }

            gridAdapter.notifyDataSetChanged();
            // exit from input panel, return to the stowage plan page
            resetInputPanel();
        }
    }

    /**
     * Shows one cell per item of the current tier. The view type is the cell type, so each type
     * gets its own background when its holder is created, and holders are only reused between
     * cells of the same type.
     */
    public class StowageGridAdapter extends RecyclerView.Adapter {
        public List<StowagePlanField> items;

        public StowageGridAdapter(List<StowagePlanField> items) {
            this.items = items;
        }

        // fill content of one item by binding the view
        public void bindCell(StowageCellViewHolder cellHolder, int position) {
            StowagePlanField field = items.get(position);

            if (field.getContainer() != null) {

                // Of a linked cell pair, the one typed lower parent shows no number. Every other
                // occupied cell shows the number split into its first four characters and the
                // rest, so "ABCD1234567" becomes "ABCD" and "1234567".
                if (field.getParentStowageField() != null) {
                    if (field.getType() != StowagePlanField.TYPE_OCCUPIED_LOWER_PARENT) {
                        cellHolder.setCntrNoPrefix(field.getContainer().getContainerNo().substring(0, 4));
                        cellHolder.setCntrNoRoot(field.getContainer().getContainerNo().substring(4));
                        cellHolder.setTerminalText(field.getContainer().getTerminal());
                    }
                } else {

                    cellHolder.setCntrNoPrefix(field.getContainer().getContainerNo().substring(0, 4));
                    cellHolder.setCntrNoRoot(field.getContainer().getContainerNo().substring(4));
                    cellHolder.setTerminalText(field.getContainer().getTerminal());

                }
                // Ride-through boxes get their own colour and others the terminal colour; a
                // failure here is only logged, so the cell still binds.
                try {
                    if (field.getContainer().isRideThru()) {
                        cellHolder.setCellColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru, null));
                    } else {
                        cellHolder.setCellColor(getCellColor(field.getContainer().getTerminal()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The holder keeps the bound cell, so its click listener acts on the cell now shown.
            cellHolder.bindField(field);
        }

        @Override
        public StowageCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stowage_field_cell, parent, false);
            LinearLayout stowageCell = view.findViewById(R.id.stowage_field_cell);

            switch (viewType) {
                case StowagePlanField.TYPE_UNOCCUPIED:
                    // The selector is wrapped in a LayerDrawable so the holder's constructor finds
                    // the layer, selector, layer shape it takes the recolourable shape from.
                    LayerDrawable clickDrawable = new LayerDrawable(new Drawable[]{ResourcesCompat.getDrawable(getResources(), R.drawable.selector_stowage_field_cell_unoccupied, null)});
                    stowageCell.setBackground(clickDrawable);
                    break;

                case StowagePlanField.TYPE_OCCUPIED_OWNED:
                    stowageCell.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_occupied_border, null));
                    break;

                case StowagePlanField.TYPE_BLOCKED:
                    stowageCell.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_blocked, null));
                    break;
                case StowagePlanField.TYPE_OCCUPIED_UPPER_PARENT:
                    stowageCell.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_occupied_upper_parent_border, null));
                    break;
                case StowagePlanField.TYPE_OCCUPIED_LOWER_PARENT:
                    stowageCell.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_occupied_lower_parent_border, null));
                    break;
            }

            return new StowageCellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((StowageCellViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class StowageCellViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cellLayout;
        private TextView prefixView, rootView, terminalView;
        private StowagePlanField cellField;
        private GradientDrawable background;
        /**
         * Spinner position of the box shown in the detail dialog, its size type minus one; it
         * tells a real size change apart from the spinner's own callbacks.
         */
        private Integer selectedSizeIndex;

        public StowageCellViewHolder(View view) {
            super(view);

            cellLayout = view.findViewById(R.id.stowage_field_cell);
            ((GridLayoutManager.LayoutParams) cellLayout.getLayoutParams()).height = dpToPx(50);

            prefixView = view.findViewById(R.id.stowage_field_cell_cntrNoPrefix);
            rootView = view.findViewById(R.id.stowage_field_cell_cntrNoRoot);
            terminalView = view.findViewById(R.id.stowage_field_cell_terminal);

            // Looks for the GradientDrawable to recolour: inside a selector it is layer 0 of the
            // selector's second child, otherwise layer 0 of the background. If the background has
            // another shape the cast fails, the error is logged and background stays null, which
            // makes setCellColor do nothing.
            try {
                if (((LayerDrawable) view.getBackground()).getDrawable(0) instanceof StateListDrawable) {
                    this.background = (GradientDrawable) ((LayerDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable) ((LayerDrawable) view.getBackground()).getDrawable(0)).getConstantState()).getChildren()[1]).getDrawable(0);
                } else {
                    this.background = (GradientDrawable) ((LayerDrawable) view.getBackground()).getDrawable(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A tap does one of three things. With no container picked, it opens the detail dialog
            // for an occupied cell or the container list for an empty one; with a container
            // picked, it places or moves that container here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped cell is read once, so the dialogs below keep acting on it after
                    // the holder is bound to another cell.
                    final StowagePlanField cellField = StowageCellViewHolder.this.cellField;
                    // Blocked cells never react.
                    if (cellField.getType() == StowagePlanField.TYPE_BLOCKED) {
                        return;
                    }

                    if (selectedContainer == null) {
                        if (cellField != null && cellField.getContainer() != null) {
                            View dialogView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_stowage_field, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                            builder.setView(dialogView);

                            final AlertDialog dialog = builder.create();

                            TextView cntrNo = dialogView.findViewById(R.id.alert_cntrNo);
                            TextView weight = dialogView.findViewById(R.id.alert_weight);
                            TextView sizeType = dialogView.findViewById(R.id.alert_sizeType);
                            TextView location = dialogView.findViewById(R.id.alert_location);
                            TextView terminal = dialogView.findViewById(R.id.alert_terminal);


                            // The dialog shows the box's number, weight, size, terminal and
                            // display location, and offers back, swap, remove and a size change.
                            final StowagePlanContainer cntr = cellField.getContainer();
                            cntrNo.setText(cntr.getContainerNo());

                            if (cntr.getWeight() != null) {
                                weight.setText(cntr.getWeight().toString());
                            }

                            sizeType.setText(cntr.getSize());
                            terminal.setText(cntr.getTerminal());
                            location.setText(cntr.getDisplay());
                            Button back = dialogView.findViewById(R.id.back);
                            Button swap = dialogView.findViewById(R.id.swap);
                            Button remove = dialogView.findViewById(R.id.remove);

                            back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            final StowagePlanContainer container = cellField.getContainer();
                            // Swap only picks the box and puts its number into the disabled search
                            // box; the next tap on a cell takes the picked-container branch below
                            // and offers to move it there.
                            swap.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (container != null) {
                                        selectedContainer = container;
                                    } else {
                                        selectedContainer = cellField.getContainer();
                                    }
                                    binding.containerSearch.setText(selectedContainer.getContainerNo());
                                    binding.containerSearch.setEnabled(false);
                                    dialog.dismiss();

                                }
                            });

                            // Remove asks first; on yes the box's cells are freed, the grid is
                            // redrawn, the pick is cleared and the detail dialog is closed.
                            remove.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(StowageFieldFragment.this.requireContext());

                                    TextView errorMessage = new TextView(hostContext);
                                    errorMessage.setPadding(60, 40, 60, 0);
                                    errorMessage.setTextSize(16);
                                    errorMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                                    errorMessage.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_remove), cellField.getContainer().getDisplay(), cellField.getContainer().getContainerNo()));
                                    errorMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                                    builder1.setCustomTitle(errorMessage);
                                    builder1.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            clearStowageField(cellField.getContainer(), cellField);
                                            gridAdapter.notifyDataSetChanged();
                                            resetInputPanel();
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    }).create();


                                    builder1.show();

                                }
                            });

                            Spinner spinner = dialogView.findViewById(R.id.sizetype_spinner);
                            List<String> sizeTypeIndexList = new ArrayList<String>();
                            sizeTypeIndexList.add("20");
                            sizeTypeIndexList.add("40");

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(dialogView.getContext(),
                                    android.R.layout.simple_spinner_item, sizeTypeIndexList);

                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinner.setAdapter(dataAdapter);
                            // A 45 ft box is shown as 40, the size type it shares.
                            selectedSizeIndex = cellField.getContainer().getSizeType() - 1;
                            // The spinner position is the size type minus one. Setting it also
                            // makes the listener run once on layout, and the index check inside
                            // ignores that call.
                            spinner.setSelection(selectedSizeIndex);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Only a real change acts: the box takes the new size, is
                                    // freed and is placed again at the same cell. If that fails,
                                    // as for a 40 ft box in the last bay, the spinner and size go
                                    // back and the box is placed at the tapped cell again;
                                    // resetting the spinner fires this listener once more, and the
                                    // equal index stops it there.
                                    if (selectedSizeIndex != position) {
                                        String previousSize = cellField.getContainer().getSize();
                                        cellField.getContainer().setSize(parent.getItemAtPosition(position).toString());
                                        StowagePlanContainer cntr = cellField.getContainer();

                                        clearStowageField(cntr, cellField);
                                        if (!tryPlaceContainer(cntr, cellField)) {
                                            spinner.setSelection(selectedSizeIndex);
                                            cntr.setSize(previousSize);
                                            tryPlaceContainer(cntr, cellField);
                                        } else {
                                            // On success the stored index follows the new size.
                                            selectedSizeIndex = position;
                                            for (int i = 0; i < allContainers.size(); i++) {
                                                if (allContainers.get(i).getContainerNo() == cntr.getContainerNo()) {
                                                    allContainers.get(i).setSize(parent.getItemAtPosition(position).toString());
                                                    selectedContainer = cntr;

                                                }
                                            }
                                        }
                                        // Clearing took a ride-through box off the lists, and a box
                                        // of another size belongs in the other size list.
                                        if (cntr.isNewCntr()) {
                                            allContainers.add(cntr);
                                            cntr.setNewCntr(false);
                                        }
                                        containers20.remove(cntr);
                                        containers40.remove(cntr);
                                        (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_20 ? containers20 : containers40).add(cntr);
                                        // The list, the tier counts and the grid are all rebuilt
                                        // from the updated lists.
                                        containerAdapter = new ContainerListAdapter(filteredContainers);
                                        binding.cntrList.setAdapter(containerAdapter);
                                        updateTierCounts();
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            dialog.show();
                        } else {
                            // An empty cell with nothing picked opens the container list for it,
                            // with the search focused and the keyboard forced open; the cell
                            // becomes selectedField for the next list pick or ride-through entry.
                            binding.cntrListLayout.setVisibility(View.VISIBLE);
                            binding.mainScreen.setVisibility(View.GONE);
                            binding.selectedFieldLayout.setVisibility(View.VISIBLE);
                            binding.cntrListHeader.setVisibility(View.VISIBLE);
                            binding.containerSearch.requestFocus();
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                            if (cellField.getBay() == bayCount - 1) {
                                // last bay: only a 20 ft container fits
                                binding.selectedFieldHint2.setText(buildLocationLabel(cellField.getBay(), cellField.getRow(), cellField.getTier(), StowagePlanContainer.SIZE_TYPE_20) + " (" + getString(R.string.stowage_field_cntr_size_20) + ")");
                            } else {
                                // The hint gives both codes the cell could take: for bay index 2,
                                // row "02", tier 0, that is "05H-02-01" for a 20 ft box and
                                // "06H-02-01" for a 40 ft box.
                                binding.selectedFieldHint2.setText(buildLocationLabel(cellField.getBay(), cellField.getRow(), cellField.getTier(), StowagePlanContainer.SIZE_TYPE_20) + " (" + getString(R.string.stowage_field_cntr_size_20) + ") " + getString(R.string.stowage_field_or) + " " + buildLocationLabel(cellField.getBay(), cellField.getRow(), cellField.getTier(), StowagePlanContainer.SIZE_TYPE_40) + " (" + getString(R.string.stowage_field_cntr_size_40) + ") ");
                            }
                            selectedField = cellField;
                        }
                    } else {
                        // An occupied cell is accepted only when it is the second half of the
                        // picked box's own 40 ft pair, whose bay differs from the box's recorded
                        // start bay; every other occupied cell ignores the tap.
                        if (cellField.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                            if (cellField.getContainer() == selectedContainer && !cellField.getBay().equals(selectedContainer.getBay())) {
                                // in the case of 40-box but bay+1 is occupied
                            } else {
                                // cannot place in a place where is occupied but is not assigned to the same container
                                return;
                            }
                        }

                        // A box already in a cell is moved after a confirmation; a 40 ft box aimed
                        // at the last bay is refused before asking.
                        if (selectedContainer.isAssigned()) {
                            // just confirm and swap the container
                            if (cellField.getBay() == bayCount - 1 && selectedContainer.getSizeType() != null && selectedContainer.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                                showMessageDialog(getString(R.string.stowage_field_dialog_message_error_40_not_fit));
                                resetInputPanel();
                                return;
                            }

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(StowageFieldFragment.this.requireContext());

                            TextView errorMessage = new TextView(hostContext);
                            errorMessage.setPadding(60, 40, 60, 0);
                            errorMessage.setTextSize(16);
                            errorMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                            String text = getString(R.string.stowage_field_dialog_message_confirm_swap);
                            errorMessage.setText(String.format(text, selectedContainer.getContainerNo(), selectedContainer.getDisplay(), buildLocationLabel(cellField.getBay(), cellField.getRow(), cellField.getTier(), selectedContainer.getSizeType())));
                            errorMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                            builder.setCustomTitle(errorMessage);
                            builder.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The box's recorded start cell is freed before the new one is
                                    // tried, so a 40 ft box can shift one bay into a cell it held
                                    // itself; if the new cell fails, the box is placed back at its
                                    // old start.
                                    StowagePlanField sourceField = stowageGrid[selectedContainer.getTier()][selectedContainer.getBay()][selectedContainer.getRow()];
                                    clearStowageField(selectedContainer, sourceField);

                                    if (!tryPlaceContainer(selectedContainer, cellField)) {
                                        // if fail to place, restore to origin
                                        tryPlaceContainer(selectedContainer, sourceField);
                                    }
                                    // Clearing took a ride-through box off the lists; placed or
                                    // restored, it goes back on them.
                                    if (selectedContainer.isNewCntr()) {
                                        allContainers.add(selectedContainer);

                                        if (selectedContainer.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
                                            containers20.add(selectedContainer);
                                        } else if (selectedContainer.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                                            containers40.add(selectedContainer);
                                        }
                                        containerAdapter = new ContainerListAdapter(filteredContainers);
                                        binding.cntrList.setAdapter(containerAdapter);
                                        selectedContainer.setNewCntr(false);
                                        updateTierCounts();
                                    }
                                    gridAdapter.notifyDataSetChanged();
                                    resetInputPanel();
                                }
                            }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {

                                    // Cancelling also drops the pick.
                                    resetInputPanel();
                                }
                            }).create();


                            builder.show();

                        } else {
                            // An unplaced box goes straight in; only a new ride-through box has to
                            // be added to the lists, after it lands.
                            if (tryPlaceContainer(selectedContainer, cellField)) {
                                if (selectedContainer.isNewCntr()) {
                                    allContainers.add(selectedContainer);

                                    if (selectedContainer.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
                                        containers20.add(selectedContainer);
                                    } else if (selectedContainer.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                                        containers40.add(selectedContainer);
                                    }
                                    containerAdapter = new ContainerListAdapter(filteredContainers);
                                    binding.cntrList.setAdapter(containerAdapter);
                                    selectedContainer.setNewCntr(false);
                                    updateTierCounts();
                                }
                            }
                            // The pick ends whether or not the placement worked; a failure has
                            // already shown its dialog.
                            resetInputPanel();
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        public void bindField(StowagePlanField field) {
            this.cellField = field;
        }

        // set color for containers
        public void setCellColor(int color) {
            if (background == null) {
                return;
            }
            background.setColor(color);
        }

        public void setCntrNoPrefix(String prefix) {
            if (this.prefixView == null) {
                return;
            }
            this.prefixView.setText(prefix);
        }

        public void setCntrNoRoot(String cntrNoRoot) {
            if (this.rootView == null) {
                return;
            }
            this.rootView.setText(cntrNoRoot);
        }

        public void setTerminalText(String terminal) {
            if (this.terminalView == null) {
                return;
            }
            this.terminalView.setText(terminal);
        }

    }

    /**
     * Builds the server cell code: three-digit bay number, row label, two-digit tier. A 20 ft box
     * at bay index b uses the odd bay 2b+1 and a 40 ft box the even bay 2b+2; for b 1, row label
     * "03" and tier 2 that gives "0030303" or "0040303". Any other size type leaves the bay part
     * empty.
     */
    public final String buildCellCode(int bay, int row, int tier, int sizeType) {
        String bayCode = "";
        String rowCode = "";
        String tierCode = "";

        if (sizeType == StowagePlanContainer.SIZE_TYPE_20) {
            bayCode = String.format("%03d", (bay * 2) + 1);
        } else if (sizeType == StowagePlanContainer.SIZE_TYPE_40) {
            bayCode = String.format("%03d", (bay + 1) * 2);
        }
        rowCode = rowLabels[row];
        tierCode = String.format("%02d", tier + 1);

        return bayCode + rowCode + tierCode;
    }

    /**
     * Builds the displayed form of a location: two-digit bay, "H-", row label, "-", tier. The same
     * case as for buildCellCode reads "03H-03-03" for 20 ft and "04H-03-03" for 40 ft.
     */
    public final String buildLocationLabel(int bay, int row, int tier, int sizeType) {
        String bayCode = "";
        String rowCode = "";
        String tierCode = "";
        String slash = "H-";

        if (sizeType == StowagePlanContainer.SIZE_TYPE_20) {
            bayCode = String.format("%02d", (bay * 2) + 1);
        } else if (sizeType == StowagePlanContainer.SIZE_TYPE_40) {
            bayCode = String.format("%02d", (bay + 1) * 2);
        }
        rowCode = rowLabels[row];
        tierCode = String.format("%02d", tier + 1);

        return bayCode + slash + rowCode + "-" + tierCode;
    }

    /**
     * Runs after each filter pass with its match count. Typing in the enabled search box brings up
     * the list; a disabled box, which holds a picked container's number, leaves the grid in view.
     */
    public final void refreshSearch(int count) {
        if (binding.containerSearch.isEnabled() && binding.containerSearch.length() > 0) {
            binding.cntrListLayout.setVisibility(View.VISIBLE);
            binding.mainScreen.setVisibility(View.GONE);

        }
        // With 11 or more characters and no match in a size list, the segment is switched to all
        // sizes, whose listener filters again and calls back here; only when all sizes also have
        // no match does the ride-through panel open.
        if (binding.containerSearch.length() >= 11 && count < 1) {
            if (binding.cntrListSizeSegment.getCheckedRadioButtonId() != allSizeButtonId) {
                binding.cntrListSizeSegment.check(allSizeButtonId);
            } else {
                binding.rideThruLayout.setVisibility(View.VISIBLE);
                binding.cntrListHeader.setVisibility(View.GONE);
            }
        } else {
            binding.rideThruLayout.setVisibility(View.GONE);
            binding.cntrListHeader.setVisibility(View.VISIBLE);
        }
    }

    public void showDetailDialog() {
        View dialogView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_stowage_field_detail, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        final TextView bargeIdText = dialogView.findViewById(R.id.detail_dialog_barge_id);
        final TextView cntrCount = dialogView.findViewById(R.id.detail_dialog_cntr_count);
        final TextView voyage = dialogView.findViewById(R.id.detail_dialog_voyage);
        final EditText shuttleLoadingPortInput = dialogView.findViewById(R.id.detail_dialog_shuttle_loading_port);
        // The watcher is attached before the text is filled in, so filling it in fires the watcher
        // with an equal value, which the check ignores; only a real edit stores the port and marks
        // the plan changed.
        shuttleLoadingPortInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shuttleLoadingPort != null && !shuttleLoadingPort.equals(s.toString())) {
                    shuttleLoadingPort = s.toString();
                    hasUnsubmittedChanges = true;
                }
            }
        });


        final Spinner doubleGangSpinner = dialogView.findViewById(R.id.detail_dialog_double_gang_spinner);
        List<String> doubleGangSpinnerOptionsList = new ArrayList<String>();
        doubleGangSpinnerOptionsList.add("Y");
        doubleGangSpinnerOptionsList.add("N");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(dialogView.getContext(),
                android.R.layout.simple_spinner_item, doubleGangSpinnerOptionsList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doubleGangSpinner.setAdapter(dataAdapter);
        // The spinner's first selection callback carries the preset value and changes nothing;
        // with a value other than "Y" or "N" the spinner stays on "Y", and that callback stores
        // "Y" as a change.
        if (doubleGang.equals("Y")) {
            doubleGangSpinner.setSelection(doubleGangSpinnerOptionsList.indexOf("Y"));
        } else if (doubleGang.equals("N")) {
            doubleGangSpinner.setSelection(doubleGangSpinnerOptionsList.indexOf("N"));
        }

        doubleGangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!((String) doubleGangSpinner.getSelectedItem()).equals(doubleGang)) {
                    doubleGang = (String) doubleGangSpinner.getSelectedItem();
                    hasUnsubmittedChanges = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bargeIdText.setText(bargeId);
        shuttleLoadingPortInput.setText(shuttleLoadingPort);

        // The count includes boxes not yet placed.
        if (allContainers != null) {
            cntrCount.setText(String.valueOf(allContainers.size()));
        } else {
            cntrCount.setText("0");
        }

        // Voyages are joined with ", " and the last separator is cut, so ["V1", "V2"] shows as
        // "V1, V2".
        StringBuffer voyageString = new StringBuffer();
        for (String s : voyages) {
            voyageString.append(s + ", ");
        }
        voyage.setText(voyageString.substring(0, voyageString.length() - 2));


        Button back = dialogView.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Save sends the plan with the state "N" and submit with "Y"; the dialog closes as soon as the
     * request is queued.
     */
    public void showSubmitDialog() {
        View dialogView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_submit_stowage_plan, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        Button save = dialogView.findViewById(R.id.save);
        Button submit = dialogView.findViewById(R.id.submit);

        Button back = dialogView.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPlan("saveOnly");
                dialog.dismiss();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPlan("submit");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * sourceList is what the filter searches and displayList is what is shown; both start as the
     * list passed in, and a filter pass replaces displayList with a new list of matches.
     */
    public class ContainerListAdapter extends BaseAdapter implements Filterable {

        public List<StowagePlanContainer> sourceList = new LinkedList<>();
        public List<StowagePlanContainer> displayList;

        public ContainerListAdapter(List<StowagePlanContainer> list) {
            sourceList = list;
            this.displayList = list;
        }

        @Override
        public int getCount() {
            if (displayList != null) {
                return displayList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Filter getFilter() {
            // Matching is a case-insensitive substring test on the container number, so "cu12"
            // matches "ABCU1234567".
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<StowagePlanContainer> tmpList = new LinkedList<>();

                    // performing filtering and assigning values to tmpList

                    String filterKeyword = constraint.toString().toLowerCase();

                    for (int i = 0; i < sourceList.size(); i++) {
                        if (sourceList.get(i).getContainerNo().toLowerCase().contains(filterKeyword.toString())) {
                            tmpList.add(sourceList.get(i));
                        }
                    }

                    filterResults.count = tmpList.size();
                    filterResults.values = tmpList;

                    // returning filter results

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // need to assign this displayList
                    displayList = (LinkedList<StowagePlanContainer>) results.values;
                    notifyDataSetChanged();
                }
            };

            return filter;
        }


        public class ContainerRowHolder {
            public TextView cntrNoView, sizeView, locationView, colorBar;
            public ImageView deleteIcon;
        }

        /**
         * Reuses row views through the tag holder. The colour bar is the ride-through colour for
         * ride-through boxes, otherwise the terminal colour, or the plain occupied colour when
         * there is no terminal.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContainerRowHolder holder;

            if (convertView == null) {
                convertView = ((Activity) hostContext).getLayoutInflater().inflate(R.layout.item_stowage_field_cntr, parent, false);

                holder = new ContainerRowHolder();
                holder.colorBar = convertView.findViewById(R.id.stowage_field_cntrList_cntrNo_color);
                holder.cntrNoView = convertView.findViewById(R.id.stowage_field_cntrList_cntrNo);
                holder.sizeView = convertView.findViewById(R.id.stowage_field_cntrList_size);
                holder.locationView = convertView.findViewById(R.id.stowage_field_cntrList_location);
                holder.deleteIcon = convertView.findViewById(R.id.stowage_field_delete_stowage_location);

                convertView.setTag(holder);

            } else {
                holder = (ContainerRowHolder) convertView.getTag();
            }

            final StowagePlanContainer item = displayList.get(position);

            if (!item.isRideThru()) {
                if (item.getTerminal() == null || item.getTerminal().isEmpty()) {
                    holder.colorBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_cell_occupied, null));

                } else {
                    holder.colorBar.setBackgroundColor(getCellColor(item.getTerminal()));
                }
            } else if (item.isRideThru()) {
                holder.colorBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru, null));
            }

            holder.cntrNoView.setText(item.getContainerNo());
            holder.sizeView.setText(item.getSize());
            // A box with a display location shows it and the delete icon; an unplaced one shows
            // "--" and hides the icon.
            if (item.getDisplay() != null) {
                holder.locationView.setText(item.getDisplay());
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.locationView.setText("--");
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }

            // The listener is set on every bind, so a reused row acts on its current position; the
            // box is read from displayList at click time.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final StowagePlanContainer container = displayList.get(position);

                    // Only a placed box can be removed: its cell is found from its recorded tier,
                    // bay and row and cleared after a confirmation, and this adapter is told to
                    // redraw.
                    if (container.isAssigned()) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(StowageFieldFragment.this.requireContext());

                        TextView errorMessage = new TextView(hostContext);
                        errorMessage.setPadding(60, 40, 60, 0);
                        errorMessage.setTextSize(16);
                        errorMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                        errorMessage.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_remove), container.getDisplay(), container.getContainerNo()));
                        errorMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                        builder.setCustomTitle(errorMessage);
                        builder.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                StowagePlanField sourceField = stowageGrid[container.getTier()][container.getBay()][container.getRow()];
                                clearStowageField(container, sourceField);
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create();


                        builder.show();
                    }
                }
            });
            return convertView;
        }

        /**
         * Makes the given list the filter source. Without keywords it is shown whole; with
         * keywords it is filtered and refreshSearch receives the match count, as it does for
         * typing.
         */
        public void updateList(List<StowagePlanContainer> filteredList, String keywords) {
            sourceList = filteredList;

            if (keywords == null || keywords.isEmpty()) {
                this.displayList = filteredList;
                notifyDataSetChanged();
            } else {
                getFilter().filter(keywords, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int resultCount) {
                        refreshSearch(resultCount);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    // return color for container, according to terminal
    public int getCellColor(String terminal) {
        if ("HIT4".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_hit_4, null);
        } else if ("HIT9".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_hit_9, null);
        } else if ("MTL125".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_mtl_125, null);
        } else if ("MTL9".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_mtl_9, null);
        } else if ("ACT8".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_act, null);
        } else if ("CHT8".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_cht, null);
        } else if ("DPW3".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_dpw, null);
        } else if ("SHL".equals(terminal)) {
            return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_shl, null);
        }

        return ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru, null);
    }

    public final void onContainerItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // if no field is selected, select the container; otherwise place or swap it
        handleContainerSelection(pos);
    }

    /**
     * The position indexes the adapter's shown items, so the pick comes from the filtered list.
     * With no cell selected, the box becomes the picked container and the grid returns, waiting
     * for a cell tap.
     */
    public void handleContainerSelection(int pos) {
        final StowagePlanContainer cntr = (StowagePlanContainer) containerAdapter.getItem(pos);

        if (selectedField == null) {
            // set as the selected container
            binding.containerSearch.setEnabled(false);
            binding.containerSearch.setText(cntr.getContainerNo());
            binding.cntrListLayout.setVisibility(View.GONE);
            binding.mainScreen.setVisibility(View.VISIBLE);
            selectedContainer = cntr;
        } else {
            // With a cell selected, a placed box is moved after a confirmation, as in the cell-tap
            // path; a 40 ft box aimed at the last bay is refused before asking.
            if (cntr.isAssigned()) {
                // just confirm and swap the container
                if (this.selectedField.getBay() == bayCount - 1 && cntr.getSizeType() != null && cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                    showMessageDialog(getString(R.string.stowage_field_dialog_message_error_40_not_fit));
                    resetInputPanel();
                    return;
                }

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

                TextView errorMessage = new TextView(hostContext);
                errorMessage.setPadding(60, 40, 60, 0);
                errorMessage.setTextSize(16);
                errorMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                String text = getString(R.string.stowage_field_dialog_message_confirm_swap);
                errorMessage.setText(String.format(text, cntr.getContainerNo(), cntr.getDisplay(), buildLocationLabel(selectedField.getBay(), selectedField.getRow(), selectedField.getTier(), cntr.getSizeType())));
                errorMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                builder.setCustomTitle(errorMessage);
                builder.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Freeing the old cells first lets the box reuse one of them; if the
                        // selected cell fails, the box is placed back at its old start cell.
                        StowagePlanField sourceField = stowageGrid[cntr.getTier()][cntr.getBay()][cntr.getRow()];
                        clearStowageField(cntr, sourceField);

                        if (!tryPlaceContainer(cntr, selectedField)) {
                            // if fail to place, restore to origin
                            tryPlaceContainer(cntr, sourceField);
                        }
                        // Clearing took a ride-through box off the lists; placed or restored, it
                        // goes back on them.
                        if (cntr.isNewCntr()) {
                            allContainers.add(cntr);

                            if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_20) {
                                containers20.add(cntr);
                            } else if (cntr.getSizeType() == StowagePlanContainer.SIZE_TYPE_40) {
                                containers40.add(cntr);
                            }
                            containerAdapter = new ContainerListAdapter(filteredContainers);
                            binding.cntrList.setAdapter(containerAdapter);
                            cntr.setNewCntr(false);
                            updateTierCounts();
                        }
                        gridAdapter.notifyDataSetChanged();
                        resetInputPanel();
                    }
                }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        resetInputPanel();
                    }
                }).create();


                builder.show();
            } else {
                // An unplaced box from the list is placed directly and is already listed; a
                // failure shows tryPlaceContainer's dialog before the panel resets.
                tryPlaceContainer(cntr, this.selectedField);
                gridAdapter.notifyDataSetChanged();
                resetInputPanel();
            }
        }
    }

    /**
     * Consumes back while the container list is open, closing it and dropping any pick; otherwise
     * it returns false so the host handles back.
     */
    public boolean handleBackPressed() {
        if (binding.cntrListLayout.getVisibility() == View.VISIBLE) {
            resetInputPanel();
            return true;
        }
        return false;
    }

    /**
     * Lets the host ask whether there are unsaved edits.
     */
    public boolean hasPendingChanges() {
        return hasUnsubmittedChanges;
    }

    /**
     * Shows the text with a single confirm button.
     */
    public final void showMessageDialog(String text) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        builder.setMessage(text)
                .setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive_single, null).create();
        builder.show();
    }

    public void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.containerSearch.getWindowToken(), 0);
    }

    /**
     * Rebuilds the counts from allContainers on every call instead of adjusting them, so moves and
     * removals need no separate bookkeeping; a container with no tier is logged and not counted.
     */
    public final void updateTierCounts() {
        for (int i = 0; i < planData.tier; i++) {
            tierContainerCounts[i] = new Integer(0);
        }

        if (allContainers != null && allContainers.size() > 0) {
            for (StowagePlanContainer container : allContainers) {
                if (container.getTier() != null) {
                    tierContainerCounts[container.getTier()] = tierContainerCounts[container.getTier()] + 1;
                } else {
                    Log.e("Marlow", "Ctnr tier is null");
                }
            }
        }

        // Each count is written into the label at the same index of containerCountPanel, which
        // setupTierLabels filled with one label per tier.
        if (tierContainerCounts != null && tierContainerCounts.length > 0) {
            for (int i = 0; i < planData.tier; i++) {
                TextView t = (TextView) binding.containerCountPanel.getChildAt(i);
                t.setText(tierContainerCounts[i].toString());
            }
        } else {
            Log.e("Marlow", "Something went wrong about containerCountArray");
        }
    }

    /**
     * Maps the action to a flag: "saveOnly" saves and "submit" submits; anything else is logged
     * and returns FALSE without a request.
     */
    public Boolean submitPlan(String action) {
        Boolean isSubmit;
        switch (action) {
            case "saveOnly":
                isSubmit = Boolean.FALSE;
                break;
            case "submit":
                isSubmit = Boolean.TRUE;
                break;
            default:
                Log.e("error", "Invalid Action parameter.");
                return Boolean.FALSE;
        }

        try {
            Map<String, String> cellAssignments = new HashMap<>();
            List<StowageCtnrJson> containerList = new ArrayList<>();
            // Only placed boxes are sent, each with its cell code; a missing weight or berth is
            // sent as an empty string, and ride-through boxes carry the voyage "RideThrough".
            for (StowagePlanContainer container : allContainers) {
                if (container.isAssigned()) {
                    String cellAssignment = buildCellCode(container.getBay(), container.getRow(), container.getTier(), container.getSizeType());

                    if (cellAssignment != null) {
                        StowageCtnrJson containerJson = new StowageCtnrJson();
                        containerJson.containerNumber = container.getContainerNo();
                        containerJson.size = container.getSize();

                        if (container.getWeight() == null || container.getWeight().isEmpty()) {
                            containerJson.weight = "";

                        } else {
                            containerJson.weight = container.getWeight();

                        }
                        if (container.getTerminal() == null || container.getTerminal().isEmpty()) {
                            containerJson.berth = "";

                        } else {
                            containerJson.berth = container.getTerminal();

                        }
                        if (container.isRideThru()) {
                            containerJson.voyage = "RideThrough";
                        } else {
                            containerJson.voyage = container.getVoyage();
                        }
                        containerJson.cell = cellAssignment;
                        containerList.add(containerJson);
                    }
                }
            }

            // The loading view stays up until SubmitCallback hides it.
            setLoadingState(true);

            String companyId = "";

            if (sessionController != null && sessionController.getCompanyId() != null && sessionController.getCompanyId() != null) {
                Log.i("Marlow", "companyId fetched: " + sessionController.getCompanyId());
                // The company id is sent upper-cased, or empty when the preferences have none.
                companyId = sessionController.getCompanyId().toUpperCase();
            } else {
                Log.e("Marlow", "Failed to fetch bargeOperatorCode(company id)");
            }

            // A first submit, with status null or "N", sends true as its boolean argument, while a
            // resubmit and a save send hasUnsubmittedChanges; so resubmitting an unchanged,
            // already submitted plan sends "Y" with false.
            if (isSubmit && (submitStatus == null || submitStatus.equals("N"))) {
                // submit a plan that has not been submitted before
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new SubmitStowageRequest(
                        sessionController.getAccessToken(),
                        this.voyages,
                        planData.stowageCellList.toArray(new String[0]),
                        containerList.toArray(new StowageCtnrJson[0]),
                        "Y",
                        true,
                        this.doubleGang,
                        this.shuttleLoadingPort,
                        this.bargeId,
                        companyId), new SubmitCallback());
                // lastSubmitResult records which state was asked for, for SubmitCallback to apply
                // when the response arrives.
                lastSubmitResult = "Y";
            } else if (isSubmit) {
                // submit again
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new SubmitStowageRequest(
                        sessionController.getAccessToken(),
                        this.voyages,
                        planData.stowageCellList.toArray(new String[0]),
                        containerList.toArray(new StowageCtnrJson[0]),
                        "Y",
                        hasUnsubmittedChanges,
                        this.doubleGang,
                        this.shuttleLoadingPort,
                        this.bargeId,
                        companyId), new SubmitCallback());
                lastSubmitResult = "Y";
            } else {
                // save only
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new SubmitStowageRequest(
                        sessionController.getAccessToken(),
                        this.voyages,
                        planData.stowageCellList.toArray(new String[0]),
                        containerList.toArray(new StowageCtnrJson[0]),
                        "N",
                        hasUnsubmittedChanges,
                        this.doubleGang,
                        this.shuttleLoadingPort,
                        this.bargeId,
                        companyId), new SubmitCallback());
                lastSubmitResult = "N";
            }

            // TRUE means the request was queued, not that it succeeded; an error while building it
            // is logged and gives FALSE.
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Cross-fades the content and the progress view over the system's short animation time;
     * visibility is set at once and again when each animation ends.
     */
    private void setLoadingState(boolean loading) {
        binding.contentView.setVisibility(loading ? View.GONE : View.VISIBLE);
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        binding.contentView.animate().setDuration(shortAnimTime).alpha(loading ? 0.0f : 1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.contentView.setVisibility(loading ? View.GONE : View.VISIBLE);
                    }
                });

        binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.loadingProgress.animate().setDuration(shortAnimTime).alpha(loading ? 1.0f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Both outcomes are dropped while the fragment is paused.
     */
    public class SubmitCallback implements RequestListener {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (paused) return;

            // A network failure hides the loading view, shows a snackbar and drops any pick; the
            // plan and its flags are left unchanged.
            setLoadingState(false);
            Snackbar.make(binding.recycleView, getResources().getText(R.string.general__network_failed),
                    Snackbar.LENGTH_LONG).show();
            resetInputPanel();
        }

        @Override
        public void onRequestSuccess(Object result) {
            onSubmitResponse((StowageFieldSubmitResponse) result);
        }

        public void onSubmitResponse(StowageFieldSubmitResponse response) {
            if (paused) return;

            setLoadingState(false);
            // A failed status with a message shows the server's message in an error dialog and
            // keeps the unsaved flag.
            if ((response.status == StowageFieldSubmitResponse.STATUS_FAIL) && !TextUtils.isEmpty(response.errorMessage.trim())) {
                ApiErrorDialogFragment_.builder().withErrorMessage(response.errorMessage).build().show(getChildFragmentManager(), "api_error_dialog");
            } else {
                // Otherwise the edits count as stored, and submitStatus takes the state the
                // request asked for, "N" saved or "Y" submitted, shown with a matching success
                // dialog.
                hasUnsubmittedChanges = false;

                if (lastSubmitResult != null || !lastSubmitResult.isEmpty()) {
                    if (lastSubmitResult.equals("N")) {
                        submitStatus = "N";
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                        builder.setMessage(getResources().getText(R.string.stowage_field_dialog_message_save_success))
                                .setPositiveButton(R.string.api__dialog_positive_btn, null).create();
                        builder.show();
                    } else {
                        submitStatus = "Y";
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                        builder.setMessage(getResources().getText(R.string.stowage_field_dialog_message_submit_success))
                                .setPositiveButton(R.string.api__dialog_positive_btn, null).create();
                        builder.show();
                    }
                }
            }
            // resetInputPanel also redraws the status text, which is how the new submitStatus or
            // the cleared flag reaches the screen.
            resetInputPanel();

        }


    }
}
