/*
 * Shows a barge call's containers in a RecyclerView, with a spinner that re-sorts the list in
 * place by voyage, container number, berth location or estimated berthing time. The sort listener
 * and ContainerAdapter share the one containers list. Sorting reorders the rows the adapter reads,
 * and notifyDataSetChanged redraws them. Each row is filled by ContainerViewHolder, which splits
 * eTB into a date and a time and gives the container number a tinted header background. An empty
 * list swaps the whole list area for a single empty message.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BargeCheckContainerFragment extends Fragment {

    public static final String logTag = "BargeCheckContainerFragment";

    /**
     * setupList calls size() on this list directly, so it must be set before the view is bound;
     * only the adapter treats null as an empty list.
     */
    public ArrayList<BargeCallJson.BargeCntr> containers;

    RecyclerView recyclerView;

    Spinner sortSpinner;

    TextView containerCountView;

    TextView emptyView;

    LinearLayout headerLayout;

    LinearLayout footerLayout;

    /**
     * Sort codes that run parallel to the spinner titles in barge_check__sorting_order_titles: the
     * selected position indexes this array, so both arrays need the same length and order.
     */
    String[] sortValues;


    ContainerAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Runs from onViewChanged. An empty list hides the list, header and footer and shows emptyView in
     * their place.
     */
    void setupList() {
        // Header count, spinner and adapter are set up only when there is at least one container.
        if(containers.size() > 0){

            containerCountView.setText(Integer.toString(containers.size()));

            ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.barge_check__sorting_order_titles, R.layout.item_container_spinner_text);
            sortSpinner.setAdapter(spinnerAdapter);
            sortSpinner.setSelection(0);
            // The callback uses adapter, which is assigned further down, so adapter must be set
            // before the spinner delivers its first selection.
            AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Each code is matched by exact string: with codes "0","1","2","3", position 2
                    // sorts by berthLocation, and a code outside these four leaves the order
                    // unchanged.
                    if(sortValues[position].equals("0")){
                        // Collections.sort is stable, so containers with equal keys keep the order
                        // the previous sort left them in.
                        Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                            @Override
                            public int compare(BargeCallJson.BargeCntr left, BargeCallJson.BargeCntr right) {
                                // For voyage, berthLocation and eTB, as for cntrNo below, a null
                                // value sorts after all non-null ones.
                                return compareNullsLast(left.voyage, right.voyage);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                    if(sortValues[position].equals("1")) {
                        Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                            @Override
                            public int compare(BargeCallJson.BargeCntr left, BargeCallJson.BargeCntr right) {
                                // Example: cntrNo values "B", null, "A" sort to "A", "B", null.
                                if (left.cntrNo != null && right.cntrNo != null) {
                                    return left.cntrNo.compareTo(right.cntrNo);
                                } else if (left.cntrNo == null && right.cntrNo != null) {
                                    return 1;
                                } else if (left.cntrNo != null && right.cntrNo == null) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                    if(sortValues[position].equals("2")) {
                        Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                            @Override
                            public int compare(BargeCallJson.BargeCntr left, BargeCallJson.BargeCntr right) {
                                return compareNullsLast(left.berthLocation, right.berthLocation);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                    if(sortValues[position].equals("3")) {
                        Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                            @Override
                            public int compare(BargeCallJson.BargeCntr left, BargeCallJson.BargeCntr right) {
                                return compareNullsLast(left.eTB, right.eTB);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            };
            sortSpinner.setOnItemSelectedListener(itemSelectedListener);

            recyclerView.setHasFixedSize(false);

            layoutManager = new LinearLayoutManager(getActivity());

            // The same dimension is passed for both padding values, so rows get equal spacing on
            // both axes the decoration uses.
            recyclerView.addItemDecoration(new PaddingItemDecoration(getResources().getDimensionPixelSize(R.dimen.cardview_list_margin), getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));
            adapter = new ContainerAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }
        else{
            // The list, header and footer are all hidden at once, so only emptyView takes up the
            // screen.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);

        }
    }

    /** Orders two values with a null one after every non-null one; two nulls count as equal. */
    static int compareNullsLast(String value1, String value2) {
        if (value1 != null && value2 != null) {
            return value1.compareTo(value2);
        }
        // Traced: ("A", null) gives -1 and (null, "A") gives 1, so the null goes last; (null,
        // null) gives 0.
        return value1 == null ? (value2 == null ? 0 : 1) : -1;
    }

    class ContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // A null list counts as zero rows here instead of throwing.
            return containers == null ? 0 : containers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows read the list at its current position, so after a sort each row shows the
            // container now at that index.
            BargeCallJson.BargeCntr container = containers.get(position);
            ((ContainerViewHolder) holder).bind(container);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bargecheck_container, parent, false);
            return new ContainerViewHolder(view);
        }
    }


    public class ContainerViewHolder extends RecyclerView.ViewHolder {
        public TextView containerIdView;
        public TextView berthLocationView;
        public TextView sizeView;
        public TextView weightView;
        public TextView voyageView;
        public TextView estimateTimeView;
        public TextView estimateDateView;

        public ContainerViewHolder(View view) {
            super(view);
            containerIdView = view.findViewById(R.id.bc_container_id);
            berthLocationView = view.findViewById(R.id.bc_berth_location);
            sizeView = view.findViewById(R.id.container_size);
            weightView = view.findViewById(R.id.container_weight);
            voyageView = view.findViewById(R.id.bc_voyage_id);
            estimateTimeView = view.findViewById(R.id.bc_estimate_time);
            estimateDateView = view.findViewById(R.id.bc_estimate_date);
        }

        public void bind(BargeCallJson.BargeCntr container) {

            try {
                containerIdView.setText(container.cntrNo);
                // The text "null", in any case, is shown as a blank weight rather than the literal
                // word.
                if ("null".equalsIgnoreCase(container.cntrWeight)) {

                    weightView.setText("");
                }else{
                    weightView.setText(container.cntrWeight);
                }

                voyageView.setText(container.voyage);
                sizeView.setText(container.cntrSizeType);
                berthLocationView.setText(container.berthLocation);

                // eTB holds the date and the time separated by a space
                String[] splitedETB = container.eTB.split(" ");

                // split drops trailing empty strings. "D1 T1" shows date D1 and time T1, and " T1"
                // shows date N/A. "D1  T1", with two spaces, gives ["D1", "", "T1"], so the time
                // shows N/A. "D1 " becomes just ["D1"], so D1 lands in the time view and the date
                // is blank.
                if(splitedETB.length > 1){

                    if(splitedETB[1].equals("")){
                        estimateTimeView.setText("N/A");
                    }else{
                        estimateTimeView.setText(splitedETB[1]);
                    }

                    if(!splitedETB[0].equals("")){
                        estimateDateView.setText(splitedETB[0]);
                    }else{
                        estimateDateView.setText("N/A");
                    }

                }else {
                    estimateTimeView.setText(splitedETB[0]);
                    estimateDateView.setText(" ");
                }

                // mutate() gives this drawable its own state, so the tint below does not change
                // other drawables made from the same resource.
                Drawable topRoundCornerBackground =
                        DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.img_list__cardtop, getActivity().getTheme()));

                DrawableCompat.setTint(topRoundCornerBackground.mutate(), getResources().getColor(R.color.barge_voyage_unreported_bg) );

                containerIdView.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));
                containerIdView.setBackground(topRoundCornerBackground);
                containerIdView.setPadding(getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));

            } catch (Exception ex) {
                // Fields set before the exception keep their new values; the rest keep whatever
                // the recycled holder showed before. A null eTB, for example, ends binding after
                // the berth location.
                Log.e(logTag, "Cannot bind view" + ex.toString());
            }
        }
    }

}
