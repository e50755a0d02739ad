package unnamed;

import com.octo.android.robospice.request.listener.RequestListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.vessel.VesselResultActivity;
import com.peltezo.barge.model.LinerSelectListJson;
import com.peltezo.barge.model.VesselLinerSelectListJson;
import com.peltezo.barge.model.VesselSelectListJson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vessel search form with three dependent spinners: terminal, vessel and shipping line. Picking a
 * terminal sends requests through the activity's spice manager and swaps the form for a loading
 * view; the callbacks fill the code and name arrays held in fields and bring the form back. Index
 * 0 of every code and name array is a header row, so a spinner position indexes the matching
 * arrays directly. Submit checks that each spinner is past that header and starts
 * VesselResultActivity with the chosen codes.
 */
public class VesselSearchFragment extends Fragment {
    /**
     * Null before onCreateView and again after onDestroyView; every request callback checks it
     * through getBinding before touching views.
     */
    public VesselSearchBinding binding = null;

    /**
     * Vessel code to that vessel's liner list, filled only by VesselLinerListCallback and read
     * when a vessel is picked.
     */
    public Map linerByVessel;
    /**
     * Parallel to the terminal titles array, so a terminal spinner position indexes its code; both
     * resources need the same order and length.
     */
    public String[] terminalCodes;
    /**
     * vesselCodes and vesselNames are parallel arrays; slot 0 holds an empty code and the header
     * text.
     */
    public String[] vesselCodes;
    public String[] vesselNames;
    /**
     * linerCodes and linerNames follow the same layout, with slot 0 as the header.
     */
    public String[] linerCodes;
    public String[] linerNames;

    /**
     * Counts responses in the two-step terminal "2" load; the form returns once it exceeds 1,
     * after both the vessel and the liner list arrive.
     */
    public int loadCount = 0;

