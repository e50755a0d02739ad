/*
 * Lets the user pick a terminal, a vessel and a shipping line from three chained spinners, then
 * opens the vessel result screen with the chosen codes. Picking a terminal starts a network
 * request through the activity's spice manager, or clears the dependent spinners. Some terminals
 * load one combined list in which each vessel carries its own liners; another loads separate
 * vessel and liner lists one after the other. Each list is held as parallel code and name arrays
 * whose index matches the spinner position, with a header entry at position 0 that counts as no
 * selection. A progress bar replaces the form while requests are in flight.
 */
package com.peltezo.barge.controller.page.vessel;

import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.LinerSelectListJson;
import com.peltezo.barge.model.VesselLinerSelectListJson;
import com.peltezo.barge.model.VesselSelectListJson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.LinerSelectListRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import unnamed.VesselLinerSelectListRequest;
import unnamed.VesselSelectListRequest;

public class VesselSearchFragment extends Fragment {

  private static final String TAG = "VesselSearchFragment";
  ScrollView scrollView;
  FrameLayout contentFrame;
  ProgressBar progressBar;


  Spinner terminalSpinner;
  Spinner vesselSpinner;
  Spinner linerSpinner;
  /**
   * Codes for each terminal position, read from a resource array by the subclass; both
   * submitSearch and the terminal listener index it by spinner position.
   */
  String[] terminalValues;
  String[] vesselCodes;
  String[] linerCodes;
  String[] vesselNames;
  String[] linerNames;
  /**
   * Liner lists keyed by vessel code. Only the combined-list response fills it, and it is read
   * when a vessel is picked.
   */
  Map<String, List<VesselLinerSelectListJson.LinerItem>> linerItemsByVessel;
  /**
   * Counts finished loads in the separate vessel-then-liner path; the form is shown once it passes
   * 1.
   */
  int loadCount = 0;

  void onSubmitClicked() {
    submitSearch();
  }

  private void submitSearch() {
    TextView errorText;
    // Position 0 is the header entry, so a spinner still on it means nothing was chosen. The error
    // goes into that spinner's own shown row in red, and the checks stop at the first empty
    // spinner in the order terminal, vessel, liner.
    if (terminalSpinner.getSelectedItemPosition() == 0) {
      errorText = (TextView) terminalSpinner.getSelectedView();
      errorText.setTextColor(Color.RED);
      errorText.setText(getContext().getString(R.string.vessel_search__error_terminal));
      return;
    } else if (vesselSpinner.getSelectedItemPosition() == 0) {
      errorText = (TextView) vesselSpinner.getSelectedView();
      errorText.setTextColor(Color.RED);
      errorText.setText(getContext().getString(R.string.vessel_search__error_vessel));
      return;
    } else if (linerSpinner.getSelectedItemPosition() == 0) {
      errorText = (TextView) linerSpinner.getSelectedView();
      errorText.setTextColor(Color.RED);
      errorText.setText(getContext().getString(R.string.vessel_search__error_liner));
      return;
    }
    // All three spinners are past the header here, so each position indexes the matching code
    // array. vesselNames is read at the same position as vesselCodes because both arrays are
    // always built together.
    String terminalCode = terminalValues[terminalSpinner.getSelectedItemPosition()];
    String vesselCode = vesselCodes[vesselSpinner.getSelectedItemPosition()];
    String vesselName = vesselNames[vesselSpinner.getSelectedItemPosition()];
    String linerCode = linerCodes[linerSpinner.getSelectedItemPosition()];

    Intent intent = new Intent(getActivity(),VesselResultActivity_.class);
    intent.putExtra("terminal_id",terminalCode);
    intent.putExtra("vessel_code",vesselCode);
    intent.putExtra("vessel_name",vesselName);
    intent.putExtra("shipping_line_code",linerCode);
    getActivity().startActivity(intent);
  }

