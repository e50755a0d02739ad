/*
 * Shows a list of barge containers taken from the fragment arguments and lets the user reorder it
 * with a spinner. Tapping a row that has a DCR value loads that DCR over the activity's spice
 * manager. If the DCR has no ack date, a confirmation dialog is shown first; otherwise the DCR is
 * acknowledged and the attachment list activity is opened directly. The shared cntrs list is
 * sorted in place and read by position by the adapter and the click handler, so its order is
 * always the displayed order. onCreateView must create controller and load cntrs before setupList
 * runs, because setupList reads cntrs.size().
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeCallJson.BargeCntr;
import com.peltezo.barge.model.DcrJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.DcrLoadRequest;
import unnamed.LocaleUtil;
import unnamed.DcrContainerListBinding;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import androidx.core.content.res.ResourcesCompat;
import unnamed.DcrAckRequest;
import androidx.core.graphics.drawable.DrawableCompat;
import com.octo.android.robospice.request.listener.RequestListener;

public class DcrContainerListFragment extends Fragment {

    /**
     * Log tag returned by getLogTag and used when a row fails to bind.
     */
    public static final String TAG = "com.peltezo.barge.controller.page.dcr.b";

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public DcrContainerListBinding binding = null;
    /**
     * Read from the arguments by loadCntrs and sorted in place by the spinner listener. The
     * adapter and the row click handler both index into it by position.
     */
    public ArrayList<BargeCntr> cntrs;

    /**
     * Sort codes parallel to the spinner titles array: the selected spinner position indexes this
     * array, and the codes "0" to "4" each pick a sort key.
     */
    public String[] sortingOrderValues;
    public RecyclerView.LayoutManager layoutManager;
    public ContainerAdapter adapter;
    /**
     * Created in onCreateView; supplies the access token for the DCR load and ack requests.
     */
    public AppPreferences controller;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Stores the list under the "bargeCntrs" key, which is the key loadCntrs reads back.
     */
    public static DcrContainerListFragment newInstance(ArrayList<BargeCntr> cntrs) {
        DcrContainerListFragment fragment = new DcrContainerListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("bargeCntrs", cntrs);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the list reference from the arguments each time the fragment resumes; the
        // adapter is not rebound here.
        loadCntrs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must be set before any row click or dialog button can run, since those read the access
        // token from it.
        controller = AppPreferences.factory.create(requireContext());

        binding = DcrContainerListBinding.inflate(inflater, container, false);
        // Must run before setupList, which dereferences cntrs to choose between the list and the
        // empty view.
        loadCntrs();

        setupList();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the reference means binding is null between onDestroyView and the next
        // onCreateView.
        binding = null;
    }

    public void setupList() {
        // This array and the titles array given to the spinner must have the same length and
        // order, because the spinner position indexes this one.
        sortingOrderValues = getResources().getStringArray(R.array.dcr_container__sorting_order_values);

        // bind adapter
        if (cntrs.size() > 0) {
            // The count label shows the list size as plain digits, for example "3" for three
            // containers.
            binding.containerCount.setText(Integer.toString(cntrs.size()));

            // create adapter, and specify it's layout
            ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter
                    .createFromResource(requireContext(), R.array.dcr_container__sorting_order_titles, R.layout.item_container_spinner_text);

            // Spinner entries come from the titles array, each drawn with the
            // item_container_spinner_text layout.
            binding.sortingSpinner.setAdapter(arrayAdapter);
            // The first title is selected at start, so the code at sortingOrderValues[0] is the
            // initial ordering.
            binding.sortingSpinner.setSelection(0);
            binding.sortingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each matching branch sorts cntrs in place and then notifies the adapter, so
                    // rows rebind at their new positions. A code outside "0" to "4" leaves the
                    // order unchanged.
                    if (sortingOrderValues[position].equals("0")) {
                        Collections.sort(cntrs, new Comparator<BargeCntr>() {

                            @Override
                            public int compare(BargeCntr bargeCntr1, BargeCntr bargeCntr2) {
                                // Non-blank voyages are ordered by String.compareTo, which is
                                // case-sensitive and compares character by character. For example,
                                // "V2" and "V10" sort as "V10" then "V2", because '1' is less than
                                // '2'. A pair with a blank voyage puts the blank one after the
                                // non-blank one.
                                if (StringUtils.isNotBlank(bargeCntr1.voyage) && StringUtils.isNotBlank(bargeCntr2.voyage)) {
                                    return bargeCntr1.voyage.compareTo(bargeCntr2.voyage);
                                } else if (StringUtils.isBlank(bargeCntr1.voyage)) {
                                    return 1;
                                } else if (StringUtils.isBlank(bargeCntr2.voyage)) {
                                    return -1;
                                }

                                return 0;
                            }
                        });

                        adapter.notifyDataSetChanged();
                    }

                    // Same blank-last text ordering as code "0", keyed on cntrNo.
                    if (sortingOrderValues[position].equals("1")) {
                        Collections.sort(cntrs, new Comparator<BargeCntr>() {

                            @Override
                            public int compare(BargeCntr bargeCntr1, BargeCntr bargeCntr2) {
                                if (StringUtils.isNotBlank(bargeCntr1.cntrNo) && StringUtils.isNotBlank(bargeCntr2.cntrNo)) {
                                    return bargeCntr1.cntrNo.compareTo(bargeCntr2.cntrNo);
                                } else if (StringUtils.isBlank(bargeCntr1.cntrNo)) {
                                    return 1;
                                } else if (StringUtils.isBlank(bargeCntr2.cntrNo)) {
                                    return -1;
                                }

                                return 0;
                            }
                        });

                        adapter.notifyDataSetChanged();
                    }

                    // Same blank-last text ordering, keyed on berthLocation.
                    if (sortingOrderValues[position].equals("2")) {
                        Collections.sort(cntrs, new Comparator<BargeCntr>() {

                            @Override
                            public int compare(BargeCntr bargeCntr1, BargeCntr bargeCntr2) {
                                if (StringUtils.isNotBlank(bargeCntr1.berthLocation) && StringUtils.isNotBlank(bargeCntr2.berthLocation)) {
                                    return bargeCntr1.berthLocation.compareTo(bargeCntr2.berthLocation);
                                } else if (StringUtils.isBlank(bargeCntr1.berthLocation)) {
                                    return 1;
                                } else if (StringUtils.isBlank(bargeCntr2.berthLocation)) {
                                    return -1;
                                }

                                return 0;
                            }
                        });

                        adapter.notifyDataSetChanged();
                    }

                    if (sortingOrderValues[position].equals("3")) {
                        Collections.sort(cntrs, new Comparator<BargeCntr>() {

                            @Override
                            public int compare(BargeCntr bargeCntr1, BargeCntr bargeCntr2) {
                                // eTB is compared as text, not parsed as a time, so the result
                                // follows the characters of the stored string.
                                if (StringUtils.isNotBlank(bargeCntr1.eTB) && StringUtils.isNotBlank(bargeCntr2.eTB)) {
                                    return bargeCntr1.eTB.compareTo(bargeCntr2.eTB);
                                } else if (StringUtils.isBlank(bargeCntr1.eTB)) {
                                    return 1;
                                } else if (StringUtils.isBlank(bargeCntr2.eTB)) {
                                    return -1;
                                }

                                return 0;
                            }
                        });

                        adapter.notifyDataSetChanged();
                    }

                    if (sortingOrderValues[position].equals("4")) {
                        Collections.sort(cntrs, new Comparator<BargeCntr>() {

                            @Override
                            public int compare(BargeCntr bargeCntr1, BargeCntr bargeCntr2) {

                                // A blank dcr is treated as "". Negating compareTo gives
                                // descending order: "Y" compared with "N" is positive, so it
                                // becomes negative and "Y" sorts first. "" compared with "N" is
                                // negative, so it becomes positive and an empty value sorts after
                                // "N".
                                String s1 = StringUtils.isNotBlank(bargeCntr1.dcr) ? bargeCntr1.dcr : "";
                                String s2 = StringUtils.isNotBlank(bargeCntr2.dcr) ? bargeCntr2.dcr : "";

                                return -s1.compareTo(s2); // ascending would put N before Y, so the order is reversed
                            }
                        });

                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Row heights depend on their bound text, so the list is not declared fixed-size.
            binding.containerList.setHasFixedSize(false);
            // use a linear layout manager
            layoutManager = new LinearLayoutManager(getActivity());

            // The same card margin dimension is passed for both arguments of the padding
            // decoration.
            binding.containerList
                    .addItemDecoration(new PaddingItemDecoration(
                            getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                            getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

            // specify an adapter
            adapter = new ContainerAdapter();

            binding.containerList.setAdapter(adapter);
            binding.containerList.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        } else {
            // An empty list hides the list, the count and the sorting row, and shows only the
            // empty view.
            binding.containerList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.countLayout.setVisibility(View.GONE);
            binding.sortingLayout.setVisibility(View.GONE);
        }
    }

    public void loadCntrs() {
        // Only replaces the field reference; views already bound keep showing their old data until
        // the adapter is notified.
        cntrs = getArguments().getParcelableArrayList("bargeCntrs");
    }

    public class ContainerAdapter extends RecyclerView.Adapter<ContainerViewHolder> {

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of throwing.
            return cntrs == null ? 0 : cntrs.size();
        }

        @Override
        public void onBindViewHolder(ContainerViewHolder holder, int position) {
            // The position is an index into the current, possibly re-sorted, cntrs.
            BargeCntr bargeCntr = cntrs.get(position);
            holder.bind(bargeCntr);
        }

        @Override
        public ContainerViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_dcr_container, viewGroup, false);
            // The view is inflated with attachToRoot false because RecyclerView attaches row views
            // itself.
            return new ContainerViewHolder(v);
        }
    }

    // Provide a reference to the views for each data item
    // Provide access to all the views for a data item in a view holder
    public class ContainerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView berthLocation;
        public TextView containerSize;
        public TextView containerId;
        public TextView containerWeight;
        public TextView voyageId;
        public TextView estimateTime;
        public TextView estimateDate;
        public TextView dcrLabel;

        /**
         * Looks up each row view once and registers the holder as the row's click listener.
         */
        public ContainerViewHolder(View v) {
            super(v);
            containerId = v.findViewById(R.id.bc_container_id);
            berthLocation = v.findViewById(R.id.bc_berth_location);
            containerSize = v.findViewById(R.id.container_size);
            containerWeight = v.findViewById(R.id.container_weight);
            voyageId = v.findViewById(R.id.bc_voyage_id);
            estimateTime = v.findViewById(R.id.bc_estimate_time);
            estimateDate = v.findViewById(R.id.bc_estimate_date);
            dcrLabel = v.findViewById(R.id.bc_dcr);

            v.setOnClickListener(this);
        }

        /**
         * A missing field does not crash the list. Any exception is logged and the rest of the row
         * keeps whatever it showed before. A null eTB is bound as an empty time.
         */
        public void bind(BargeCntr bargeCntr) {
            try {
                containerId.setText(bargeCntr.cntrNo);
                // The text "null" in any letter case is shown as empty. A real Java null is passed
                // straight to setText.
                if ("null".equalsIgnoreCase(bargeCntr.cntrWeight)) {
                    containerWeight.setText("");
                } else {
                    containerWeight.setText(bargeCntr.cntrWeight);
                }
                voyageId.setText(bargeCntr.voyage);
                containerSize.setText(bargeCntr.cntrSizeType);
                berthLocation.setText(bargeCntr.berthLocation);

                // eTB is split on single spaces, with the date in part 0 and the time in part 1.
                // Null or "" gives [""], so the time is "" and the date is one space. " B" gives
                // ["", "B"], so the date shows "N/A". "A  B" gives ["A", "", "B"], so the time
                // shows "N/A". Parts after index 1 are ignored.
                String time[] = StringUtils.defaultString(bargeCntr.eTB).split(" ");

                if (time.length > 1) {

                    if (time[1].equals(""))
                        estimateTime.setText("N/A");
                    else
                        estimateTime.setText(time[1]);
                    if (time[0].equals(""))
                        estimateDate.setText("N/A");
                    else
                        estimateDate.setText(time[0]);

                } else {
                    estimateTime.setText(time[0]);
                    estimateDate.setText(" ");

                }

                Drawable d;
                // mutate so the tint applies to this drawable only
                d = DrawableCompat.wrap(ResourcesCompat
                        .getDrawable(getResources(), R.drawable.img_list__cardtop, getActivity().getTheme()));
                Drawable drawable = d.mutate();
                DrawableCompat
                        .setTint(drawable, getResources().getColor(R.color.barge_voyage_unreported_bg));

                containerId
                        .setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));

                // One drawable instance is set as the background of both the container id and the
                // DCR label.
                containerId.setBackground(d);
                containerId.setPadding(
                        getResources().getDimensionPixelOffset(
                                R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(
                                R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(
                                R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(
                                R.dimen.barge_voyage_header_vertical_padding));

                dcrLabel.setBackground(d);
                dcrLabel.setPadding(getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));

                // Matches are case-insensitive. "Y" and "N" replace the label's drawable
                // background with a solid colour, so only other values keep the tinted drawable,
                // with empty text.
                if ("Y".equalsIgnoreCase(bargeCntr.dcr)) {
                    dcrLabel.setText("DCR");
                    dcrLabel.setTextColor(getResources().getColor(R.color.white));
                    dcrLabel.setBackgroundColor(getResources().getColor(R.color.red));
                } else if ("N".equalsIgnoreCase(bargeCntr.dcr)) {
                    dcrLabel.setText("DCR " + getResources().getString(R.string.dcr_attachment_list__already_confirmed));
                    dcrLabel.setTextColor(getResources().getColor(R.color.white));
                    dcrLabel.setBackgroundColor(getResources().getColor(R.color.lightgrey));
                } else {
                    dcrLabel.setText("");
                }

            } catch (Exception e) {
                Log.e(getLogTag(), "Cannot bind view" + e.toString());
            }

        }

        @Override
        public void onClick(View view) {
            getLogTag();

            Intent intent = new Intent(getActivity(), DcrAttachmentListActivity.class);
            // getAdapterPosition maps the tapped row to its index in the current sort order of
            // cntrs.
            BargeCntr bargeCntr = cntrs.get(getAdapterPosition());

            // Only a null or empty dcr makes the tap do nothing. Any other value, even whitespace,
            // starts the DCR load.
            if (StringUtils.isNotEmpty(bargeCntr.dcr)) { // there is a DCR associated with this container

                // this is the base activity.
                ((BaseActivity) getActivity())
                        .getBargeSpiceManager()
                        .execute(new DcrLoadRequest(
                                controller.getAccessToken(), bargeCntr.barge2CtnrId, LocaleUtil.getLanguageCode(requireContext())),
                                new AttachmentLoadListener(intent, bargeCntr));
            }
        }
    }

    /**
     * @Comment: AttachmentLoadListener
     * @Note: used for (1) viewing the DCR detail and (2) acknowledging the DCR is being viewed
     */
    public class AttachmentLoadListener implements RequestListener<DcrJson> {

        /**
         * Prepared by the row click; the container extras are added only when the attachment
         * screen is actually opened.
         */
        public Intent intent;
        public BargeCntr cntr;

        public AttachmentLoadListener(Intent intent, BargeCntr cntr) {
            this.intent = intent;
            this.cntr = cntr;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {

            // An HTTP 401 from either an HttpResponseException or a RetrofitError with a response
            // shows the session-expired dialog. Any other failure, including a RetrofitError
            // without a response, is dropped without feedback.
            if (spiceException.getCause() instanceof HttpResponseException) {
                HttpResponseException respEx = (HttpResponseException) spiceException.getCause();
                if (respEx.getStatusCode() == 401) {
                    SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                    dialog.show(getParentFragmentManager(), "session_timeout");
                }
            } else {
                if (spiceException.getCause() instanceof RetrofitError) {
                    RetrofitError retrofitError = (RetrofitError) spiceException.getCause();
                    if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                        SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                        dialog.show(getParentFragmentManager(), "session_timeout");
                    }
                }
            }
        }

        public void onDcrLoaded(DcrJson dcr)
        {
            // A reply that arrives after the screen is gone has no context to show it in.
            if (!isAdded())
                return;
            dcr.toString();
            String ackDateLine = "ackDate = " + (dcr.dcr != null ? dcr.dcr.ackDate : null);
            // A DCR with a blank ack date, for example null or "", opens the confirmation dialog.
            // A set ack date, or a missing dcr.dcr, goes straight to ack and open.
            if (null!=cntr && null!=dcr.dcr && StringUtils.isBlank(dcr.dcr.ackDate)) {
                // show dialog here
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

                TextView v = new TextView(requireContext());

                // Padding values are raw pixels, not density-scaled dimensions.
                v.setPadding(60, 40, 60, 0);
                v.setTextSize(16);
                v.setTextColor(ResourcesCompat.getColor(getResources(), R.color.darkgrey, null));
                v.setText(getString(R.string.dcr__follow_up_alert_msg));
                builder.setMessage(getString(R.string.dcr_view_dcr_attachment_msg));
                builder.setView(v);
                // Only the confirm button acknowledges the DCR and opens the attachment screen.
                // Cancel closes the dialog with no request.
                builder.setPositiveButton(
                            R.string.dcr_attachment_list__btn_confirm,
                            new ConfirmClickListener(intent, cntr))
                        .setNegativeButton(R.string.cancel, null).create();
                builder.show();
            }
            else { // already acknowledged or no DCR details: ack the DCR anyway
                ((BaseActivity) getActivity())
                        .getBargeSpiceManager()
                        .execute(new DcrAckRequest(controller.getAccessToken(), cntr.barge2CtnrId,LocaleUtil.getLanguageCode(requireContext())),
                                new DcrRequestListener());

                intent.putExtra("container_id", cntr.barge2CtnrId);
                intent.putExtra("container_number", cntr.cntrNo);

                // The screen opens at once, without waiting for the ack request to finish; the ack
                // result is handled separately by DcrRequestListener.
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onRequestSuccess(DcrJson dcr) {
            // The success path always goes through onDcrLoaded, which checks isAdded before it
            // touches the context.
            onDcrLoaded(dcr);
        }
    }

    /**
     * @Comment: ConfirmClickListener
     * @Note: the confirm button click handler for the confirmation dialog
     */
    public class ConfirmClickListener implements DialogInterface.OnClickListener {
        /**
         * Holds the intent and container from the row tap until the user confirms.
         */
        public Intent intent;
        public BargeCntr cntr;

        public ConfirmClickListener(Intent i, BargeCntr bc) {
            intent = i;
            cntr = bc;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            getLogTag();

            ((BaseActivity) getActivity())
                    .getBargeSpiceManager()
                    .execute(new DcrAckRequest(controller.getAccessToken(), cntr.barge2CtnrId,LocaleUtil.getLanguageCode(requireContext())),
                            new DcrRequestListener());

            intent.putExtra("container_id", cntr.barge2CtnrId);
            intent.putExtra("container_number", cntr.cntrNo);

            // PUT INTENT TO BE EXECUTED WHEN CLICKING ON THE BUTTON
            getActivity().startActivity(intent);
        }
    }

    /**
     * @Comment: DcrRequestListener
     * @Note: handle the DCR acknowledge result
     */
    public class DcrRequestListener implements RequestListener<DcrJson> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {

            // Same 401 handling as AttachmentLoadListener: only an unauthorised response shows the
            // session-expired dialog, and other failures are ignored.
            if (spiceException.getCause() instanceof HttpResponseException) {
                HttpResponseException respEx = (HttpResponseException) spiceException.getCause();
                if (respEx.getStatusCode() == 401) {
                    SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                    dialog.show(getParentFragmentManager(), "session_timeout");
                }
            } else {
                if (spiceException.getCause() instanceof RetrofitError) {
                    RetrofitError retrofitError = (RetrofitError) spiceException.getCause();
                    if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                        SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                        dialog.show(getParentFragmentManager(), "session_timeout");
                    }
                }
            }
        }

        /**
         * Runs after a successful ack and does nothing once the fragment is detached, so the
         * adapter and the host activity are only used while the fragment is added.
         */
        public void onDcrRefreshed(DcrJson dcr)
        {
            if(!isAdded())
                return;

            // Re-populate, as the DCR object has changed
            adapter.notifyDataSetChanged();

            // Only a hosting activity that implements DcrAttachmentListFragment.Refreshable is asked to reload; any
            // other host does only the local redraw.
            if(getActivity() instanceof DcrAttachmentListFragment.Refreshable)
                ((DcrAttachmentListFragment.Refreshable)getActivity()).refresh();
        }

        @Override
        public void onRequestSuccess(DcrJson dcr) {
            // The acknowledge response is handed to onDcrRefreshed, which ignores its content and
            // only redraws and optionally refreshes the host.
            onDcrRefreshed(dcr);
        }
    }
}
