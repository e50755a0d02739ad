/*
 * Loads and shows the schedule of one vessel for a terminal, vessel code and shipping line.
 * loadVesselResults resets the shared vesselResults list, attaches a fresh adapter and sends a
 * VesselResultRequest through the host BaseActivity's spice manager. VesselResultCallback then
 * replaces vesselResults and notifies the adapter, or shows the empty view and an error or
 * session-expired dialog. The adapter reads vesselResults directly on every count and bind, so the
 * field is how results reach the list. The view fields must be bound before loadVesselResults
 * runs, and the host must be a BaseActivity.
 */
package com.peltezo.barge.controller.page.vessel;

import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.VesselResultJson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import com.octo.android.robospice.request.listener.RequestListener;
import unnamed.LocaleUtil;
import unnamed.VesselResultRequest;

public class VesselResultFragment extends Fragment {

    public static final String TAG = VesselResultFragment.class.getSimpleName();

    /**
     * Only the value "2" changes behaviour: for that terminal the header shows vesselName instead
     * of the first result's name.
     */
    String terminalId;

    String vesselCode;

    String shippingLineCode;

    String vesselName;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    TextView containerNoText;

    TextView emptyView;

    LinearLayout headerLayout;

    TextView vesselCodeText;

    TextView recordCountText;

    RelativeLayout footerLayout;

    TextView lastUpdateText;

    /**
     * Shared between the callback, which replaces it, and the adapter, which reads it. It can be
     * null, and getItemCount treats null as zero rows.
     */
    List<VesselResultJson.VesselResultItem> vesselResults;

    VesselResultAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Starts with an empty list and a new adapter so the RecyclerView shows no stale rows while
     * the request is running. The empty view stays hidden until a failure or an error response
     * arrives.
     */
    void loadVesselResults() {
        progressBar.setVisibility(View.VISIBLE);
        vesselResults = new ArrayList<>();
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VesselResultAdapter();
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).getApiSpiceManager().execute(
                new VesselResultRequest(terminalId, vesselCode, shippingLineCode),
                new VesselResultCallback());
    }

    class VesselResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            if (vesselResults == null) {
                return 0;
            }
            return vesselResults.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position always falls between 0 and size - 1, because RecyclerView only binds
            // positions below getItemCount.
            VesselResultJson.VesselResultItem vesselResult = vesselResults.get(position);
            ((VesselResultViewHolder) holder).bind(vesselResult);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vessel_result, parent, false);
            return new VesselResultViewHolder(v);
        }
    }

    public class VesselResultViewHolder extends RecyclerView.ViewHolder {

        public TextView berthLocation;
        public TextView berthDateTime;
        public TextView berthStatus;
        public TextView outboundReceivingGate;
        public TextView outboundDateTime;
        public TextView outboundStatus;
        public TextView voyageText;

        public VesselResultViewHolder(View view) {
            super(view);
            berthLocation = view.findViewById(R.id.berth_location);
            berthDateTime = view.findViewById(R.id.berth_date_time);
            berthStatus = view.findViewById(R.id.berth_status);
            outboundReceivingGate = view.findViewById(R.id.outbound_receiving_gate);
            outboundDateTime = view.findViewById(R.id.outbound_date_time);
            outboundStatus = view.findViewById(R.id.outbound_status);
            voyageText = view.findViewById(R.id.voyage);
        }

        /**
         * Any exception, such as a null field in the item, is logged and stops binding at that
         * point. Because holders are recycled, views that were not reached keep the text from the
         * item bound before.
         */
        public void bind(VesselResultJson.VesselResultItem vesselResult) {
            try {
                // Equal voyages show once, so "V1" and "V1" give "V1", while "V1" and "V2" give
                // "V1/V2".
                if (vesselResult.inboundVoyage.equals(vesselResult.outboundVoyage)) {
                    voyageText.setText(vesselResult.inboundVoyage);
                } else {
                    voyageText.setText(vesselResult.inboundVoyage + '/' + vesselResult.outboundVoyage);
                }

                berthLocation.setText(vesselResult.berthTML);

                // A gate value matching the fixed hotline sentence, ignoring case, is replaced by
                // the localized string resource. Any other value is shown as received.
                if (vesselResult.gateInTML.equalsIgnoreCase("Please contact our hotline: 55500000.")) {
                    outboundReceivingGate.setText(getContext().getResources().getString(R.string.please_contact_hotline));
                } else {
                    outboundReceivingGate.setText(vesselResult.gateInTML);
                }

                berthDateTime.setText(vesselResult.berthingTime);
                outboundDateTime.setText(vesselResult.departureTime);

                // Status mapping: "Estimated" is shown in blue, "Berth" in green, and "Departured"
                // and "Cancelled" in red. Any other value leaves the text and colour from the
                // holder's previous binding.
                if (vesselResult.berthingTimeStatus.equals("Estimated")) {
                    berthStatus.setText(getResources().getString(R.string.vessel_schedule_estimated));
                    berthStatus.setTextColor(getResources().getColor(R.color.blue));
                } else if (vesselResult.berthingTimeStatus.equals("Berth")) {
                    berthStatus.setText(getContext().getString(R.string.vessel_schedule_berth));
                    berthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                } else if (vesselResult.berthingTimeStatus.equals("Departured")) {
                    berthStatus.setText(getContext().getString(R.string.vessel_schedule_departed));
                    berthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else if (vesselResult.berthingTimeStatus.equals("Cancelled")) {
                    berthStatus.setText(getContext().getString(R.string.vessel_schedule_cancelled));
                    berthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }

                // Same mapping as the berth status, applied to the departure column.
                if (vesselResult.departureTimeStatus.equals("Estimated")) {
                    outboundStatus.setText(getContext().getString(R.string.vessel_schedule_estimated));
                    outboundStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                } else if (vesselResult.departureTimeStatus.equals("Berth")) {
                    outboundStatus.setText(getContext().getString(R.string.vessel_schedule_berth));
                    outboundStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                } else if (vesselResult.departureTimeStatus.equals("Departured")) {
                    outboundStatus.setText(getContext().getString(R.string.vessel_schedule_departed));
                    outboundStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else if (vesselResult.departureTimeStatus.equals("Cancelled")) {
                    outboundStatus.setText(getContext().getString(R.string.vessel_schedule_cancelled));
                    outboundStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot bind " + e.toString());
            }
        }

    }

    /**
     * Every failure hides the progress bar and shows the empty view; a 401 from either HTTP stack
     * also shows a session-expired dialog.
     */
    class VesselResultCallback implements RequestListener<VesselResultJson> {

        @Override
        public void onRequestFailure(SpiceException e) {
            SessionExpiredDialogFragment errorDialog;
            // Both are updated before the cause is inspected, so failures that return early
            // without a dialog still leave a visible empty state.
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // a 401 from either HTTP stack means the session has expired
            if (e.getCause() instanceof HttpResponseException) {
                HttpResponseException responseException = (HttpResponseException) e.getCause();
                if (responseException.getStatusCode() != HttpStatus.SC_UNAUTHORIZED) {
                    return;
                }
                Log.d("Raven", "HttpResponseException Error 401 detected");
                errorDialog = new SessionExpiredDialogFragment();
            } else if (e.getCause() instanceof RetrofitError) {
                // getCause() is read again here, so the dialog choice depends only on the wrapped
                // exception type and its status code.
                RetrofitError retrofitError = (RetrofitError) e.getCause();

                // A RetrofitError without a response, such as a network failure, is not a 401 and
                // gets no dialog.
                if (retrofitError.getResponse() == null || retrofitError.getResponse().getStatus() != HttpStatus.SC_UNAUTHORIZED) {
                    return;
                }
                Log.d("Raven", "RetrofitError 401 detected");
                errorDialog = new SessionExpiredDialogFragment();
            } else {
                return;
            }
            // Shown through the child fragment manager with the tag "session_timeout"; the code
            // reaches this line only for a 401 response.
            errorDialog.show(getChildFragmentManager(), "session_timeout");

        }

        @Override
        public void onRequestSuccess(VesselResultJson vesselResultJson) {
            // Any status other than STATUS_SUCCESS takes the error-dialog branch and leaves the
            // list as the empty one set up by loadVesselResults.
            if (vesselResultJson.vesselResultList.status == VesselResultJson.VesselResultList.STATUS_SUCCESS) {
                // A missing wrapper object or list becomes an empty list. That keeps the size
                // checks below and the adapter free of null handling on this path.
                vesselResults = vesselResultJson.vesselResultList.overpackagedVesselResultItems == null ? null
                        : vesselResultJson.vesselResultList.overpackagedVesselResultItems.vesselResultItems;
                if (vesselResults == null) vesselResults = new ArrayList<>();
                // notifyDataSetChanged must follow the field assignment, because the adapter reads
                // vesselResults directly and holds no copy of the list.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                // With three results at terminal "1", the header shows the first item's name, the
                // last-update text shows its lastUpdateTime, and the count reads "3". With no
                // results, these views keep their layout text.
                if (vesselResults.size() > 0) {
                    if (terminalId.equals("2")) {
                        vesselCodeText.setText(vesselName);
                    } else {
                        vesselCodeText.setText(vesselResults.get(0).name);
                    }

                    lastUpdateText.setText(vesselResults.get(0).lastUpdateTime);
                    recordCountText.setText(Integer.toString(vesselResults.size()));
                }

                // terminal 2 keeps the given vessel name unless the first result is the requested vessel
                if (vesselResults.size() > 0
                        && (!terminalId.equals("2") || vesselResults.get(0).terminalVesselCode.equals(vesselCode))) {
                    // This runs after the header text has been set, so it changes only later uses
                    // of vesselName, not what is shown now.
                    vesselName = vesselResults.get(0).name;
                }


                // The footer and header are made visible even when the list is empty.
                footerLayout.setVisibility(View.VISIBLE);

                // mutate() gives this view its own drawable state, so the tint does not change
                // other views that use the same card-top image.
                Drawable headerDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.img_list__cardtop, getActivity().getTheme()));
                DrawableCompat.setTint(headerDrawable.mutate(), getResources().getColor(R.color.barge_voyage_unreported_bg));
                vesselCodeText.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));
                vesselCodeText.setBackground(headerDrawable);
                // Padding is set after setBackground because setting a background can replace the
                // view's padding with the drawable's padding.
                vesselCodeText.setPadding(getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));

                headerLayout.setVisibility(View.VISIBLE);

            } else {

                // The server's errorMessage goes through LocaleUtil before display. The progress
                // bar is hidden and the empty view shown, as on a failed request.
                ApiErrorDialogFragment_.builder()
                        .withErrorMessage(LocaleUtil.getErrorMessage(getContext(), vesselResultJson.vesselResultList.errorMessage)).build()
                        .show(getFragmentManager(), "api_error_dialog");
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }
    }
}
