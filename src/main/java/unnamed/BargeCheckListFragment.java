/*
 * Shows a sortable list of barge containers passed in the fragment arguments. The list is read
 * from the arguments in onCreateView and again in each onResume, and the adapter and the sort
 * listener read the containers field whenever they run, so they use the latest list. setupList
 * either wires a spinner, whose selected entry picks one of four sort keys, and a RecyclerView of
 * container cards, or shows the empty view when the list is empty. Each card splits the
 * container's eTB into a date and a time and gets a tinted header.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class BargeCheckListFragment extends Fragment {
    public final static String TAG = "t2";

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public BargeCheckListBinding binding = null;
    public ContainerAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public AppPreferences session;

    /**
     * Raw list of BargeCallJson.BargeCntr items, replaced each time loadContainers runs.
     */
    public ArrayList containers;
    /**
     * Sort codes that line up by index with the spinner titles; the selected position indexes this
     * array.
     */
    public String[] sortingValues;

    public BargeCheckListFragment() {
    }

    /**
     * The list is stored under "bargeCntrs", the same key loadContainers reads. Its elements must be
     * BargeCallJson.BargeCntr, because the adapter and comparators cast to that type.
     */
    public static BargeCheckListFragment newInstance(ArrayList bargeCntrs) {
        BargeCheckListFragment fragment = new BargeCheckListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bargeCntrs", bargeCntrs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from the arguments; the adapter reads the field on its next bind.
        loadContainers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        session = AppPreferences.factory.create(requireContext());
        binding = BargeCheckListBinding.inflate(inflater, container, false);
        // containers must be loaded before setupList. A null list throws on size().
        loadContainers();
        setupList();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding so the destroyed views are not kept while the fragment lives on.
        binding = null;
    }

    /**
     * Sets up the sorting spinner and the container list, or shows the empty view when there are no containers.
     */
    public void setupList() {
        // Must be filled before the listener runs, since it indexes this array by spinner
        // position.
        sortingValues = getResources().getStringArray(R.array.barge_check__sorting_order_values);
        if (containers.size() > 0) {
            binding.containerCount.setText(Integer.toString(containers.size()));
            ArrayAdapter<CharSequence> sortingAdapter =
                    ArrayAdapter.createFromResource(
                            requireContext(),
                            R.array.barge_check__sorting_order_titles,
                            R.layout.item_container_spinner_text);
            binding.sortingSpinner.setAdapter(sortingAdapter);
            // Selects the first option as the default order.
            binding.sortingSpinner.setSelection(0);
            binding.sortingSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
                            // Codes "0" to "3" sort by voyage, container number, berth location
                            // and eTB; any other code leaves the order unchanged.
                            if (sortingValues[position].equals("0")) {
                                Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                                    @Override
                                    public int compare(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        return compareByVoyage(container1, container2);
                                    }

                                    private int compareByVoyage(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        // Blank values sort after non-blank ones and two blanks
                                        // are equal. Non-blank values compare with
                                        // String.compareTo, which is case-sensitive: "B" sorts
                                        // before "a". The same rule holds for the other three
                                        // keys.
                                        if (StringUtils.isBlank(container1.voyage) && StringUtils.isBlank(container2.voyage))
                                            return 0;
                                        if (StringUtils.isNotBlank(container1.voyage) && StringUtils.isNotBlank(container2.voyage))
                                            return container1.voyage.compareTo(container2.voyage);
                                        else if (StringUtils.isBlank(container1.voyage))
                                            return 1;
                                        else if (StringUtils.isBlank(container2.voyage))
                                            return -1;
                                        return 0;
                                    }
                                });
                                // The list is sorted in place, so the adapter must be told every
                                // row may have moved.
                                adapter.notifyDataSetChanged();
                            }

                            if (sortingValues[position].equals("1")) {
                                Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                                    @Override
                                    public int compare(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        return compareByContainerNo(container1, container2);
                                    }

                                    private int compareByContainerNo(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        // Same blank-last rule as for voyage, applied to cntrNo.
                                        if (StringUtils.isBlank(container1.cntrNo) && StringUtils.isBlank(container2.cntrNo))
                                            return 0;
                                        if (StringUtils.isNotBlank(container1.cntrNo) && StringUtils.isNotBlank(container2.cntrNo))
                                            return container1.cntrNo.compareTo(container2.cntrNo);
                                        else if (StringUtils.isBlank(container1.cntrNo))
                                            return 1;
                                        else if (StringUtils.isBlank(container2.cntrNo))
                                            return -1;
                                        return 0;
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }

                            if (sortingValues[position].equals("2")) {
                                Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                                    @Override
                                    public int compare(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        return compareByBerth(container1, container2);
                                    }

                                    private int compareByBerth(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        // Same blank-last rule, applied to berthLocation.
                                        if (StringUtils.isBlank(container1.berthLocation) && StringUtils.isBlank(container2.berthLocation))
                                            return 0;
                                        if (StringUtils.isNotBlank(container1.berthLocation) && StringUtils.isNotBlank(container2.berthLocation))
                                            return container1.berthLocation.compareTo(container2.berthLocation);
                                        else if (StringUtils.isBlank(container1.berthLocation))
                                            return 1;
                                        else if (StringUtils.isBlank(container2.berthLocation))
                                            return -1;
                                        return 0;
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }

                            if (sortingValues[position].equals("3")) {
                                Collections.sort(containers, new Comparator<BargeCallJson.BargeCntr>() {
                                    @Override
                                    public int compare(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        return compareByEta(container1, container2);
                                    }

                                    private int compareByEta(BargeCallJson.BargeCntr container1, BargeCallJson.BargeCntr container2) {
                                        // eTB is compared as plain text, so it orders by time only
                                        // if its text format sorts that way.
                                        if (StringUtils.isBlank(container1.eTB) && StringUtils.isBlank(container2.eTB))
                                            return 0;
                                        if (StringUtils.isNotBlank(container1.eTB) && StringUtils.isNotBlank(container2.eTB))
                                            return container1.eTB.compareTo(container2.eTB);
                                        else if (StringUtils.isBlank(container1.eTB))
                                            return 1;
                                        else if (StringUtils.isBlank(container2.eTB))
                                            return -1;
                                        return 0;
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView parentView) {

                        }
                    });

            binding.containerList.setHasFixedSize(false);
            layoutManager = new LinearLayoutManager(getActivity());
            // The same list-margin dimension is passed for both spacing values.
            binding.containerList.addItemDecoration(new PaddingItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                    getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)
            ));
            adapter = new ContainerAdapter();
            binding.containerList.setAdapter(adapter);
            // The adapter reads the fragment's containers field, so it shows whatever list
            // loadContainers last stored.
            binding.containerList.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();

        } else {
            // No containers to show
            binding.containerList.setVisibility(View.GONE);
            // The list and both labels are hidden and the empty view is shown.
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.sortingLabel.setVisibility(View.GONE);
            binding.containerCountLabel.setVisibility(View.GONE);
        }
    }

    public void loadContainers() {
        // Needs the arguments set by newInstance; with none, getArguments() returns null and this
        // call throws.
        containers = getArguments().getParcelableArrayList("bargeCntrs");
    }

    /**
     * Reads the fragment's containers field on every call rather than keeping its own copy.
     */
    public class ContainerAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bargecheck_container, parent, false);
            return new ContainerViewHolder(containerView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Throws ClassCastException if an element is not a BargeCallJson.BargeCntr.
            BargeCallJson.BargeCntr container = (BargeCallJson.BargeCntr) containers.get(position);
            ((ContainerViewHolder) holder).bind(container);
        }

        @Override
        public int getItemCount() {
            // Guards against a list that has not been loaded yet.
            if (containers == null)
                return 0;
            return containers.size();
        }
    }

    /**
     * Holds one card's text views, looked up once per inflated view; bayRow shows the berth
     * location.
     */
    public class ContainerViewHolder extends RecyclerView.ViewHolder {
        public TextView containerId;
        public TextView bayRow;
        public TextView containerSize;
        public TextView containerWeight; //cntrWeight
        public TextView voyage;
        public TextView estimatedTime;
        public TextView estimatedDate;

        public ContainerViewHolder(View itemView) {
            super(itemView);
            containerId = itemView.findViewById(R.id.bc_container_id);
            bayRow = itemView.findViewById(R.id.bc_berth_location);
            containerSize = itemView.findViewById(R.id.container_size);
            containerWeight = itemView.findViewById(R.id.container_weight);
            voyage = itemView.findViewById(R.id.bc_voyage_id);
            estimatedTime = itemView.findViewById(R.id.bc_estimate_time);
            estimatedDate = itemView.findViewById(R.id.bc_estimate_date);
        }

        public void bind(BargeCallJson.BargeCntr container) {
            try {
                containerId.setText(container.cntrNo);
                // The literal text "null", in any case, shows as an empty weight.
                if ("null".equalsIgnoreCase(container.cntrWeight))
                    containerWeight.setText("");
                else
                    containerWeight.setText(container.cntrWeight);
                voyage.setText(container.voyage);

                containerSize.setText(container.cntrSizeType);
                bayRow.setText(container.berthLocation);
                // Text before the first space is the date and text after it is the time. With no
                // space, the whole value is the time and the date is a single space. " t" gives
                // date "N/A". A null eTB shows as an empty time.
                String[] times = StringUtils.defaultString(container.eTB).split(" ");
                if (times.length > 1) {
                    if (times[1].equals(""))
                        estimatedTime.setText("N/A");
                    else
                        estimatedTime.setText(times[1]);
                    if (times[0].equals(""))
                        estimatedDate.setText("N/A");
                    else
                        estimatedDate.setText(times[0]);
                } else {
                    estimatedTime.setText(times[0]);
                    estimatedDate.setText(" ");
                }
                Drawable d = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.img_list__cardtop, BargeCheckListFragment.this.getActivity().getTheme()));
                // mutate keeps this tint off other uses of the same card-top drawable.
                DrawableCompat.setTint(d.mutate(), getResources().getColor(R.color.barge_voyage_unreported_bg));

                // Every row gets the same unreported colours and padding, whatever the container's
                // data.
                containerId.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));
                containerId.setBackground(d);
                containerId.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));
            } catch (Exception ex) {
                // An exception stops binding part-way, so views not yet set keep what they showed
                // for an earlier row.
                Log.e(BargeCheckListFragment.getLogTag(), "Cannot bind view" + ex.toString());
            }
        }
    }

    public static String getLogTag() {
        return TAG;
    }
}