    public static VesselSearchFragment newInstance() {
        VesselSearchFragment fragment = new VesselSearchFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Lets inner callbacks read the fragment's current binding rather than the one they captured.
     */
    public static VesselSearchBinding getBinding(VesselSearchFragment fragment) {
        return fragment.binding;
    }

    /**
     * Reads binding fields, so it has to run after the binding is inflated in onCreateView.
     */
    public void setupSpinners() {
        getActivity().setTitle(R.string.vessel_search__title);

        ArrayAdapter<CharSequence> terminalAdapter = ArrayAdapter.createFromResource(
                requireContext(), R.array.vessel_search_terminal_titles, R.layout.support_simple_spinner_dropdown_item);
        this.terminalCodes = getResources().getStringArray(R.array.vessel_search_terminal_values);

        this.binding.terminalSpinner.setAdapter(terminalAdapter);
        this.binding.terminalSpinner.setEnabled(true);
        this.binding.terminalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Codes "1", "3" and "6" load one combined vessel-and-liner list for the terminal;
                // "2" loads vessels and then liners in two requests; any other code, including the
                // header's, empties both dependent spinners.
                if (terminalCodes[position].equals("1") || terminalCodes[position].equals("3") || terminalCodes[position].equals("6")) {
                    ((BaseActivity) getActivity()).getApiSpiceManager().execute(new VesselLinerSelectListRequest(terminalCodes[position]), new VesselLinerListCallback(getBinding(VesselSearchFragment.this)));
                    showLoadingView();
                }
                else if (terminalCodes[position].equals("2")) {
                    // Resetting before a new two-step load makes the form wait for both responses
                    // of this round.
                    loadCount = 0;
                    ((BaseActivity) getActivity()).getApiSpiceManager().execute(new VesselSelectListRequest(), new VesselListCallback(getBinding(VesselSearchFragment.this)));
                    showLoadingView();
                }
                else {
                    resetVesselSpinner();
                    resetLinerSpinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        this.binding.vesselSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tests the terminal spinner position, not its code; for positions other than 1, 3
                // and 4, picking a vessel leaves the liner spinner as the terminal load set it.
                if (getBinding(VesselSearchFragment.this).terminalSpinner.getSelectedItemPosition() == 1 ||
                        getBinding(VesselSearchFragment.this).terminalSpinner.getSelectedItemPosition() == 3 ||
                        getBinding(VesselSearchFragment.this).terminalSpinner.getSelectedItemPosition() == 4) {

                    // Null when no combined list has been loaded or the code has no entry; picking
                    // the vessel header looks up the empty code "", which normally has no entry
                    // and so resets the liner spinner.
                    List<VesselLinerSelectListJson.LinerItem> targetLiners =
                        VesselSearchFragment.this.vesselCodes != null && linerByVessel != null ?
                            (List<VesselLinerSelectListJson.LinerItem>) linerByVessel.get(vesselCodes[position]) : null;

                    if (targetLiners != null) {
                        // One extra slot for the header; e.g. 3 liners give arrays of length 4
                        // with the liners at 1 to 3.
                        VesselSearchFragment.this.linerCodes = new String[targetLiners.size() + 1];
                        VesselSearchFragment.this.linerNames = new String[targetLiners.size() + 1];

                        linerCodes[0] = "";
                        linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

                        int index = 1;
                        for (VesselLinerSelectListJson.LinerItem liner : targetLiners) {
                            linerCodes[index] = liner.code;
                            linerNames[index] = liner.name;
                            index++;
                        }

                        ArrayAdapter linerAdapter = new ArrayAdapter(getActivity(),
                                R.layout.support_simple_spinner_dropdown_item, linerNames);

                        getBinding(VesselSearchFragment.this).linerSpinner.setAdapter(linerAdapter);
                        getBinding(VesselSearchFragment.this).linerSpinner.setEnabled(true);

                        linerAdapter.notifyDataSetChanged();
                    }
                    else {
                        resetLinerSpinner();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both dependent spinners start disabled with only the header until a terminal load fills
        // them.
        resetVesselSpinner();
        resetLinerSpinner();

    }

    /**
     * Leaves only the header row and disables the spinner, so the position stays 0 and submit
     * flags it; linerCodes is not rebuilt.
     */
    public final void resetLinerSpinner() {
        linerNames = new String[1];
        linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

        ArrayAdapter linerAdapter = new ArrayAdapter(getActivity(),
                R.layout.support_simple_spinner_dropdown_item, linerNames);

        binding.linerSpinner.setAdapter(linerAdapter);
        binding.linerSpinner.setEnabled(false );

        linerAdapter.notifyDataSetChanged();
    }

    /**
     * Same as the liner reset, for the vessel spinner; vesselCodes is not rebuilt.
     */
    public final void resetVesselSpinner() {
        vesselNames = new String[1];
        vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

        ArrayAdapter vesselAdapter = new ArrayAdapter(getActivity(),
                R.layout.support_simple_spinner_dropdown_item, vesselNames);

        binding.vesselSpinner.setAdapter(vesselAdapter);
        binding.vesselSpinner.setEnabled(false);

        vesselAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading layout and hides the form while requests are pending.
     */
    public final void showLoadingView() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showLoadingView; every callback path that is not cut short by a null binding ends
     * up here.
     */
    public final void showFormView() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks terminal, vessel and liner in that order; the first spinner still at header 0 has its
     * shown row turned red with an error text and nothing is submitted. Only when all three are
     * past 0 are the codes read and the result screen started.
     */
    private void submitSearch() {
        TextView emptyText;
        String vesselName;

        if (binding.terminalSpinner.getSelectedItemPosition() == 0) {
            // Alters only the displayed row view; the adapter's data stay unchanged.
            emptyText = (TextView)binding.terminalSpinner.getSelectedView();
            emptyText.setTextColor(Color.RED);
            emptyText.setText(requireContext().getString(R.string.vessel_search__error_terminal));
        }
        else if (binding.vesselSpinner.getSelectedItemPosition() == 0) {
            emptyText = (TextView)binding.vesselSpinner.getSelectedView();
            emptyText.setTextColor(Color.RED);
            emptyText.setText(requireContext().getString(R.string.vessel_search__error_vessel));
        }
        else if (binding.linerSpinner.getSelectedItemPosition() == 0) {
            emptyText = (TextView)binding.linerSpinner.getSelectedView();
            emptyText.setTextColor(Color.RED);
            emptyText.setText(requireContext().getString(R.string.vessel_search__error_liner));
        }
        else {
            // Codes are read by spinner position, which relies on each code array matching the
            // names array its adapter was built from.
            String terminalId = terminalCodes[binding.terminalSpinner.getSelectedItemPosition()];
            String vesselCode = vesselCodes[binding.vesselSpinner.getSelectedItemPosition()];
            vesselName = vesselNames[binding.vesselSpinner.getSelectedItemPosition()];
            String linerCode = linerCodes[binding.linerSpinner.getSelectedItemPosition()];
            Intent vesselResultIntent = new Intent(getActivity(), VesselResultActivity.class);

            vesselResultIntent.putExtra("terminal_id", terminalId);
            vesselResultIntent.putExtra("vessel_code", vesselCode);
            vesselResultIntent.putExtra("vessel_name", vesselName);
            vesselResultIntent.putExtra("shipping_line_code", linerCode);
            getActivity().startActivity(vesselResultIntent);

        }
    }

    /**
     * Entry point for the search button's click listener.
     */
    public void onSubmitClicked() {
        submitSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToParent is false because the fragment attaches the returned root view itself.
        binding = VesselSearchBinding.inflate(inflater, container, false);

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        // Also resets the vessel and liner spinners, so the form opens with only the terminal
        // spinner enabled.
        setupSpinners();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. Callbacks that arrive later find the
        // binding null and return.
        binding = null;
    }

    /**
     * Handles the combined list for terminals "1", "3" and "6": it fills the vessel spinner and
     * stores each vessel's liners in linerByVessel, and the liner spinner is filled later when a
     * vessel is picked.
     */
    public class VesselLinerListCallback implements RequestListener {

        /**
         * Captured when the request starts; the null checks read the fragment's current binding,
         * while views are changed through this reference and through the outer helpers.
         */
        public VesselSearchBinding binding;

        public VesselLinerListCallback(VesselSearchBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // A null binding means the view is gone, so the callback returns without touching any
            // view.
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }
            // On failure the form returns with both dependent spinners reset, and a long snackbar
            // on mainLayout reports the network error.
            showFormView();

            resetVesselSpinner();
            resetLinerSpinner();

            Snackbar.make(binding.mainLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG)
                    .show();

        }

        public void onRequestSuccess(VesselLinerSelectListJson json) {
            // After the view is gone the outer helpers would find no binding.
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }

            if (json.vesselLinerList.status == VesselLinerSelectListJson.VesselLinerList.STATUS_SUCCESS) {
                // A new map on each success replaces the lists from any earlier terminal.
                linerByVessel = new LinkedHashMap<String, List<VesselLinerSelectListJson.LinerItem>>();

                vesselCodes = new String[json.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems.size() + 1];
                vesselNames = new String[json.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems.size() + 1];

                vesselCodes[0] = "";
                vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

                int position = 1;
                for (VesselLinerSelectListJson.VesselLinerItem vesselLiner : json.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems) {
                    // The code is both stored and used as the map key; a repeated code shows twice
                    // in the spinner, but only the later liner list stays in the map.
                    String vesselCode = vesselCodes[position] = vesselLiner.code;
                    vesselNames[position] = vesselLiner.name;

                    linerByVessel.put(vesselCode, vesselLiner.shippingLineItem);

                    position++;
                }

                // The liner spinner is not touched here; it stays as it was until a vessel is
                // picked.
                ArrayAdapter vesselAdapter = new ArrayAdapter(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, vesselNames);

                binding.vesselSpinner.setAdapter(vesselAdapter);
                binding.vesselSpinner.setEnabled(true);

            }
            else {
                resetVesselSpinner();
                resetLinerSpinner();
            }

            // One request only, so the form returns without using loadCount.
            showFormView();

        }

        @Override
        public void onRequestSuccess(Object result) {
            // RequestListener is raw, so the result is cast here; any other result type throws
            // ClassCastException.
            onRequestSuccess((VesselLinerSelectListJson) result);
        }
    }

    /**
     * First step of the terminal "2" load: it fills the vessel spinner and then starts the liner
     * request.
     */
    public class VesselListCallback implements RequestListener {

        public VesselSearchBinding binding;

        public VesselListCallback(VesselSearchBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }
            // A failure shows the form at once, whatever loadCount holds.
            showFormView();
            resetVesselSpinner();
            resetLinerSpinner();

            Snackbar.make(binding.mainLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG)
                    .show();
        }

        public void onRequestSuccess(VesselSelectListJson json) {
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }
            // Any status other than success leaves both dependent spinners holding only their
            // headers.
            if (json.vesselList.status == VesselSelectListJson.VesselList.STATUS_SUCCESS) {
                vesselCodes = new String[json.vesselList.overpackagedVessels.vessels.size() + 1];
                vesselNames = new String[json.vesselList.overpackagedVessels.vessels.size() + 1];

                vesselCodes[0] = "";
                vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

                int position = 1;
                for (VesselSelectListJson.VesselItem vessel : json.vesselList.overpackagedVessels.vessels) {
                    vesselCodes[position] = vessel.code;
                    vesselNames[position] = vessel.name;

                    position++;
                }

                ArrayAdapter vesselAdapter = new ArrayAdapter(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, vesselNames);

                binding.vesselSpinner.setAdapter(vesselAdapter);
                binding.vesselSpinner.setEnabled(true);
            }
            else {
                resetVesselSpinner();
                resetLinerSpinner();
            }

            ((BaseActivity) getActivity()).getApiSpiceManager().execute(new LinerSelectListRequest(), new LinerListCallback(binding));

            // The liner request above is sent even after a non-success status. Starting from 0,
            // this step makes 1 and the form stays hidden; the liner response makes 2 and shows
            // it.
            loadCount++;

            if (loadCount > 1) {
                showFormView();
            }
        }

        @Override
        public void onRequestSuccess(Object result) {
            onRequestSuccess((VesselSelectListJson) result);
        }

    }

    /**
     * Second step of the terminal "2" load: it fills the liner spinner with every shipping line
     * returned, not per vessel.
     */
    public class LinerListCallback implements RequestListener {

        public VesselSearchBinding binding;

        public LinerListCallback(VesselSearchBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Same failure handling as the other callbacks: form shown, spinners reset, snackbar
            // shown.
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }
            showFormView();
            resetVesselSpinner();
            resetLinerSpinner();

            Snackbar.make(binding.mainLayout, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG)
                    .show();
        }

        public void onRequestSuccess(LinerSelectListJson json) {
            if (getBinding(VesselSearchFragment.this) == null) {
                return;
            }
            // A non-success status also clears the vessel list filled in the first step.
            if (json.shippingLineList.status == LinerSelectListJson.ShippingLineList.STATUS_SUCCESS) {
                // Header slot at 0 again; e.g. 5 lines give arrays of length 5 + 1 = 6.
                linerCodes = new String[json.shippingLineList.overpackagedShippingLineItems.shippingLineItemList.size() + 1];
                linerNames = new String[json.shippingLineList.overpackagedShippingLineItems.shippingLineItemList.size() + 1];

                linerCodes[0] = "";
                linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);

                int position = 1;
                for (LinerSelectListJson.ShippingLineItem shippingLine : json.shippingLineList.overpackagedShippingLineItems.shippingLineItemList) {
                    linerCodes[position] = shippingLine.code;
                    linerNames[position] = shippingLine.name;

                    position++;
                }

                ArrayAdapter linerAdapter = new ArrayAdapter(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, linerNames);

                binding.linerSpinner.setAdapter(linerAdapter);
                binding.linerSpinner.setEnabled(true);
            }
            else {
                resetVesselSpinner();
                resetLinerSpinner();
            }

            // Counted on success and non-success alike, so the form comes back either way.
            loadCount++;

            if (loadCount > 1) {
                showFormView();
            }
        }

        @Override
        public void onRequestSuccess(Object result) {
            // Casts the raw result to the liner list type; any other type throws
            // ClassCastException.
            onRequestSuccess((LinerSelectListJson) result);
        }

    }

}
