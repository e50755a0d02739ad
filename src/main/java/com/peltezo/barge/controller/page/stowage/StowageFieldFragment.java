/*
 * Lays out containers on a stowage plan grid, lets the user place, move, resize and remove them,
 * and sends the plan back to the server. setUp runs bindListeners, initPlan and loadContainers in
 * that order. Together they turn stowagePlanList into a tier by bay by row array of
 * StowagePlanField cells, build the labels and tier controls, and then fill the container lists
 * and place each container that has a cell code. Placement is a two-step selection: a cell tap
 * stores selectedField and a list tap stores selectedContainer, or the other way round, and the
 * second step calls insertContainer or asks to confirm a move. Every change goes through
 * insertContainer or removeContainer, which keep the grid, the tier counts and the dirty flag in
 * step. submitPlan and SubmitCallback then save or submit the plan and update the status text.
 */
package com.peltezo.barge.controller.page.stowage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.model.StowageFieldSubmitResponse;
import com.peltezo.barge.model.StowagePlanContainer;
import com.peltezo.barge.model.StowagePlanField;
import com.peltezo.barge.model.requestBody.StowageCtnrJson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ContainerNoValidator;
import unnamed.LocaleUtil;
import com.peltezo.barge.controller.AppPreferences;
import unnamed.SubmitStowageRequest;
import com.octo.android.robospice.request.listener.RequestListener;

public class StowageFieldFragment extends Fragment implements View.OnClickListener {

    String portCode;
    String operatorName;
    String vesselName;
    String[] voyages;
    String serviceName;
    String bargeId;
    String startDate, startTime, endDate, endTime;

    AppPreferences userSession;


    LinearLayout contentLayout;
    ProgressBar progressBar;

    EditText containerInput;
    TextView resetView;

    LinearLayout inputPanel;
    LinearLayout limitedPanel;
    LinearLayout suggestionPanel;
    TextView cellLabel;
    LinearLayout defaultPanel;
    ListView containerList;
    HorizontalScrollView headerScroll;
    SegmentedGroup sizeFilterGroup;
    /**
     * The ids of the three size filter buttons. The sizeFilterGroup listener compares the checked
     * id against them to choose which container list is shown.
     */
    private final int filterAllId = R.id.stowage_field_cntr_size_all;
    private final int filter20Id = R.id.stowage_field_cntr_size_20;
    private final int filter40Id = R.id.stowage_field_cntr_size_40;

    HorizontalScrollView gridScroll;
    TableLayout rowLabelTable;
    TableLayout bayLabelTable;
    RecyclerView cellGrid;

    LinearLayout containerPanel;

    private Context context;

    //Container Variables
    private List<StowagePlanContainer> allContainers = new LinkedList<>();
    /**
     * The 20' and 40' lists hold the same objects as allContainers. loadContainers also puts 45'
     * containers in the 40' list. Each list is only a view onto allContainers, so every add or
     * remove must touch allContainers and the list for the container's size together.
     */
    private List<StowagePlanContainer> containers20 = new LinkedList<>();
    private List<StowagePlanContainer> containers40 = new LinkedList<>();
    /**
     * Always one of allContainers, containers20 or containers40 itself, not a copy. Adding to
     * those lists therefore changes what the container list shows once its adapter is rebuilt.
     */
    private List<StowagePlanContainer> visibleContainers = new LinkedList<>();

    //Stowage grid: tier, bay, row
    private StowagePlanField[][][] fieldGrid;

    //Spinner variables
    Spinner sizeSpinner;
    /**
     * The index of the tier whose cells the grid shows. It is also the index of the checked button
     * in tierGroup.
     */
    private int selectedTier = 0;

    //Variables
    private int tierCount;
    /**
     * The plan's dimensions, copied from stowagePlanList in initPlan. bayCount - 1 is the last
     * bay, where a 40' container cannot start because it also needs the next bay.
     */
    private int bayCount;
    private int rowCount;
    private String[] rowLabels;
    /**
     * Set by every insert and remove, and by edits to the shuttle port or double-gang value.
     * loadContainers and a successful save or submit clear it. While it is set, the status reads
     * as not submitted.
     */
    private boolean dirty = false;

    /**
     * Records whether the last request was a save ("N") or a submit ("Y"), so SubmitCallback knows
     * which status and message to show when the response arrives.
     */
    private String lastAction;
    /**
     * Null unless the loaded plan was already submitted ("Y") or a request succeeded in this
     * session. A loaded plan flagged "N" therefore stays null, and submitting it takes the
     * first-submission branch in submitPlan.
     */
    private String submittedStatus;
    /**
     * Read from the display metrics on first use by dpToPx and then reused.
     */
    private Float density;
    /**
     * Set in onDetach so that a submit response arriving after the fragment has left its activity
     * is dropped before it touches views or resources.
     */
    private boolean destroyed = false;

    //track change
    private String doubleGang;
    /**
     * Taken from the loaded plan and sent with every request. showDetailDialog can change it, and
     * so can doubleGang, which is edited the same way.
     */
    private String shuttleLoadingPort;

    //AdapterList
    private ContainerListAdapter containerAdapter;
    /**
     * Replaced each time the tier changes. The click handlers and insert paths call
     * notifyDataSetChanged on whichever adapter is current.
     */
    private CellAdapter cellAdapter;

    StowageFieldJson.StowagePlanList stowagePlanList;
    /**
     * One half of the two-step placement. It is the container picked first, either from the list,
     * by Swap, or as a new ride-thru container. The next cell tap places or moves it, and
     * resetInput clears it.
     */
    private StowagePlanContainer selectedContainer;
    /**
     * The other half of the two-step placement: an empty cell tapped first. A later list tap or
     * ride-thru entry puts its container here, and resetInput clears it.
     */
    private StowagePlanField selectedField;
    /**
     * Per-tier container counts, indexed by tier and shown in tierCountLayout. refreshTierCounts
     * rebuilds them from allContainers rather than adjusting them step by step.
     */
    private Integer[] tierContainerCounts;

    TextView submitStatusText;

    EditText weightInput;

    TextView errorText;

    LinearLayout tierCountLayout;

    SegmentedGroup tierGroup;

    /**
     * Builds the label shown to the user for a cell. A bay index maps to an odd bay number for a
     * 20' slot and to the even number between two bays for a 40' slot. For example, col 2, a row
     * label of "04" and tier 0 give "05H-04-01" for a 20' and "06H-04-01" for a 40'. Any other
     * size leaves the bay part empty.
     */
    private String formatCellId(int col, int row, int tier, int size) {
        String colText = "";
        if (size == StowagePlanContainer.SIZE_TYPE_20) {
            colText = String.format("%02d", col*2+1);
        } else if (size == StowagePlanContainer.SIZE_TYPE_40) {
            colText = String.format("%02d", (col+1)*2);
        }
        String rowText = rowLabels[row];
        String tierText = String.format("%02d", tier+1);
        return colText + "H-" + rowText + "-"+ tierText;
    }

    /**
     * One grid cell. It holds the cell it is bound to and the GradientDrawable whose colour marks
     * the container's terminal. Its click handler holds the whole placement flow for cell taps:
     * open the input panel on an empty cell, show a detail dialog on a filled one, or place or
     * move selectedContainer when one is already chosen.
     */
    public class CellViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout cellLayout;
            private TextView cntrNoPrefixView;
            private TextView cntrNoRootView;
            private TextView terminalView;
            private GradientDrawable cellBackground;
            /**
             * The cell this holder currently shows, set by setField on every bind. The click
             * handler reads it only at tap time.
             */
            private StowagePlanField mStowageField;
            //Selected index of the size type spinner
            private Integer selectedIndex;