  private void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    scrollView.setVisibility(View.GONE);
  }

  private void showContent() {
    progressBar.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Puts the vessel spinner back to a single disabled header row. Only the names array is
   * replaced, so vesselCodes keeps whatever the last load stored.
   */
  private void resetVesselSpinner() {
    vesselNames = new String[1];
    vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, vesselNames);
    vesselSpinner.setAdapter(spinnerArrayAdapter);
    vesselSpinner.setEnabled(false);
    spinnerArrayAdapter.notifyDataSetChanged();
  }

  /**
   * Same as resetVesselSpinner, but for the liner spinner and linerNames; linerCodes is left as it
   * was.
   */
  private void resetLinerSpinner() {
    linerNames = new String[1];
    linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, linerNames);
    linerSpinner.setAdapter(spinnerArrayAdapter);
    linerSpinner.setEnabled(false);
    spinnerArrayAdapter.notifyDataSetChanged();
  }

  void setupSpinners() {
    getActivity().setTitle(R.string.vessel_search__title);
    ArrayAdapter arrayAdapterTerminal = ArrayAdapter.createFromResource(getContext(), R.array.vessel_search_terminal_titles, R.layout.support_simple_spinner_dropdown_item);
    terminalSpinner.setAdapter(arrayAdapterTerminal);
    terminalSpinner.setEnabled(true);
    terminalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The terminal value picks the load path: the combined request, a vessel request that
        // chains a liner request, or a reset. The form stays hidden until a listener calls
        // showContent.
        if (terminalValues[position].equals("1") || terminalValues[position].equals("3") || terminalValues[position].equals("6")) { // these terminals load a combined vessel and liner list
          ((BaseActivity) getActivity()).getApiSpiceManager().execute(new VesselLinerSelectListRequest(terminalValues[position]), new VesselLinerSelectListener());
          showProgress();
        } else if (terminalValues[position].equals("2")) {
          // The vessel and liner listeners each add 1, so this must be zeroed first. Otherwise a
          // second pick of this terminal would start at 2 and show the form before the liners
          // arrive.
          loadCount = 0;
          ((BaseActivity) getActivity()).getApiSpiceManager().execute(new VesselSelectListRequest(), new VesselSelectListener());
          showProgress();
        } else {
          resetVesselSpinner();
          resetLinerSpinner();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    vesselSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Per-vessel liner lists are only rebuilt while the terminal spinner sits at position 1, 3
        // or 4; at any other position the liner spinner keeps the list it already has.
        if (terminalSpinner.getSelectedItemPosition() == 1 || terminalSpinner.getSelectedItemPosition() == 3 || terminalSpinner.getSelectedItemPosition() == 4) {
          List<VesselLinerSelectListJson.LinerItem> linerList = null;
          // Either array can still be null before the first combined load. A vessel with no entry
          // in the map falls through to resetLinerSpinner.
          if (vesselCodes != null && linerItemsByVessel != null) {
            linerList = linerItemsByVessel.get(vesselCodes[position]);
          }
          if (linerList != null) {
            // One extra slot holds the header row: a vessel with 3 liners gives arrays of length
            // 4, with the liners at positions 1 to 3.
            linerCodes = new String[linerList.size() + 1];
            linerNames = new String[linerList.size() + 1];
            linerCodes[0] = "";
            linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
            int i = 1;
            for (VesselLinerSelectListJson.LinerItem linerItem : linerList) {
              linerCodes[i] = linerItem.code;
              linerNames[i] = linerItem.name;
              i++;
            }
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, linerNames);
            linerSpinner.setAdapter(spinnerArrayAdapter);
            linerSpinner.setEnabled(true);
            spinnerArrayAdapter.notifyDataSetChanged();
          } else {
            resetLinerSpinner();
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Both dependent spinners start disabled, holding only the header, until a terminal load fills
    // them.
    resetVesselSpinner();
    resetLinerSpinner();
  }

  /**
   * Handles the combined response. It builds the vessel arrays and the vessel-to-liners map, and
   * leaves the liner spinner for the vessel listener to fill once a vessel is picked.
   */
  class VesselLinerSelectListener implements RequestListener<VesselLinerSelectListJson> {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
      // On failure the form is shown again with both dependent spinners cleared, and a snackbar on
      // contentFrame reports the network error.
      showContent();
      resetVesselSpinner();
      resetLinerSpinner();
      Snackbar.make(contentFrame, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestSuccess(VesselLinerSelectListJson vesselLinerSelectListJson) {
      // A status other than success is handled like an empty result and clears both dependent
      // spinners; showContent runs in either case.
      if (vesselLinerSelectListJson.vesselLinerList.status == VesselLinerSelectListJson.VesselLinerList.STATUS_SUCCESS) {
        // A fresh map for each response, so vessels from an earlier terminal are dropped. If a
        // vessel code repeats, only the later liner list is kept.
        linerItemsByVessel = new LinkedHashMap<>();
        vesselCodes = new String[vesselLinerSelectListJson.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems.size() + 1];
        vesselNames = new String[vesselLinerSelectListJson.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems.size() + 1];
        vesselCodes[0] = "";
        vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
        int i = 1;
        for (VesselLinerSelectListJson.VesselLinerItem vesselLinerItem : vesselLinerSelectListJson.vesselLinerList.overpackagedVesselLinerItems.vesselLinerItems) {
          vesselCodes[i] = vesselLinerItem.code;
          vesselNames[i] = vesselLinerItem.name;
          linerItemsByVessel.put(vesselLinerItem.code, vesselLinerItem.shippingLineItem);
          i++;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, vesselNames);
        vesselSpinner.setAdapter(spinnerArrayAdapter);
        vesselSpinner.setEnabled(true);
      } else {
        resetVesselSpinner();
        resetLinerSpinner();
      }
      showContent();
    }

  }

  /**
   * First step of the separate-list path. It fills the vessel spinner, then starts the liner
   * request whatever the status was.
   */
  class VesselSelectListener implements RequestListener<VesselSelectListJson> {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
      showContent();
      resetVesselSpinner();
      resetLinerSpinner();
      Snackbar.make(contentFrame, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestSuccess(VesselSelectListJson vesselSelectListJson) {
      if (vesselSelectListJson.vesselList.status == VesselSelectListJson.VesselList.STATUS_SUCCESS) {
        vesselCodes = new String[vesselSelectListJson.vesselList.overpackagedVessels.vessels.size() + 1];
        vesselNames = new String[vesselSelectListJson.vesselList.overpackagedVessels.vessels.size() + 1];
        vesselCodes[0] = "";
        vesselNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
        int i = 1;
        for (VesselSelectListJson.VesselItem vesselItem : vesselSelectListJson.vesselList.overpackagedVessels.vessels) {
          vesselCodes[i] = vesselItem.code;
          vesselNames[i] = vesselItem.name;
          i++;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, vesselNames);
        vesselSpinner.setAdapter(spinnerArrayAdapter);
        vesselSpinner.setEnabled(true);
      } else {
        resetVesselSpinner();
        resetLinerSpinner();
      }

      ((BaseActivity) getActivity()).getApiSpiceManager().execute(new LinerSelectListRequest(), new LinerSelectListener());
      // content is shown once both the vessel and the liner list have loaded
      loadCount++;
      if( loadCount > 1){
        showContent();
      }
    }
  }

  /**
   * Second step of the separate-list path. It fills the liner spinner with every shipping line in
   * the response, not with liners tied to the chosen vessel.
   */
  class LinerSelectListener implements RequestListener<LinerSelectListJson> {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
      // A liner failure also clears the vessel spinner, even when the vessel list loaded.
      showContent();
      resetVesselSpinner();
      resetLinerSpinner();
      Snackbar.make(contentFrame, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestSuccess(LinerSelectListJson linerSelectListJson) {
      if (linerSelectListJson.shippingLineList.status == LinerSelectListJson.ShippingLineList.STATUS_SUCCESS) {
        linerCodes = new String[linerSelectListJson.shippingLineList.overpackagedShippingLineItems.shippingLineItemList.size() + 1];
        linerNames = new String[linerSelectListJson.shippingLineList.overpackagedShippingLineItems.shippingLineItemList.size() + 1];
        linerCodes[0] = "";
        linerNames[0] = getResources().getString(R.string.vessel_search__spinner_header);
        int i = 1;
        for (LinerSelectListJson.ShippingLineItem shippingLineItem : linerSelectListJson.shippingLineList.overpackagedShippingLineItems.shippingLineItemList) {
          linerCodes[i] = shippingLineItem.code;
          linerNames[i] = shippingLineItem.name;
          i++;
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, linerNames);
        linerSpinner.setAdapter(spinnerArrayAdapter);
        linerSpinner.setEnabled(true);
      } else {
        // A non-success liner status clears the vessel spinner as well.
        resetVesselSpinner();
        resetLinerSpinner();
      }
      loadCount++;
      // The vessel step has already counted 1, so this makes 2 and reveals the form.
      if( loadCount > 1){
        showContent();
      }
    }
  }
}