        public CellViewHolder(View itemView) {
            super(itemView);
            cellLayout = itemView.findViewById(R.id.stowage_field_cell);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cellLayout.getLayoutParams();
            // Fixes every cell at 50dp high, the same size used for the row label width and the
            // bay label heights, so the labels line up with the cells.
            layoutParams.height = dpToPx(50);

            cntrNoPrefixView = itemView.findViewById(R.id.stowage_field_cell_cntrNoPrefix);
            cntrNoRootView = itemView.findViewById(R.id.stowage_field_cell_cntrNoRoot);
            terminalView = itemView.findViewById(R.id.stowage_field_cell_terminal);
            // Finds the fill drawable to recolour. Unoccupied cells get a LayerDrawable wrapping a
            // StateListDrawable, so the code reaches into that drawable's state children, takes
            // the child at index 1, and uses that LayerDrawable's first layer. Other cells use the
            // first layer of their background directly.
            try {
                if (((LayerDrawable) itemView.getBackground()).getDrawable(0) instanceof StateListDrawable) {
                    cellBackground = (GradientDrawable)((LayerDrawable)((DrawableContainer.DrawableContainerState)
                            ((StateListDrawable)((LayerDrawable) itemView.getBackground())
                                    .getDrawable(0)).getConstantState())
                            .getChildren()[1]).getDrawable(0);
                }else{
                    cellBackground = (GradientDrawable)((LayerDrawable)itemView.getBackground()).getDrawable(0);
                }
            }catch (Exception e){
                // If the background has another shape, cellBackground stays null and setColor does
                // nothing, so the cell keeps its drawable's own colour.
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped cell is read once, so the dialogs below keep acting on it after
                    // the holder is bound to another cell.
                    final StowagePlanField mStowageField = CellViewHolder.this.mStowageField;
                    // Blocked cells, those not in the plan's cell list, never react to taps.
                    if(mStowageField.getType()==StowagePlanField.TYPE_BLOCKED)
                        return;
                    // With no container chosen yet, the tap either starts placing onto an empty
                    // cell or opens the details of the container already in it.
                    if (selectedContainer == null){
                        Log.d("Stowage","selectedContainer==null");
                        if (mStowageField == null || mStowageField.getContainer() == null) {
                            inputPanel.setVisibility(View.VISIBLE);
                            containerPanel.setVisibility(View.GONE);
                            suggestionPanel.setVisibility(View.VISIBLE);
                            defaultPanel.setVisibility(View.VISIBLE);

                            containerInput.requestFocus();
                            // Forces the soft keyboard open so the user can type a container
                            // number right away. resetInput hides it again.
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);

                            // A cell in the last bay can only take a 20', because a 40' would need
                            // the bay after it. So only the 20' label is offered there. Elsewhere
                            // both possible codes are shown.
                            if (mStowageField.getBay() != bayCount - 1) {
                                cellLabel.setText(
                                        formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), StowagePlanContainer.SIZE_TYPE_20) + " (" +
                                                getString(R.string.stowage_field_cntr_size_20) + ") " + getString(R.string.stowage_field_or) + " " +
                                                formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), StowagePlanContainer.SIZE_TYPE_40) + " (" +
                                                getString(R.string.stowage_field_cntr_size_40) + ") "
                                );
                            } else {
                                cellLabel.setText(
                                        formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), StowagePlanContainer.SIZE_TYPE_20) + " (" +
                                                getString(R.string.stowage_field_cntr_size_20) + ")"
                                );
                            }

                            // Remembered so that a following list tap or ride-thru entry knows
                            // where to place its container.
                            selectedField = mStowageField;
                        } else {
                            //Show container info
                            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_stowage_field, null);
                            // The detail dialog shows the container's number, weight, size,
                            // terminal and location, with Back, Swap, Remove and a size spinner.
                            // Every action works on the cell captured when the dialog opened.
                            android.app.AlertDialog.Builder infoDialog = new android.app.AlertDialog.Builder(context);
                            infoDialog.setView(promptsView);
                            final android.app.AlertDialog detailDialog = infoDialog.create();

                            final TextView containerNum = promptsView.findViewById(R.id.alert_cntrNo);
                            final TextView weight = promptsView.findViewById(R.id.alert_weight);
                            final TextView sizetype = promptsView.findViewById(R.id.alert_sizeType);
                            final TextView location = promptsView.findViewById(R.id.alert_location);
                            final TextView terminal = promptsView.findViewById(R.id.alert_terminal);

                            final StowagePlanContainer container = mStowageField.getContainer();
                            containerNum.setText(container.getContainerNo());
                            // A container with no weight leaves the weight field as the layout
                            // defines it.
                            if (container.getWeight() != null) {
                                weight.setText(container.getWeight().toString());
                            }
                            sizetype.setText(container.getSize());
                            terminal.setText(container.getTerminal());
                            location.setText(container.getDisplay());

                            //Back/Swap/Remove Button
                            Button back = promptsView.findViewById(R.id.back);
                            Button swap = promptsView.findViewById(R.id.swap);
                            Button remove = promptsView.findViewById(R.id.remove);

                            back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailDialog.dismiss();
                                }
                            });
                            // Captured when the dialog opens. Swap selects this container even if
                            // the cell's contents change while the dialog is showing.
                            final StowagePlanContainer shownContainer = mStowageField.getContainer();
                            swap.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shownContainer != null) {
                                        Log.d("Stowage", "clicked container = " + shownContainer.getContainerNo());
                                        // Selecting the container here turns the next cell tap
                                        // into a move confirmation, because the click handler then
                                        // takes the selectedContainer branch.
                                        selectedContainer = shownContainer;
                                    } else {
                                        Log.d("Stowage", "clicked container is null ");
                                        selectedContainer = mStowageField.getContainer();
                                    }

                                    // The container number is locked in the input so typing cannot
                                    // change the selection. resetInput enables the input again.
                                    containerInput.setText(selectedContainer.getContainerNo());
                                    containerInput.setEnabled(false);

                                    //Close dialog!
                                    detailDialog.dismiss();
                                }
                            });


                            // Removal asks for confirmation first. On yes it clears the cell, and
                            // the other half of a 40' pair, through removeContainer, then
                            // refreshes the grid and clears the selection.
                            remove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    //Yes & No dialog for confirmation
                                    //Title----------------------------------
                                    TextView title = new TextView(context);
                                    title.setPadding(60, 40, 60, 0);
                                    title.setTextSize(16);
                                    title.setTextColor(ResourcesCompat.getColor(getResources(),R.color.stowage_field_alert_text_color,null));
                                    title.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_remove), mStowageField.getContainer().getDisplay(), mStowageField.getContainer().getContainerNo()));
                                    title.setGravity(Gravity.CENTER_HORIZONTAL);
                                    //Title----------------------------------
                                    builder.setView(title)
                                            .setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Uses the cell's current container at confirmation
                                                // time, which is the same as the one shown unless
                                                // the grid changed while the dialog was open.
                                                removeContainer(mStowageField.getContainer(), mStowageField);

                                                cellAdapter.notifyDataSetChanged();
                                                resetInput();

                                                detailDialog.dismiss();
                                            }
                                            }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                            }).create();
                                    builder.show();
                                }
                            });


                            // The spinner offers only 20 and 40. The container's current size
                            // string picks the initial position, and selectedIndex records it so
                            // the listener can tell a real change from the initial selection
                            // callback.
                            final Spinner spinner = promptsView.findViewById(R.id.sizetype_spinner);
                            ArrayList<String> sizeOptions = new ArrayList<String>();
                            sizeOptions.add("20");
                            sizeOptions.add("40");
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(promptsView.getContext(), android.R.layout.simple_spinner_item, sizeOptions);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerArrayAdapter);

                            Log.d("Stowage", "mStowageField.getContainer().getSize()=" + mStowageField.getContainer().getSize());
                            int index = sizeOptions.indexOf(mStowageField.getContainer().getSize());
                            Log.d("Stowage", "index = " + index);
                            String selection = mStowageField.getContainer().getSize();
                            // For a size outside the two options, indexOf returns -1 and that
                            // value goes to setSelection.
                            selectedIndex = sizeOptions.indexOf(mStowageField.getContainer().getSize());
                            spinner.setSelection(selectedIndex);

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    //Only work when updated
                                    if (selectedIndex != position) {
                                        // Removing and re-inserting makes insertContainer check
                                        // the new footprint. For example, changing 20 to 40 in bay
                                        // 3 needs bay 4 in the same row and tier to be unoccupied,
                                        // otherwise the error dialog shows and the old size is put
                                        // back.
                                        Log.d("Stowage", "updated, selection=" + parent.getItemAtPosition(position));
                                        // The size is changed after removal, which takes a ride-thru
                                        // container out of the list of its old size, and before
                                        // reinsertion, so insertContainer checks the new footprint.
                                        // A 40' needs the next bay to be free as well.
                                        StowagePlanContainer cntr = mStowageField.getContainer();
                                        removeContainer(cntr, mStowageField);
                                        cntr.setSize(parent.getItemAtPosition(position).toString());
                                        //If unable to resize, revert.
                                        if (!insertContainer(cntr, mStowageField)) {
                                            Log.d("Stowage", "container resize failed, rolling back...");
                                            // Resetting the spinner fires onItemSelected again
                                            // with the old index, which equals selectedIndex and
                                            // so is ignored.
                                            spinner.setSelection(selectedIndex);
                                            cntr.setSize(parent.getItemAtPosition(selectedIndex).toString());
                                            insertContainer(cntr, mStowageField);
                                        } else {
                                            //update allCntrList
                                            Log.d("Stowage", "allCntrList.size() = " + allContainers.size());
                                            // Finds the container in allContainers by its number
                                            // and writes the new size there too. It then makes it
                                            // selectedContainer, so the next cell tap moves it.
                                            for (int i = 0; i < allContainers.size(); i++) {
                                                Log.d("Stowage", "matching");
                                                if (allContainers.get(i).getContainerNo() == cntr.getContainerNo()) {
                                                    Log.d("Stowage", "match found for " + cntr.getContainerNo());
                                                    allContainers.get(i).setSize(parent.getItemAtPosition(position).toString());
                                                    selectedContainer = cntr;
                                                    Log.d("Stowage", "size = " + allContainers.get(i).getSize());
                                                    Log.d("Stowage", "sizetype = " + allContainers.get(i).getSizeType());
                                                }
                                            }
                                            // The spinner now shows the new size, so a later change
                                            // is compared with it.
                                            selectedIndex = position;
                                        }
                                        // Resized or rolled back, a ride-thru container that
                                        // removeContainer dropped goes back into the lists.
                                        if (cntr.isNewCntr()) {
                                            // The container goes into the list for its new size
                                            // type, so a resize from 20 to 40 moves it from
                                            // containers20 to containers40.
                                            allContainers.add(cntr);
                                            if (cntr.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                                                containers20.add(cntr);
                                            } else if (cntr.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                                                containers40.add(cntr);
                                            }
                                            // The adapter is rebuilt on the current
                                            // visibleContainers so the list shows the re-added
                                            // container.
                                            containerAdapter = new ContainerListAdapter(visibleContainers);
                                            containerList.setAdapter(containerAdapter);
                                            cntr.setNewCntr(false);
                                        }
                                        // Both halves of a 40' pair and any cleared neighbour cell
                                        // change, so the whole grid is refreshed rather than one
                                        // item.
                                        cellAdapter.notifyDataSetChanged();
                                        Log.d("Stowage", "mStowageField.getContainer().getContainerNo() = " + mStowageField.getContainer().getContainerNo());
                                    } else {
                                        Log.d("Stowage", "not updated, selection=" + parent.getItemAtPosition(position));
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        // The dialog is shown only for occupied cells. The empty-cell branch above
                        // uses the input panel instead.
                        detailDialog.show();
                        Log.d("Stowage", "2nd: mStowageField.getContainer().getContainerNo() = " + mStowageField.getContainer().getContainerNo());
                        }
                    } else {
                        Log.d("Stowage","selectedContainer!=null");
                        // A container can go onto an unoccupied cell. It can also go onto a cell
                        // holding this same container whose bay differs from the container's own
                        // bay, which is the second half of its 40' pair, so it can shift one bay
                        // over. A tap on a cell holding another container does nothing and keeps
                        // the selection.
                        if (mStowageField.getType() == StowagePlanField.TYPE_UNOCCUPIED || (mStowageField.getContainer()==selectedContainer&&!mStowageField.getBay().equals(selectedContainer.getBay()))) {


                        // A container that already has a position is moved only after
                        // confirmation. One without a position is placed straight away.
                        if (selectedContainer.isAssigned()) {
                            // Rejects a 40' move into the last bay before asking, since
                            // insertContainer would refuse it anyway.
                            if (mStowageField.getBay() == bayCount - 1 && selectedContainer.getSizeType()!=null && selectedContainer.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                                showErrorDialog(getString(R.string.stowage_field_dialog_message_error_40_not_fit));
                                resetInput();
                                return;
                            }
                            // The confirmation shows the container number, its current location
                            // and the target cell label for its size. For a 40', that is the even
                            // bay number covering the tapped bay and the next.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                            //Yes & No dialog for confirmation
                            //Title----------------------------------
                            TextView title = new TextView(context);
                            title.setPadding(60, 40, 60, 0);

                            title.setTextSize(16);
                            title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                            // Setting title
                            title.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_swap), selectedContainer.getContainerNo(), selectedContainer.getDisplay(), formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(),selectedContainer.getSizeType())));

                            // Setting alignment of the title
                            title.setGravity(Gravity.CENTER_HORIZONTAL);
                            builder.setView(title);

                            //Title----------------------------------
                            builder.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The container's recorded bay, row and tier find its current
                                    // cell, which for a 40' is the first of its two bays.
                                    StowagePlanField prevField = fieldGrid[selectedContainer.getTier()][selectedContainer.getBay()][selectedContainer.getRow()];

                                    //remove, if failed, rollback
                                    removeContainer(selectedContainer, prevField);
                                    // Removal runs first so the cells the container held are
                                    // cleared before the target is checked. If the target is
                                    // refused, the container goes back where it was. The removal
                                    // still marks the plan dirty.
                                    if (!insertContainer(selectedContainer, mStowageField)) {
                                        insertContainer(selectedContainer, prevField);
                                    }
                                    //If moved between initial -> new, perform additional action here.
                                    // A ride-thru container put back after a failed move rejoins the lists the same way.
                                    if (selectedContainer.isNewCntr()) {
                                        allContainers.add(selectedContainer);
                                        if (selectedContainer.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                                            containers20.add(selectedContainer);
                                        } else if (selectedContainer.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                                            containers40.add(selectedContainer);
                                        }
                                        containerAdapter = new ContainerListAdapter(visibleContainers);
                                        containerList.setAdapter(containerAdapter);
                                        selectedContainer.setNewCntr(false);
                                    }
                                    cellAdapter.notifyDataSetChanged();
                                    resetInput();
                                }
                            }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetInput();
                                }
                            }).create();
                            builder.show();

                        } else {
                            // A container with no position, such as a new ride-thru one, is
                            // inserted directly. Only a successful insert adds a new container to
                            // the lists.
                            Boolean inserted = insertContainer(selectedContainer, mStowageField);
                            if (inserted && selectedContainer.isNewCntr()) {
                                allContainers.add(selectedContainer);
                                if (selectedContainer.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                                    containers20.add(selectedContainer);
                                } else if (selectedContainer.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                                    containers40.add(selectedContainer);
                                }
                                containerAdapter = new ContainerListAdapter(visibleContainers);
                                containerList.setAdapter(containerAdapter);
                                selectedContainer.setNewCntr(false);
                            }
                            // The selection is cleared whether or not the insert worked, so a
                            // failed placement has to start again from the beginning.
                            resetInput();
                            cellAdapter.notifyDataSetChanged();
                        }
                    }
                    }

                }
            });
        }

        /**
         * Does nothing when the background could not be resolved in the constructor.
         */
        public void setColor(int color) {
            if(cellBackground==null){
                return;
            }
            cellBackground.setColor(color);
        }

        /**
         * Called on every bind so the click handler acts on the cell now shown, not the one the
         * recycled holder showed before.
         */
        public void setField(StowagePlanField f) {
            this.mStowageField = f;
        }

        /**
         * The number text views may be missing from the layout, so each setter checks for null and
         * skips.
         */
        public void setCntrNoPrefix(String cntrNo) {
            if(cntrNoPrefixView==null){
                return;
            }
            this.cntrNoPrefixView.setText(cntrNo);
        }

        public void setCntrNoRoot(String cntrNo) {
            if(cntrNoRootView==null){
                return;
            }
            this.cntrNoRootView.setText(cntrNo);
        }

        public void setTerminal(String terminal) {
            if(terminalView==null){
                return;
            }
            this.terminalView.setText(terminal);
        }
    }

    /**
     * Must run before the user can interact. The size filter and reset listeners depend on
     * containerAdapter, which loadContainers creates, but they only fire on later user input.
     */
    private void bindListeners() {
        gridScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override public void onScrollChanged() {
                // Keeps the header's horizontal position equal to the grid's, so the row labels
                // stay over their columns while the grid scrolls.
                headerScroll.scrollTo(gridScroll.getScrollX(), 0);
            }
        });

        // Switches visibleContainers to the chosen size list and filters it again by the current
        // input. For example, with "abc" typed, choosing 40 shows only 40' and 45' containers
        // whose number contains "abc".
        sizeFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == filterAllId) {
                    visibleContainers = allContainers;
                } else if (checkedId == filter20Id) {
                    visibleContainers = containers20;
                } else if (checkedId == filter40Id) {
                    visibleContainers = containers40;
                }
                // updateList shows the whole list for null or empty text and runs the filter
                // otherwise.
                if(containerInput.getText()!=null){
                    containerAdapter.updateList(visibleContainers, containerInput.getText().toString());
                }else{
                    containerAdapter.updateList(visibleContainers, null);
                }

            }
        });

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInput();
            }
        });
    }

    /**
     * Order matters. Row labels are built before the grid, because buildGrid maps row codes
     * through them. The grid also creates cellAdapter, and the tier count views must exist before
     * loadContainers increments and shows counts.
     */
    private void initPlan() {
        tierCount = stowagePlanList.tier;
        bayCount = stowagePlanList.bay;
        rowCount = stowagePlanList.row;

        //Get Submission status.
        if (stowagePlanList.submitted.equals("Y")) {
            // Only a "Y" is kept here. Any other submitted value leaves submittedStatus null, so
            // the status shows not submitted until a request succeeds.
            submittedStatus = stowagePlanList.submitted;
        }

        buildRowLabels();
        buildBayLabels();
        buildGrid();

        buildTierSelector();
        buildTierCounts();

        //Reset all panels
        {
            // Starts in the container panel, with the input, limited and default panels hidden
            // until a cell tap or typing opens them.
            containerPanel.setVisibility(View.VISIBLE);
            inputPanel.setVisibility(View.GONE);
            limitedPanel.setVisibility(View.GONE);
            defaultPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one two-digit label per row, counting down through the even labels and then up
     * through the odd ones. For 4 rows startRow starts at 2, giving 04, 02, 01, 03. For 5 rows it
     * gives 04, 02, 00, 01, 03, because odd counts include 00.
     */
    private void buildRowLabels() {
        rowLabels = new String[rowCount];
        // Half the row count, rounded down, is where the countdown starts. It falls by one per
        // label, and zero or below switches to the odd labels.
        int startRow = (int) (Math.floor((double) rowCount / 2));
        // Decide starting number
        // If row count is even, labels are even numbers then odd numbers from 01.
        // If row count is odd, labels are even numbers down to 00, then odd numbers.
        for (int i = 0; i<rowCount; i++) {
            if(rowCount % 2 ==0) { // Row is even, not 0
                if(startRow > 0) { // > 0
                    rowLabels[i] = String.format("%02d",2 * startRow);
                } else if(startRow <= 0) { // <= 0
                    rowLabels[i] = String.format("%02d",1 + (-2 * startRow));
                }
            } else {
                // Row is odd, including 0
                if(startRow >= 0) {
                    rowLabels[i] = String.format("%02d",2 * startRow);
                } else if(startRow < 0) {
                    rowLabels[i] = String.format("%02d",-2 * startRow -1);
                }
            }
            startRow--;
        }

        // One header row of 50dp labels, the same width as the grid cells, so each label sits over
        // its column.
        TableRow tr = new TableRow(context);
        for (int i = 0; i < rowCount; i ++) {
            TextView tv = new TextView(context);
            tv.setText(rowLabels[i]);
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setTextSize(16);
            tv.setWidth(dpToPx(50));
            tv.setPadding(0, 0, 0, 0);
            tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tr.addView(tv);
        }
        rowLabelTable.addView(tr);
    }

    /**
     * Bay labels are numbered 1, 2, 3 and so on. Each label covers two bays at 100dp, two 50dp
     * cell rows. With an odd bay count the first label is half height and covers one bay. For
     * example, 5 bays give 3 labels: a 50dp one and then two 100dp ones.
     */
    private void buildBayLabels() {
        int nextBayNumber = 1;
        // Dividing by 2.0 before ceil rounds odd counts up: 5 bays give 3 blocks.
        int blocks = (int) Math.ceil(bayCount / 2.0);
        TableRow [] rows = new TableRow[blocks];
        for (int i =0;i<blocks;i++){
            rows[i] = new TableRow(context);
            TextView tv = new TextView(context);
            String str = getResources().getString(R.string.stowage_field_label_bay);
            tv.setText(str+"\n"+nextBayNumber);
            nextBayNumber++;
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setTextSize(12);
            tv.setWidth(dpToPx(30));
            tv.setPadding(0, 0, 0, 0);
            tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.stowage_field_bay_cell_border,null));
            if (bayCount%2==1&&i==0){
                rows[i].addView(tv,dpToPx(30),dpToPx(100)/2);

            }else {
                rows[i].addView(tv, dpToPx(30), dpToPx(100));
            }
            bayLabelTable.addView(rows[i]);
        }

    }

    /**
     * Creates one cell for every tier, bay and row position, all blocked at first. It then opens
     * each position listed in stowagePlanList.stowageCellList, and finally shows the selected
     * tier's cells in a grid that is rowCount columns wide.
     */
    private void buildGrid() {
        //Create Stowage Field.
        List<StowageFieldJson.StowageFieldCntrItem> containers = new LinkedList<>();
        {
            // Indexed [tier][bay][row]. Every later lookup, such as the adjacent bay for a 40' or
            // a container's current cell, uses this order.
            fieldGrid = new StowagePlanField[tierCount][bayCount][rowCount]; //tier, bay, row
            //Initialize 
            for (int i = 0;i<tierCount;i++){
                for (int j = 0;j<bayCount;j++){
                    for(int k = 0;k<rowCount;k++){
                        StowagePlanField field = new StowagePlanField();
                        field.setType(StowagePlanField.TYPE_BLOCKED);
                        field.setTier(i);
                        field.setBay(j);
                        field.setRow(k);
                        fieldGrid[i][j][k] = field;
                    }
                }
            }
            //Load assigned cells
            for (String str:stowagePlanList.stowageCellList){
                // Cell code: characters 1-3 bay, 3-5 row, 5-7 tier
                String bayStr = str.substring(1,3);
                int bay = Integer.valueOf(bayStr);
                // Maps the odd 20' bay number and the even 40' number of the same position to one
                // bay index. For example, "0050401" and "0060401" both give bay (5-1)/2 = (6-1)/2
                // = 2 in integer division, row label "04" and tier 1, so tier index 0.
                bay = (bay - 1)/2;
                String tierStr = str.substring(5,7);
                int tier = Integer.valueOf(tierStr);
                String rowStr = str.substring(3,5);
                int row = -1;
                for (int i = 0;i<rowLabels.length;i++){
                    if (rowLabels[i].equals(rowStr)){
                        row = i;
                        break;
                    }
                }
                // A row code that matches no label leaves that position blocked.
                if (row>=0) {
                    fieldGrid[tier - 1][bay][row].setType(StowagePlanField.TYPE_UNOCCUPIED);
                }
            }
        }

        // Flattens the tier bay by bay, so a cell's position is bay * rowCount + row. With 4 rows,
        // bay 2 row 1 is item 9, and each bay becomes one line of the grid.
        StowagePlanField[][] stowagePlanGrid = fieldGrid[selectedTier];
        List<StowagePlanField> stowagePlanItems = new LinkedList<>();
        for (StowagePlanField[] row : stowagePlanGrid) {
            List<StowagePlanField> items = Arrays.asList(row);
            stowagePlanItems.addAll(items);
        }

        cellAdapter = new CellAdapter(stowagePlanItems);
        // The span count equals rowCount, which makes each bay exactly one grid row.
        cellGrid.setLayoutManager(new GridLayoutManager(getActivity(), rowCount));
        cellGrid.setAdapter(cellAdapter);
    }
    //create Tier button view
    private void buildTierSelector() {
        // Adds one 50dp radio button per tier, labelled from 1, and checks the selected tier.
        // Changing the checked button rebuilds the grid for that tier. The button layout used
        // depends on the language code from LocaleUtil.
        RadioGroup.LayoutParams tierButtonParams=new RadioGroup.LayoutParams(dpToPx(50),dpToPx(50));
        for (int i = 0 ; i < tierCount;i++){
            RadioButton radioButton;
            if ("1"!=LocaleUtil.getLanguageCode(getContext())){
                radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.item_stowage_field_tier_ch, null);
            }else{
                radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.item_stowage_field_tier_en, null);
            }

            // Buttons are added in tier order, so a button's child index is its tier index, which
            // the checked-change listener relies on.
            radioButton.setText(Integer.toString(i+1));
            radioButton.setTextSize(26);
            radioButton.setTextColor(Color.WHITE);
            tierGroup.addView(radioButton,tierButtonParams);
        }
        //Check the selected tier
        ((RadioButton)tierGroup.getChildAt(selectedTier)).setChecked(true);
        ((RadioButton)tierGroup.getChildAt(selectedTier)).setTextColor(ResourcesCompat.getColor(getResources(),R.color.colorAccent,null));
        // Recolours the old and new buttons, then swaps in a new CellAdapter with the new tier's
        // cells. The cell objects are shared with fieldGrid, so placements made on another tier
        // show up.
        tierGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = group.findViewById(checkedId);
                int idx = group.indexOfChild(radioButton);
                //change color
                ((RadioButton) tierGroup.getChildAt(selectedTier)).setTextColor(Color.WHITE);
                ((RadioButton) tierGroup.getChildAt(idx)).setTextColor(ResourcesCompat.getColor(getResources(),R.color.colorAccent,null));


                // The old button is recoloured before selectedTier is overwritten, because the old
                // index is needed to find it.
                selectedTier = idx;

                //build grid
                StowagePlanField[][] stowagePlanGrid = fieldGrid[selectedTier];
                List<StowagePlanField> stowagePlanItems = new LinkedList<>();
                for (StowagePlanField[] row : stowagePlanGrid) {
                    List<StowagePlanField> items = Arrays.asList(row);
                    stowagePlanItems.addAll(items);
                }
                cellAdapter = new CellAdapter(stowagePlanItems);
                cellGrid.setAdapter(cellAdapter);
            }
        });

    }

    /**
     * Adds one count label per tier in tier order. refreshTierCounts reads child i as tier i's
     * label.
     */
    private void buildTierCounts(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(20));
        params.gravity=Gravity.CENTER;
        //init
        this.tierContainerCounts = new Integer[stowagePlanList.tier];
        for (int i = 0;i<stowagePlanList.tier;i++){
            tierContainerCounts[i] = new Integer(0);
            TextView textView = new TextView(getContext());
            textView.setText("0");
            textView.setTextSize(16);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent,null));
            textView.setBackgroundColor(Color.LTGRAY);
            tierCountLayout.addView(textView,params);
        }

    }

    /**
     * Rebuilds the counts from scratch by counting every container in allContainers by its tier,
     * then writes them into the labels. Containers without a tier are left out and logged.
     */
    private void refreshTierCounts(){
        //0 init
        for (int i = 0;i<stowagePlanList.tier;i++){
            // Reset on every call, so repeated refreshes never add up. This is also why the
            // increment in loadContainers does not double the totals.
            tierContainerCounts[i] = new Integer(0);
        }
        //count;
        if (allContainers!=null&&allContainers.size()>0){
            for (StowagePlanContainer container:allContainers){
                if (container.getTier()!=null){
                    tierContainerCounts[container.getTier()]++;
                }else {
                    Log.e("Stowage", "Ctnr tier is null");
                }
            }
        }
        if(tierContainerCounts!=null&&tierContainerCounts.length>0){
            for (int i  =0;i<stowagePlanList.tier;i++){
                TextView textView = (TextView) tierCountLayout.getChildAt(i);
                textView.setText(tierContainerCounts[i].toString());
            }
        }else{
            Log.e("Stowage","Something went wrong about containerCountArray");
        }
    }

    /**
     * Runs the whole screen setup. It expects stowagePlanList and the view fields to be set first,
     * and it must run only once, since the build steps add label and tier views without removing
     * old ones.
     */
    void setUp() {
        context = this.getContext();

        this.bindListeners();

        // initPlan builds the grid and cellAdapter that loadContainers places containers into.
        this.initPlan();
        this.loadContainers();
    }

    /**
     * Picks a cell or list colour from the container's terminal code. Each listed code has its own
     * colour resource, and any other value, including null, gets the ride-thru colour.
     */
    public int terminalColor(String terminal) {
        int color;
        if ("HIT4".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_hit_4, null);
        } else if ("HIT9".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_hit_9, null);
        } else if ("MTL125".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_mtl_125, null);
        } else if ("MTL9".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_mtl_9, null);
        } else if ("ACT8".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_act, null);
        } else if ("CHT8".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_cht, null);
        } else if ("DPW3".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_dpw, null);
        } else if ("SHL".equals(terminal)) {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_shl, null);
        } else {
            color = ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru, null);
        }
        return color;
    }


    /**
     * Puts a container into a cell and links the cell back to it. A 20' needs the cell unoccupied.
     * A 40' also needs a bay after it, and that next bay's cell in the same row and tier
     * unoccupied, and then both cells are linked as a pair. Failures show an error dialog and
     * return false, leaving the container and cells unchanged. Success refreshes the tier counts
     * and marks the plan dirty.
     */
    private boolean insertContainer(StowagePlanContainer container, StowagePlanField mStowageField) {
        Log.d("Stowage","insertContainer");

        // The container's position is recorded with the cell label for its size, for example
        // "05H-04-01" for a 20' in bay 2.
        if (container.getSizeType() != null && container.getSizeType().intValue()==StowagePlanContainer.SIZE_TYPE_20) {
            if (mStowageField.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                String error = getString(R.string.stowage_field_dialog_message_error_already_occupied, container.getContainerNo());
                showErrorDialog(error);
                return false;
            } else {
                container.insertField(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), container.getSizeType().intValue()));
                mStowageField.setContainer(container);
            }
        } else if (container.getSizeType() != null && container.getSizeType().intValue()==StowagePlanContainer.SIZE_TYPE_40) {
            if (mStowageField.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                String error = getString(R.string.stowage_field_dialog_message_error_already_occupied, container.getContainerNo());
                showErrorDialog(error);
                return false;
            } else if (mStowageField.getBay()==bayCount-1){
                String error = getString(R.string.stowage_field_dialog_message_error_40_not_fit);
                showErrorDialog(error);
                return false;
            } else {
                // A 40' container also takes the next bay
                StowagePlanField adjacentField = fieldGrid[mStowageField.getTier()][mStowageField.getBay() + 1][mStowageField.getRow()];
                // Only checked after the last-bay test, so bay + 1 is always a valid index here.
                if (adjacentField.getType() != StowagePlanField.TYPE_UNOCCUPIED) {
                    String error = getString(R.string.stowage_field_dialog_message_error_already_occupied, container.getContainerNo());
                    showErrorDialog(error);
                    return false;
                }
                container.insertField(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), formatCellId(mStowageField.getBay(), mStowageField.getRow(), mStowageField.getTier(), container.getSizeType().intValue()));
                // The first bay's cell is flagged TRUE and the next bay's cell FALSE. Both hold
                // the container and point at each other, so removeContainer can clear the pair
                // from either cell.
                mStowageField.setContainer(container, adjacentField, Boolean.TRUE);
                adjacentField.setContainer(container, mStowageField, Boolean.FALSE);
            }
        } else {
            // A missing size type, or one other than 20 and 40, is refused without a dialog.
            return false;
        }
        // Only a successful placement reaches here.
        refreshTierCounts();
        dirty = true;
        return true;
    }
    /**
     * Builds the code sent to the server, which uses the same parts as formatCellId without
     * separators and with a three-digit bay. For example, bay 2, row "04", tier 0 gives "0050401"
     * for a 20' and "0060401" for a 40'. buildGrid and loadContainers parse codes in this same
     * layout.
     */
    private String formatCellCode(int col, int row, int tier, int size) {
        String colText = "";
        if (size == StowagePlanContainer.SIZE_TYPE_20) {
            colText = String.format("%03d", col*2+1);
        } else if (size == StowagePlanContainer.SIZE_TYPE_40) {
            colText = String.format("%03d", (col+1)*2);
        }
        String rowText = rowLabels[row];
        String tierText = String.format("%02d", tier+1);
        return colText + rowText + tierText;
    }

    /**
     * Clears the container and its field. For a 40' pair, the linked field is cleared too. A
     * ride-thru container is also dropped from every list and flagged new, so the caller that
     * places it again, or puts it back, adds it back.
     */
    private void removeContainer(StowagePlanContainer container, StowagePlanField field) {
        // The cell passed in is cleared, and so is the cell it is linked to when it is half of a
        // 40' pair.
        if (field.getParentStowageField() == null) {
            container.clearField();
        } else {
            container.clearField();
            field.getParentStowageField().clear();
        }
        field.clear();
        //remove from container
        if (container.isRideThru()) {
            if (container.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                containers20.remove(container);
            } else if (container.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                containers40.remove(container);
            }
            allContainers.remove(container);
            container.setNewCntr(true);

            // Refreshing the list hides a ride-thru container that has just been dropped, keeping
            // the current text filter.
            if(containerInput.getText()!=null){
                containerAdapter.updateList(visibleContainers,containerInput.getText().toString());
            }else{
                containerAdapter.updateList(visibleContainers,null);
            }
        }
        // Always marks the plan dirty and recounts tiers, even when the same container is about to
        // be placed again.
        dirty = true;
        refreshTierCounts();
    }

    /**
     * Filters the container list by the typed text. When filtering finishes, updatePanels picks
     * the panels from the match count. The other parameters are not used.
     */
    void filterContainers(CharSequence s, TextView emptyTextView, int start, int before, int count) {
        containerAdapter.getFilter()
                .filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        updatePanels(count);
                    }
                });
    }

    /**
     * Creates a ride-thru container from the input panel. It validates the number and weight and
     * takes the size from sizeSpinner. If an empty cell was already tapped, it places the
     * container there. Otherwise the container becomes selectedContainer and the next tap on an
     * empty cell places it.
     */
    void addRideThru() {
        Log.d("Stowage","Add ride thru");
        StowagePlanContainer cntr = new StowagePlanContainer();
        //Validate: container no
        try {
            // The container number is checked in upper case, the same form setContainerNo stores below. A
            // weight that is present must parse and be zero or more. If it is empty, the weight is
            // stored as null.
            if (!ContainerNoValidator.isValid(containerInput.getText().toString().toUpperCase())) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.stowage_field_ride_thru_message_error_container));
                return;
            }else if (weightInput.getText()!=null&&!weightInput.getText().toString().isEmpty()){
                // For example, "12.5" is stored as the string "12.5". A negative number is
                // rejected through the same NumberFormatException that unparseable text throws, so
                // both show the weight error.
                Double weight = Double.parseDouble(weightInput.getText().toString());
                if ( weight>=0 && weight !=null) {
                    cntr.setWeight(weightInput.getText().toString());
                }else {
                    throw new NumberFormatException();
                }
            }else {
                cntr.setWeight(null);
            }
        } catch (NumberFormatException e) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.stowage_field_ride_thru_message_error_weight));
            return;
        }

        cntr.setRideThru(Boolean.TRUE);
        // The spinner position maps to 20, 40 or 45. A 45 has no matching branch in
        // insertContainer, so it cannot be placed.
        if(sizeSpinner.getSelectedItemPosition() == 0){
            cntr.setSize("20");
        }else if (sizeSpinner.getSelectedItemPosition() == 1) {
            cntr.setSize("40");
        }else if (sizeSpinner.getSelectedItemPosition() == 2){
            cntr.setSize("45");
        }
        // The new flag makes whichever step places the container add it to the lists, since it is
        // not in them yet.
        cntr.setRideThru(Boolean.TRUE);
        cntr.setNewCntr(true);
        cntr.setContainerNo(containerInput.getText().toString().toUpperCase());

        Boolean inserted = false;
        // With a cell already chosen, the container is placed at once. It joins allContainers and
        // its size list only when placement succeeds.
        if (selectedField != null) {
            inserted = insertContainer(cntr,selectedField);
            if (inserted) {
                allContainers.add(cntr);
                if (cntr.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                    containers20.add(cntr);
                } else if (cntr.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                    containers40.add(cntr);
                }
                containerAdapter = new ContainerListAdapter(visibleContainers);
                containerList.setAdapter(containerAdapter);
            }
            cellAdapter.notifyDataSetChanged();
            resetInput();
        }else{
            // No cell yet: the number is locked in the input and the keyboard is hidden. The
            // container waits in selectedContainer for a cell tap, which finishes the insert and
            // list updates in the cell click handler.
            containerInput.setEnabled(false);
            inputPanel.setVisibility(View.GONE);
            containerPanel.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(containerInput.getWindowToken(), 0);
            selectedContainer = cntr;
        }
    }

    /**
     * Handles a tap on a row of the container list. Without a chosen cell, it selects the
     * container and waits for a cell tap. With a chosen cell, it moves an already placed container
     * after confirmation, or places an unplaced one directly.
     */
    public void onContainerClick(int position) {

        // The position refers to the adapter's filtered list, so the item is read from the adapter
        // and not from visibleContainers.
        final StowagePlanContainer container = (StowagePlanContainer)containerAdapter.getItem(position);
        // No cell selected yet: remember the container and wait for a cell
        if( selectedField == null ){
            containerInput.setEnabled(false);
            containerInput.setText(container.getContainerNo());
            inputPanel.setVisibility(View.GONE);
            containerPanel.setVisibility(View.VISIBLE);
            selectedContainer = container;
            return;
        }else{
            // A placed container needs confirmation because the move clears its old cell. The 40'
            // last-bay case is refused before the dialog.
            if (container.isAssigned()){
                if (selectedField.getBay() == bayCount - 1 && container.getSizeType() != null && container.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                    showErrorDialog(getString(R.string.stowage_field_dialog_message_error_40_not_fit));
                    resetInput();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                //Title----------------------------------
                TextView title = new TextView(context);
                title.setPadding(60, 40, 60, 0);

                title.setTextSize(16);
                title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                // Setting title
                title.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_swap), container.getContainerNo(), container.getDisplay(),formatCellId(selectedField.getBay(), selectedField.getRow(), selectedField.getTier(), container.getSizeType().intValue())));

                // Setting alignment of the title
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                builder.setView(title);
                //Title----------------------------------
                builder.setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The current cell is found from the container's recorded position. For a
                        // 40' that is its first bay.
                        StowagePlanField prevField = fieldGrid[container.getTier()][container.getBay()][container.getRow()];

                        //remove, if failed, rollback
                        removeContainer(container, prevField);
                        // Same remove-then-insert order as a cell-tap move: if the chosen cell
                        // refuses the container, it goes back to prevField.
                        if (!insertContainer(container, selectedField)) {
                            insertContainer(container, prevField);
                        }
                        //If moved between initial -> new, perform additional action here.
                        // A ride-thru container put back after a failed move rejoins the lists the same way.
                        if (container.isNewCntr()) {
                            allContainers.add(container);
                            if (container.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_20) {
                                containers20.add(container);
                            } else if (container.getSizeType().intValue() == StowagePlanContainer.SIZE_TYPE_40) {
                                containers40.add(container);
                            }
                            containerAdapter = new ContainerListAdapter(visibleContainers);
                            containerList.setAdapter(containerAdapter);
                            container.setNewCntr(false);
                        }
                        cellAdapter.notifyDataSetChanged();
                        resetInput();
                    }
                }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetInput();
                    }
                }).create();
                builder.show();

            } else {
                // An unplaced container goes straight in. Success or failure, the selection is
                // then cleared.
                insertContainer(container,selectedField);
                cellAdapter.notifyDataSetChanged();
                resetInput();
            }
        }
    }

    /**
     * A single-button message dialog used for every placement error.
     */
    private void showErrorDialog(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(error).setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive_single, null).create();
        builder.show();
    }

    /**
     * Chooses the visible panels after a filter. Typing into the enabled input switches from the
     * container panel to the input panel. When 11 or more characters match nothing, the code first
     * widens the size filter to all. Only if all sizes still give no match does it show the
     * limited panel instead of the default one.
     */
    private void updatePanels(int count) {
        if (containerInput.isEnabled() && containerInput.length() > 0) {
            inputPanel.setVisibility(View.VISIBLE);
            containerPanel.setVisibility(View.GONE);
        }

        // A full container number without matches: show all sizes first, then the limited panel
        if (containerInput.length() >= 11 && count < 1 && sizeFilterGroup.getCheckedRadioButtonId() != filterAllId) {
            // Checking the all button fires the size filter listener, which filters again and
            // calls back here with the count for all sizes. That second pass reaches the limited
            // or default branch.
            sizeFilterGroup.check(filterAllId);
        }else if(containerInput.length() >= 11 && count < 1){
            limitedPanel.setVisibility(View.VISIBLE);
            defaultPanel.setVisibility(View.GONE);
        } else {
            limitedPanel.setVisibility(View.GONE);
            defaultPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the screen content and the progress bar while a request runs. Where view animation is
     * available, it fades both over the platform's short animation time. The end listeners set the
     * final visibility once each fade ends.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showLoading(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and again when the animation ends, so the final state
            // holds even if the animation is cut short.
            contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            contentLayout.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            progressBar.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest. For example, 50dp at density 1.5 is
     * 75.5 plus 0.5, which truncates to 75 pixels. It needs context to be set, which setUp does
     * first.
     */
    private int dpToPx(int dp) {
        if (density == null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Converts dp into its equivalent px
        return (int) (dp * density + 0.5f);
    }

    /**
     * Fills the size spinner and then turns each container item from the plan into a
     * StowagePlanContainer, sorted by container number. It adds each one to allContainers and its
     * size list and places it in its cell. Afterwards it shows the full list, clears dirty because
     * the inserts set it, and refreshes the status and tier counts.
     */
    @SuppressWarnings("unchecked")
    private void loadContainers() {

        //size spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(),
                R.array.stowage_field_cntr_size, R.layout.support_simple_spinner_dropdown_item);
        // This spinner's order gives the positions addRideThru maps to 20, 40 and 45.
        sizeSpinner.setAdapter(adapter);


        List<StowageFieldJson.StowageFieldCntrItem> containerItems = stowagePlanList.containerList;
        doubleGang = stowagePlanList.doubleGang;
        shuttleLoadingPort = stowagePlanList.shuttleLoadingPort;

        // Sorting by number before the loop keeps every list, and so the screen list, in number
        // order.
        Collections.sort(containerItems, new Comparator() {
            public int compareItems(StowageFieldJson.StowageFieldCntrItem cI1, StowageFieldJson.StowageFieldCntrItem cI2) {
                return cI1.cntrNo.compareTo(cI2.cntrNo);
            }
            @Override
            public int compare(Object cI1, Object cI2) {
                return compareItems((StowageFieldJson.StowageFieldCntrItem) cI1, (StowageFieldJson.StowageFieldCntrItem) cI2);
            }
        });

        for (StowageFieldJson.StowageFieldCntrItem containerItem: containerItems) {
            //Get Containers & insert,
            StowagePlanContainer container= new StowagePlanContainer();
            List<StowagePlanContainer> containerList;
            try {
                // A size that is not numeric throws here, is caught below and shows the failure
                // snackbar, and the item is skipped.
                Integer sizeType = Integer.valueOf(containerItem.size);
                if (sizeType == 20) {
                    container.setSize("20");
                    containerList = containers20;
                } else if (sizeType == 40) {
                    container.setSize("40");
                    containerList = containers40;
                } else if (sizeType == 45) {
                    container.setSize("45");
                    // 45' containers share the 40' list, so the 40 filter shows them.
                    containerList = containers40;
                } else {
                    // Containers of any other size are skipped completely: they join no list and
                    // are not placed.
                    continue;
                }
                // The container joins the lists before its cell is read, so containers without a
                // cell still appear in the list, shown with "--", ready to be placed by hand.
                containerList.add(container);
                //add container to allcontainer arraylist
                allContainers.add(container);

                container.setWeight(containerItem.weight);
                container.setTerminal(containerItem.berth);
                container.setContainerNo(containerItem.cntrNo);
                container.setVoyage(containerItem.voyage);

                // The voyage marks ride-thru containers. submitPlan writes the same value back for
                // them.
                if (containerItem.voyage!=null&&!containerItem.voyage.isEmpty()&&containerItem.voyage.equals("RideThrough")){
                    container.setRideThru(Boolean.TRUE);
                }else{
                    container.setRideThru(Boolean.FALSE);
                }

                // Cell code: characters 1-3 bay, 3-5 row, 5-7 tier
                if(containerItem.cell==null||containerItem.cell.isEmpty()){
                    // Containers without a cell are listed but not placed.
                    continue;
                }
                // Same cell code layout as buildGrid. For example, "0060401" gives bay index 2,
                // row label "04" and tier index 0.
                String bayStr = containerItem.cell.substring(1,3);
                int bay = Integer.valueOf(bayStr);
                bay = (bay-1)/2;
                container.setBay(bay);
                //tier
                String tierStr = containerItem.cell.substring(5,7);
                int tier = Integer.valueOf(tierStr);
                container.setTier(tier-1);
                //Add to tier
                tierContainerCounts[container.getTier()]++;
                //row
                String rowStr = containerItem.cell.substring(3,5);
                // A row code that matches no label leaves the row unset here.
                for (int i = 0;i<rowLabels.length;i++){
                    if (rowLabels[i].equals(rowStr)){
                        container.setRow(i);
                        break;
                    }
                }
                //Place the container in its cell
                insertContainer(container,fieldGrid[container.getTier()][container.getBay()][container.getRow()]);
            }catch (Exception e){
                // Any parse or lookup error for one item shows this message and moves on to the
                // next item. The lists keep whatever was added before the error. A cell that
                // exists but is blocked or taken shows insertContainer's error dialog instead.
                Snackbar.make(cellGrid,"initial stowage plan fail please contact northwind cs.",Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
        // Starts with all sizes shown, sharing the same list object as allContainers.
        visibleContainers = allContainers;
        containerAdapter = new ContainerListAdapter(visibleContainers);
        containerList.setAdapter(containerAdapter);
        cellAdapter.notifyDataSetChanged();

        // The inserts above set dirty, but a freshly loaded plan has no unsaved changes.
        dirty = false;
        updateSubmitStatus();

        refreshTierCounts();


    }

    //Section: Reset Input
    private void resetInput() {

        // Ends any selection in progress: it returns to the container panel, unlocks and clears
        // the inputs, forgets the chosen cell and container, resets the ride-thru size and weight,
        // updates the status and hides the keyboard. Every placement path calls it once it
        // finishes.
        if (inputPanel.getVisibility() == View.VISIBLE) {
            inputPanel.setVisibility(View.GONE);
            containerPanel.setVisibility(View.VISIBLE);
        }
        if(suggestionPanel.getVisibility() == View.VISIBLE){
            suggestionPanel.setVisibility(View.GONE);
        }

        // Unlocking must happen here because selection locks the input, and updatePanels only
        // opens the input panel while the input is enabled.
        containerInput.setEnabled(true);
        containerInput.setText("");
        selectedField = null;
        selectedContainer = null;
        sizeSpinner.setSelection(0);
        weightInput.setText("");
        errorText.setVisibility(View.GONE);
        // Placement changes set dirty, so refreshing here makes the status show not submitted
        // right after an edit.
        updateSubmitStatus();

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(containerInput.getWindowToken(), 0);

    }

    /**
     * Unsaved changes always win. Otherwise a stored "N" shows saved and "Y" shows submitted, and
     * a null, empty or unknown value shows not submitted.
     */
    private void updateSubmitStatus() {

        if (dirty || submittedStatus == null || submittedStatus.isEmpty()) {
            submitStatusText.setText(getString(R.string.stowage_field_submit_status_not_submitted));
        } else if (submittedStatus.equals("N")) {
            submitStatusText.setText(getString(R.string.stowage_field_submit_status_saved));
        } else if (submittedStatus.equals("Y")) {
            submitStatusText.setText(getString(R.string.stowage_field_submit_status_submitted));
        } else {
            submitStatusText.setText(getString(R.string.stowage_field_submit_status_not_submitted));
        }
    }

    /**
     * Sends the placed containers for saving ("saveOnly") or submitting ("submit"). Any other
     * action logs an error and returns false. It returns true once the request has been handed to
     * the request manager, before any response. SubmitCallback handles the result, using
     * lastAction to know which kind it was.
     */
    Boolean submitPlan(String action){
        Boolean submit;
        switch (action){
            case "saveOnly":
                submit = false;
                break;
            case "submit":
                submit = true;
                break;
            default:
                Log.e("error","Invalid Action parameter.");
                return false;
        }

        try {

            Map<String, String> map = new HashMap<>();
            List<StowageCtnrJson> ctnrList = new ArrayList<>();
            for(StowagePlanContainer cntr : allContainers){
                // Only containers with a position are sent. Unplaced ones in the list are left
                // out.
                if(cntr.isAssigned()){
                    // Cell codes use formatCellCode, the same layout the server sends, so a saved
                    // plan loads back into the same positions.
                    String cell = formatCellCode(cntr.getBay(), cntr.getRow(), cntr.getTier(), cntr.getSizeType().intValue());
                    if(cell != null) {
                        StowageCtnrJson json = new StowageCtnrJson();
                        json.containerNumber = cntr.getContainerNo();
                        json.size = cntr.getSize();
                        // An empty or missing weight or terminal is sent as an empty string rather
                        // than null.
                        json.weight = cntr.getWeight() != null && !cntr.getWeight().isEmpty() ? cntr.getWeight() : "";
                        json.berth = cntr.getTerminal() != null && !cntr.getTerminal().isEmpty() ? cntr.getTerminal() : "";
                        // Ride-thru containers are marked by their voyage value, which is how
                        // loadContainers recognises them on the next load.
                        json.voyage = cntr.isRideThru() ? "RideThrough" : cntr.getVoyage();
                        json.cell = cell;
                        ctnrList.add(json);
                    }
                }
            }

            // The loading indicator shows before the request is sent. Both callback paths hide it.
            showLoading(true);
            Log.d("Stowage", "doubleGang: " + doubleGang);
            Log.d("Stowage", "shuttleLoadingPort: " + shuttleLoadingPort);

            // The operator code is the session's company id in upper case, or empty when there is
            // no session or company id.
            String bargeOperatorCode = "";
            if (userSession != null && userSession.getCompanyId() != null) {
                Log.i("Stowage", "companyId fetched: " + userSession.getCompanyId());
                bargeOperatorCode = userSession.getCompanyId().toUpperCase();
            } else {
                Log.e("Stowage", "Failed to fetch bargeOperatorCode(company id)");
            }

            //Condition 1: submit a plan that has not been submitted yet, always flagged as changed.
            if (submit && (submittedStatus == null || submittedStatus.equals("N"))) {
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(
                        new SubmitStowageRequest(
                                userSession.getAccessToken(),
                                voyages,
                                stowagePlanList.stowageCellList.toArray(new String[0]),
                                ctnrList.toArray(new StowageCtnrJson[0]),
                                "Y",
                                true,
                                doubleGang,
                                shuttleLoadingPort,
                                bargeId,
                                bargeOperatorCode
                        ),
                        new SubmitCallback()
                );
                // In this first-submission branch the changed flag is passed as true even if
                // nothing was edited. The resubmit and save branches pass dirty.
                lastAction = "Y";

            //Condition 2: resubmit a plan that has been submitted
            } else if (submit) {
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(
                        new SubmitStowageRequest(
                                userSession.getAccessToken(),
                                voyages,
                                stowagePlanList.stowageCellList.toArray(new String[0]),
                                ctnrList.toArray(new StowageCtnrJson[0]),
                                "Y",
                                dirty,
                                doubleGang,
                                shuttleLoadingPort,
                                bargeId,
                                bargeOperatorCode
                        ),
                        new SubmitCallback()
                );
                lastAction = "Y";
            } else {
                ((BaseActivity) getActivity()).getBargeSpiceManager().execute(
                        new SubmitStowageRequest(
                                userSession.getAccessToken(),
                                voyages,
                                stowagePlanList.stowageCellList.toArray(new String[0]),
                                ctnrList.toArray(new StowageCtnrJson[0]),
                                "N",
                                dirty,
                                doubleGang,
                                shuttleLoadingPort,
                                bargeId,
                                bargeOperatorCode
                        ),
                        new SubmitCallback()
                );
                // A save sends "N" and the current dirty flag, and lastAction records that the
                // success message should report a save.
                lastAction = "N";
            }
            // Reached once a request has been queued on one of the three branches.
            return true;
        } catch (Exception ex){
            ex.printStackTrace();
        }
        // An exception while building or sending the request is printed and reported as false. The
        // loading indicator may already be showing at that point.
        return false;
    }

    /**
     * Has no effect.
     */
    void pause() {
    }

    /**
     * Closes the soft keyboard for the container number input.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(this.getActivity().INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(containerInput.getWindowToken(), 0);
    }

    /**
     * Lets the host activity use Back to cancel placement: with the input panel open, Back clears
     * the selection and returns true. Otherwise it returns false so the activity handles Back.
     */
    public boolean handleBack() {
        if (inputPanel.getVisibility() == View.VISIBLE) {
            resetInput();
            return true;
        }
        return false;
    }

    /**
     * Lets the host ask whether there are changes not yet saved or submitted.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Registered on the root view in onCreateView, so a tap anywhere outside the input closes the
     * keyboard.
     */
    @Override
    public void onClick(View view) {
        if (view != containerInput) {
            hideKeyboard();
        }
    }
    
    /**
     * Shows one tier's cells as grid items. The view type is the cell's type, so a holder and its
     * background drawable are only reused for cells of the same type. Creation chooses the
     * background by type, and binding fills in the container's text and colour.
     */
    class CellAdapter extends RecyclerView.Adapter {
        private List<StowagePlanField> fields;

        public CellAdapter(List<StowagePlanField> fields) {
            this.fields = fields;
        }

        /**
         * Chooses the background by cell type: unoccupied, occupied, first or second half of a 40'
         * pair, or blocked. Other types keep the layout's own background.
         */
        public CellViewHolder createCellHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stowage_field_cell, parent, false);
            LinearLayout layout = view.findViewById(R.id.stowage_field_cell);
            LayerDrawable drawable;
            switch (viewType) {
                case StowagePlanField.TYPE_UNOCCUPIED:
                    Drawable background = ResourcesCompat.getDrawable(getResources(),R.drawable.selector_stowage_field_cell_unoccupied,null);
                    // The unoccupied selector is wrapped in a LayerDrawable so that the
                    // CellViewHolder constructor finds a layer list first, as it does for the
                    // other backgrounds.
                    drawable = new LayerDrawable(new Drawable[]{background});
                    layout.setBackground(drawable);
                    break;
                case StowagePlanField.TYPE_OCCUPIED_OWNED:
                    layout.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.stowage_field_cell_occupied_border,null));
                    break;
                case StowagePlanField.TYPE_OCCUPIED_UPPER_PARENT:
                    layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_occupied_upper_parent_border, null));
                    break;
                case StowagePlanField.TYPE_OCCUPIED_LOWER_PARENT:
                    layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.stowage_field_cell_occupied_lower_parent_border, null));
                    break;
                case StowagePlanField.TYPE_BLOCKED:
                    layout.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.stowage_field_cell_blocked,null));
                    break;
                default:
                    break;
            }
            return new CellViewHolder(view);
        }

        /**
         * Writes the container number, split into its first four characters and the rest, together
         * with the terminal, and colours the cell. For example, "ABCU1234567" shows "ABCU" and
         * "1234567". Empty cells get no text or colour changes, and the holder is always pointed
         * at the cell for its click handler.
         */
        public void bindCell(CellViewHolder holder, int position) {
            StowagePlanField stowagePlanField = fields.get(position); //1. Get Cell data

            if (stowagePlanField.getContainer() != null) {
                // The second half of a 40' pair shows only the colour, so the number appears once
                // per pair, on the first bay.
                if(stowagePlanField.getParentStowageField()==null || stowagePlanField.getType()!= StowagePlanField.TYPE_OCCUPIED_LOWER_PARENT){
                    holder.setCntrNoPrefix(stowagePlanField.getContainer().getContainerNo().substring(0, 4));
                    holder.setCntrNoRoot(stowagePlanField.getContainer().getContainerNo().substring(4));
                    holder.setTerminal(stowagePlanField.getContainer().getTerminal());
                }
                try{
                    // Ride-thru containers always use the ride-thru colour, whatever their
                    // terminal. Colour errors are printed and the cell keeps its previous colour.
                    holder.setColor(stowagePlanField.getContainer().isRideThru() ? ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru,null) : terminalColor(stowagePlanField.getContainer().getTerminal()));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Must run on every bind so that taps on a recycled holder act on the cell now shown.
            holder.setField(stowagePlanField);
        }

        @Override
        public int getItemCount() {
            return fields.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the cell type as the view type is what makes a change of cell type get a
            // holder with the right background.
            return fields.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((CellViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCellHolder(parent, viewType);
        }
    }
    
    /**
     * Backs the container list. containers is the list being filtered, one of the fragment's lists
     * and not a copy. visibleContainers is what the rows show: the whole list or the last filter
     * result. This inner visibleContainers hides the fragment field of the same name.
     */
    class ContainerListAdapter extends BaseAdapter implements Filterable {
            List<StowagePlanContainer> containers = new LinkedList<>();
            List<StowagePlanContainer> visibleContainers = new LinkedList<>();

            public ContainerListAdapter(List<StowagePlanContainer> containers) {
                this.containers = containers;
                visibleContainers = containers;
            }
            /**
             * Points the adapter at a new source list and reapplies the text filter. Empty or null
             * text shows the whole list at once. Otherwise it filters and then lets updatePanels
             * adjust the panels.
             */
            public void updateList(List<StowagePlanContainer> containers, String s){
                this.containers = containers;
                if(s==null||s.isEmpty()){
                    this.visibleContainers = containers;
                    notifyDataSetChanged();
                }else{
                    getFilter().filter(s, new Filter.FilterListener(){
                        @Override
                        public void onFilterComplete(int count) {
                            updatePanels(count);
                        }
                    });
                }
            }

            @Override
            public int getCount() {
                if (visibleContainers != null) {
                    return visibleContainers.size();
                } else {
                    return 0;
                }
            }

            @Override
            public Object getItem(int i) {
                return visibleContainers.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Item ids are all 0. Rows are found by position only.
                return 0;
            }

            /**
             * Reuses row views through a tag-held holder. The colour strip shows the ride-thru
             * colour, the terminal colour, or a default when the terminal is missing. Containers
             * without a location show "--" and hide the delete icon.
             */
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ContainerRowHolder holder;
                if (convertView == null) {
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_stowage_field_cntr, parent, false);
                    holder = new ContainerRowHolder();

                    holder.colorView = convertView.findViewById(R.id.stowage_field_cntrList_cntrNo_color);
                    holder.cntrNoView = convertView.findViewById(R.id.stowage_field_cntrList_cntrNo);
                    holder.sizeView = convertView.findViewById(R.id.stowage_field_cntrList_size);
                    holder.locationView = convertView.findViewById(R.id.stowage_field_cntrList_location);
                    holder.deleteView = convertView.findViewById(R.id.stowage_field_delete_stowage_location);
                    convertView.setTag(holder);
                } else {
                    holder = (ContainerRowHolder) convertView.getTag();
                }
                final StowagePlanContainer container = visibleContainers.get(position);
                if (!container.isRideThru()) {
                    if(container.getTerminal()!=null && !container.getTerminal().isEmpty()) {
                        holder.colorView.setBackgroundColor(terminalColor(container.getTerminal()));
                    }else{
                        holder.colorView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_cell_occupied,null));
                    }
                }else{
                    holder.colorView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_background_ride_thru,null));
                }
                holder.cntrNoView.setText(container.getContainerNo());
                holder.sizeView.setText(container.getSize());
                if (container.getDisplay() != null) {
                    holder.locationView.setText(container.getDisplay());
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.locationView.setText("--");
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The container is read again by position when the icon is tapped, and
                        // only a placed one gets the removal confirmation.
                        final StowagePlanContainer container = visibleContainers.get(position);
                        if (container.isAssigned()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            TextView title = new TextView(context);
                            title.setPadding(60, 40, 60, 0);
                            title.setTextSize(16);
                            title.setTextColor(ResourcesCompat.getColor(getResources(),R.color.stowage_field_alert_text_color,null));
                            title.setText(String.format(getString(R.string.stowage_field_dialog_message_confirm_remove), container.getDisplay(), container.getContainerNo()));
                            title.setGravity(Gravity.CENTER_HORIZONTAL);

                            builder.setView(title)
                                    .setPositiveButton(R.string.stowage_field_dialog_message_confirm_positive, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The container's recorded position finds its cell,
                                            // the first bay for a 40', so removeContainer can
                                            // clear the pair.
                                            StowagePlanField field = fieldGrid[container.getTier()][container.getBay()][container.getRow()];
                                            removeContainer(container, field);

                                            notifyDataSetChanged();
                                        }
                                    }).setNegativeButton(R.string.stowage_field_dialog_message_confirm_negative, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            builder.show();
                        }
                    }
                });
                return convertView;
            }

            @Override
            public Filter getFilter() {
                // Matches, without regard to case, every container whose number contains the typed
                // text. For example, "abc" matches "ABCU1234567". A new Filter object is built on
                // each call, and its results replace visibleContainers when published.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence s) {
                        FilterResults results = new FilterResults();
                        List<StowagePlanContainer> newList = new LinkedList<>();
                        // Both the text and each container number are lower-cased before matching.
                        CharSequence lowerConstraint = s.toString().toLowerCase();

                        for(int i=0; i< containers.size(); i++) {
                            if (containers.get(i).getContainerNo().toLowerCase().contains(lowerConstraint.toString())) {
                                newList.add(containers.get(i));
                            }
                        }
                        results.count = newList.size();
                        results.values = newList;

                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence contraint, FilterResults results) {
                        // Publishing swaps in the new list and redraws. The counts passed to
                        // updatePanels come from this same result.
                        visibleContainers = (LinkedList)results.values;
                        notifyDataSetChanged();
                    }
                };
            }

            class ContainerRowHolder {
                public TextView colorView;
                public TextView cntrNoView;
                public TextView sizeView;
                public TextView locationView;
                public ImageView deleteView;
        }
    }

    /**
     * Receives the save or submit response. It drops the response if the fragment has detached. A
     * failure status with a message shows the server's error. Any other response clears dirty,
     * records "N" or "Y" from lastAction as submittedStatus, and shows the matching success
     * message. resetInput then refreshes the status text.
     */
    class SubmitCallback implements RequestListener<StowageFieldSubmitResponse> {
        @Override
        public void onRequestSuccess(StowageFieldSubmitResponse entity) {
            if(destroyed){
                return;
            }
            showLoading(false);
            // A failure status with an empty or blank message falls through to the success branch.
            if (entity.status == StowageFieldSubmitResponse.STATUS_FAIL && !TextUtils.isEmpty(entity.errorMessage.trim())) {
                ApiErrorDialogFragment_.builder()
                        .withErrorMessage(entity.errorMessage)
                        .build()
                        .show(getFragmentManager(), "api_error_dialog");
            } else {
                dirty = false;

                // lastAction is set by submitPlan just before each request.
                if (lastAction != null || !lastAction.isEmpty()) {
                    if (lastAction.equals("N")) {
                        submittedStatus = "N";
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getResources().getText(R.string.stowage_field_dialog_message_save_success)).setPositiveButton(R.string.api__dialog_positive_btn, null).create();
                        builder.show();
                    } else {
                        submittedStatus = "Y";
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getResources().getText(R.string.stowage_field_dialog_message_submit_success)).setPositiveButton(R.string.api__dialog_positive_btn, null).create();
                        builder.show();
                    }
                }
            }
            // Runs after either outcome, so the status text reflects the new submittedStatus or
            // the unchanged dirty flag.
            resetInput();
        }
        @Override
        public void onRequestFailure(SpiceException e) {
            // A network or request failure shows a snackbar. The plan stays dirty and its status
            // unchanged.
            if(destroyed){
                return;
            }
            showLoading(false);
            Snackbar.make(cellGrid, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
            resetInput();
        }
    }

    /**
     * Marks the fragment so pending request callbacks stop touching views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        destroyed = true;
    }

    /**
     * Inflates the screen and makes the fragment the root's click listener, so taps outside the
     * input hide the keyboard. Views are looked up and setUp is called elsewhere.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_stowage_field_upload);
        int colorInt= getResources().getColor(R.color.darkgrey);
        drawable= DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable,colorInt);
        View view = inflater.inflate(R.layout.fragment_stowage_field, container, false);
        view.setOnClickListener(this);
        return view;
    }

    /** Touches on the bay-row header only report here; the header follows the main grid's scroll. */
    void onHeaderScrollTouch() {
    }

    /**
     * Shows the plan details: its id, container count and voyages, and lets the user edit the
     * shuttle loading port and the double-gang flag. Changing either to a value different from the
     * stored one updates the field and marks the plan dirty, so the next request sends it.
     */
    void showDetailDialog() {
        //Inflate
        View detailView = LayoutInflater.from(context).inflate(R.layout.dialog_stowage_field_detail, null);
        android.app.AlertDialog.Builder infoDialog = new android.app.AlertDialog.Builder(context);
        infoDialog.setView(detailView);

        final android.app.AlertDialog detailDialog = infoDialog.create();

        TextView bargeIdView = detailView.findViewById(R.id.detail_dialog_barge_id);
        TextView cntrCountView = detailView.findViewById(R.id.detail_dialog_cntr_count);
        TextView voyageListView = detailView.findViewById(R.id.detail_dialog_voyage);
        EditText shuttleText = detailView.findViewById(R.id.detail_dialog_shuttle_loading_port);

        //logic
        shuttleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // shuttleText.setText below runs after this listener is attached. Setting an unchanged
            // value does not mark the plan dirty, and a null port is never updated here.
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("Stowage", "afterTextChanged");
                if (shuttleLoadingPort == null) {
                    Log.d("Stowage", "shuttleLoadingPort is null");
                } else if (!shuttleLoadingPort.equals(s.toString())) {
                    shuttleLoadingPort = s.toString();
                    dirty = true;
                }
            }
        });

        // The double-gang spinner offers "Y" and "N". It starts on the stored value when that
        // value is one of them.
        final Spinner doubleGangSpinner = detailView.findViewById(R.id.detail_dialog_double_gang_spinner);
        //logic
        ArrayList<String> doubleGangOptions = new ArrayList<String>();
        doubleGangOptions.add("Y");
        doubleGangOptions.add("N");
        ArrayAdapter<String> doubleGangAdapter = new ArrayAdapter<String>(detailView.getContext(), android.R.layout.simple_spinner_item, doubleGangOptions);
        doubleGangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doubleGangSpinner.setAdapter(doubleGangAdapter);
        if (doubleGang.equals("Y")) {
            doubleGangSpinner.setSelection(doubleGangOptions.indexOf("Y"));
        } else if (doubleGang.equals("N")) {
            doubleGangSpinner.setSelection(doubleGangOptions.indexOf("N"));
        }

        doubleGangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {

                // The spinner's first selection callback reports the value it started on, which
                // equals doubleGang and so is not marked as a change.
                if (!doubleGangSpinner.getSelectedItem().equals(doubleGang)) {
                    doubleGang = (String) doubleGangSpinner.getSelectedItem();
                    dirty = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bargeIdView.setText(bargeId);
        shuttleText.setText(shuttleLoadingPort);
        cntrCountView.setText(allContainers != null ? String.valueOf(allContainers.size()) : "0");
        // Joins the voyages with ", " and then drops the last separator. For example, ["V1", "V2"]
        // builds "V1, V2, " and shows "V1, V2".
        StringBuffer sb = new StringBuffer();
        for (String voyage : voyages) {
            sb.append(voyage+", ");
        }
        voyageListView.setText(sb.substring(0,sb.length()-2));
        Button back = detailView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
        detailDialog.show();
    }

    /**
     * Shows the Save, Submit and Back choices. Save and Submit call submitPlan with "saveOnly" or
     * "submit" and close the dialog whatever the result.
     */
    void showSubmitDialog(){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View submitView = layoutInflater.inflate(R.layout.dialog_submit_stowage_plan, null);
        android.app.AlertDialog.Builder sDialog = new android.app.AlertDialog.Builder(context);
        sDialog.setView(submitView);

        final android.app.AlertDialog submitDialog = sDialog.create();

        Button saveOnly = submitView.findViewById(R.id.save);
        Button submit = submitView.findViewById(R.id.submit);

        Button back = submitView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
        saveOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPlan("saveOnly");
                submitDialog.dismiss();}
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPlan("submit");
                submitDialog.dismiss();
            }
        });

        submitDialog.show();
    }
}
