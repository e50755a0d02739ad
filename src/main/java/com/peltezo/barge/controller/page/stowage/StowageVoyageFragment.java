/*
 * Lists the calls of one barge within a date and time window in a swipe-to-refresh list, lets the
 * user pick calls with switches, and asks for a stowage plan for the picked ones. onResume and
 * onRefresh send a BargeCallRequest. BargeCallCallback sorts the calls, stores the reply in
 * response, seeds selectedVoyages and chooses between the list and the empty view. VoyageAdapter
 * and VoyageViewHolder read response and keep each switch in step with selectedVoyages.
 * submitVoyages sends the picked ids, and StowageFieldCallback opens StowageFieldActivity_ on
 * success; the views and userSession must be assigned, as StowageVoyageFragment_ does, before any
 * of this runs.
 */
package com.peltezo.barge.controller.page.stowage;

import android.content.Intent;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.LocaleUtil;
import unnamed.BargeCallRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.controller.AppPreferences;
import unnamed.GetStowagePlanCall;

/**
 * Acts as the refresh listener of its own SwipeRefreshLayout, hooked up in initViews.
 */
public class StowageVoyageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "StowageVoyageFragment";
    /**
     * Supplies the access token for both requests and the user id for the list request. Nothing in
     * this class assigns it.
     */
    AppPreferences userSession;

    /**
     * Ids of picked calls. Null until a list arrives, reset to null on every resume, and then
     * filled with every listed call; the switches show it as rows are bound.
     */
    Set<String> selectedVoyages;
    RecyclerView voyageRecyclerView;
    ProgressBar loadingProgress;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;


    Button submitButton;


    TextView selectVoyageMessage;

    /**
     * bargeId and the four date and time strings go unchanged into both requests and on to the
     * field screen. bargeId also becomes the activity title.
     */
    String bargeId;

    String startTime;
    String endTime;
    String startDate;
    String endDate;


    VoyageAdapter adapter;
    /**
     * Last list reply that got past the session-timeout check. It is null before the first one,
     * which makes the adapter report zero rows.
     */
    private BargeCallJson response;

    RecyclerView.LayoutManager layoutManager;


    /**
     * Needs the views already injected; the subclass calls this from onViewChanged after a layout is
     * set.
     */
    void initViews() {
        getActivity().setTitle(bargeId);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The row count changes with every reply, so the list is not marked fixed-size.
        voyageRecyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());
        voyageRecyclerView.setLayoutManager(layoutManager);
        // The same card margin dimension is passed as both padding arguments.
        voyageRecyclerView.addItemDecoration(new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin), getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)
        ));

        // The adapter holds no data of its own and reads response each time it is asked, so
        // notifyDataSetChanged after a reply is enough to redraw.
        adapter = new VoyageAdapter();
        voyageRecyclerView.setAdapter(adapter);
    }

    public void submitVoyages(View view) {
        // Does nothing while the selection is null or empty, for example before the first list
        // arrives or after every switch is turned off. In that case no view changes and no request
        // is sent.
        if (selectedVoyages != null && selectedVoyages.size() > 0) {
            // Everything but the spinner is hidden while the plan request runs.
            // StowageFieldCallback brings back the list, button and prompt unless a 401 arrives.
            loadingProgress.setVisibility(View.VISIBLE);
            voyageRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            selectVoyageMessage.setVisibility(View.GONE);
            // The array follows the HashSet's iteration order, not the order of the rows on
            // screen.
            String[] voyageIds = selectedVoyages.toArray(new String[selectedVoyages.size()]);
            ((BaseActivity) getActivity()).getBargeSpiceManager()
                    .execute(new GetStowagePlanCall(userSession.getAccessToken(),
                                    voyageIds,
                                    bargeId,
                                    startDate,
                                    startTime,
                                    endDate,
                                    endTime
                            ),
                            new StowageFieldCallback());
        }
    }

    /**
     * Reloads the list. The current selection is kept; rows bound again show it.
     */
    @Override
    public void onRefresh() {
        // Only the button and prompt are hidden; the list stays visible under the swipe indicator
        // until BargeCallCallback decides what to show.
        submitButton.setVisibility(View.GONE);
        selectVoyageMessage.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeCallRequest(userSession.getAccessToken(),
                                0,
                                userSession.getUserId(),
                                bargeId,
                                startDate,
                                startTime,
                                endDate,
                                endTime,
                                LocaleUtil.getLanguageCode(getContext()),
                                true
                        ),
                        new BargeCallCallback());

    }

    /**
     * Every return to the screen clears the selection and fetches the list again; the new list
     * starts with every call selected.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        super.onResume();
        // The spinner replaces the list until BargeCallCallback clears it.
        loadingProgress.setVisibility(View.VISIBLE);
        voyageRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        selectVoyageMessage.setVisibility(View.GONE);
        selectedVoyages = null;

        ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new BargeCallRequest(
                        userSession.getAccessToken(),
                        0,
                        userSession.getUserId(),
                        bargeId,
                        startDate,
                        startTime,
                        endDate,
                        endTime,
                        LocaleUtil.getLanguageCode(getContext()),
                        true),
                new BargeCallCallback()
        );
    }


    //Check request status
    class StowageFieldCallback implements RequestListener<StowageFieldJson> {
        /**
         * A 401, whether from HttpResponseException or RetrofitError, opens the session-expired
         * dialog and leaves the spinner showing. Any other failure, another status code or no
         * response at all, restores the list and shows a network snackbar.
         */
        @Override
        public void onRequestFailure(SpiceException e) {
            if (e.getCause() instanceof HttpResponseException && ((HttpResponseException) e.getCause()).getStatusCode() == 401) {
                Log.d("Raven", "HttpResponseException Error 401 detected");
                SessionExpiredDialogFragment mSessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                mSessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
            } else if (e.getCause() instanceof RetrofitError && ((RetrofitError) e.getCause()).getResponse() != null
                    && ((RetrofitError) e.getCause()).getResponse().getStatus() == 401) {
                Log.d("Raven", "RetrofitError 401 detected");
                SessionExpiredDialogFragment mSessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                mSessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
            } else {
                // Callbacks can arrive after the fragment has left its activity, and the view work
                // is skipped then.
                if (isAdded()) {
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    voyageRecyclerView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    selectVoyageMessage.setVisibility(View.VISIBLE);
                    Snackbar.make(voyageRecyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
                }

            }
        }

        /**
         * Result codes as handled here: 0 with a non-blank message shows the API error, 2 means
         * the session expired, and 1 opens the field screen. Any other code only restores the list.
         */
        @Override
        public void onRequestSuccess(StowageFieldJson result) {
            // A reply that arrives after the fragment has left its activity is dropped without
            // touching any view.
            if (!isAdded()) {
                return;
            }
            // Whatever the answer, the spinner goes and the list, button and prompt come back, so
            // an error, an unknown code or a malformed reply leaves the screen usable.
            loadingProgress.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            voyageRecyclerView.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            selectVoyageMessage.setVisibility(View.VISIBLE);
            try {
                // A null errorMessage throws inside trim and lands in the catch below.
                if (result.resultList.status == StowageFieldJson.StowagePlanList.STATUS_FAIL && !TextUtils.isEmpty(result.resultList.errorMessage.trim())) {
                    // Repeats the reset done above; the dialog then shows over the restored list.
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    ApiErrorDialogFragment_.builder().withErrorMessage(result.resultList.errorMessage).build().show(getFragmentManager(), "api_error_dialog");
                } else if (result.resultList.status == StowageFieldJson.StowagePlanList.STATUS_SESSION_TIMEOUT) {
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    SessionExpiredDialogFragment
                            sessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                    sessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
                } else if (result.resultList.status == StowageFieldJson.StowagePlanList.STATUS_SUCCESS) {
                    // On success the field screen gets the plan list together with the same barge,
                    // window and picked ids that were sent.
                    Intent intent = new Intent(getActivity(),StowageFieldActivity_.class);
                    intent.putExtra("result",result.resultList);
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("startDate",startDate);
                    intent.putExtra("endTime",endTime);
                    intent.putExtra("endDate",endDate);
                    intent.putExtra("bargeId",bargeId);
                    // If onResume reset the selection to null while the plan request ran, this
                    // throws. The catch below then shows the network snackbar, and the field
                    // screen is not opened.
                    intent.putExtra("voyages",selectedVoyages.toArray(new String[selectedVoyages.size()]));
                    getActivity().startActivity(intent);


                }
            } catch (Exception e) {
                // Any exception in the branches above ends here, such as one caused by a null
                // resultList. The views were already restored before the try.
                Log.e(TAG, "Invalid API response format " + e.toString());
                e.printStackTrace();
                Snackbar.make(voyageRecyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
            }
        }
    }

// Check request status
    class BargeCallCallback implements RequestListener<BargeCallJson> {
        /**
         * Same 401 handling as StowageFieldCallback. On other failures, with or without a
         * response, only the spinner and refresh indicator are cleared; the views hidden before
         * the request stay hidden.
         */
        @Override
        public void onRequestFailure(SpiceException e) {
            if (e.getCause() instanceof HttpResponseException && ((HttpResponseException) e.getCause()).getStatusCode() == 401) {
                Log.d("Raven", "HttpResponseException Error 401 detected");
                SessionExpiredDialogFragment mSessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                mSessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
            } else if (e.getCause() instanceof RetrofitError && ((RetrofitError) e.getCause()).getResponse() != null
                    && ((RetrofitError) e.getCause()).getResponse().getStatus() == 401) {
                Log.d("Raven", "RetrofitError 401 detected");
                SessionExpiredDialogFragment mSessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                mSessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
            } else {
                if (isAdded()) {
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    Snackbar.make(voyageRecyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public void onRequestSuccess(BargeCallJson result) {
            // A late reply is dropped, so response and selectedVoyages keep their earlier values.
            if (!isAdded()) {
                return;
            }
            try {
                // A timed-out session returns before the reply is stored, so the adapter keeps the
                // previous list and selection.
                if (result.status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
                    SessionExpiredDialogFragment sessionExpiredDialogFragment = new SessionExpiredDialogFragment();
                    sessionExpiredDialogFragment.show(getChildFragmentManager(), "session_timeout");
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    return;
                } else if (result.status == BargeCallJson.STATUS_FAIL && !TextUtils.isEmpty(result.errorMessage.trim())) {
                    loadingProgress.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    ApiErrorDialogFragment_.builder().withErrorMessage(result.errorMessage)
                            .build()
                            .show(getFragmentManager(), "api_error_dialog");
                }

                // Only a successful reply is sorted, by comparing schTime as plain strings. A null
                // bargeCalls or a null schTime throws, and the catch logs it.
                if (result.status == BargeCallJson.STATUS_SUCCESS) {
                    Collections.sort(result.bargeCalls, new Comparator<BargeCallJson.BargeCallItem>() {
                        @Override
                        public int compare(BargeCallJson.BargeCallItem lhs, BargeCallJson.BargeCallItem rhs) {
                            return lhs.schTime.compareTo(rhs.schTime);
                        }

                    });
                }
            } catch (Exception e) {
                // The exception is only logged; the code below still stores the reply and updates
                // the views.
                Log.e(TAG, "Invalid API response format " + e.toString());
            }

            // The reply is stored whatever its status, once it got past the session-timeout check.
            StowageVoyageFragment.this.response = result;
            // A fresh list starts with every call picked, shown or not; a refresh keeps the picks.
            if (selectedVoyages == null && result.bargeCalls != null) {
                selectedVoyages = new HashSet<>();
                for (BargeCallJson.BargeCallItem call : result.bargeCalls) selectedVoyages.add(call.barge2CallId);
            }

            // A null or empty call list shows the empty view and hides the button and prompt, so
            // nothing can be submitted.
            if (StowageVoyageFragment.this.response.bargeCalls != null && StowageVoyageFragment.this.response.bargeCalls.size() != 0) {
                emptyView.setVisibility(View.GONE);
                voyageRecyclerView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                selectVoyageMessage.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                voyageRecyclerView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                selectVoyageMessage.setVisibility(View.GONE);
            }

            loadingProgress.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            // Every row is bound again, and each bind sets its switch from selectedVoyages.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Uses a single view type: every row is a VoyageViewHolder over item_stowage_voyage.
     */
    class VoyageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Reports zero until a reply with a call list has been stored.
            return StowageVoyageFragment.this.response != null && StowageVoyageFragment.this.response.bargeCalls != null ? StowageVoyageFragment.this.response.bargeCalls.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the shared response directly, so a replaced response is only safe to show
            // after notifyDataSetChanged.
            BargeCallJson.BargeCallItem item = response.bargeCalls.get(position);
            VoyageViewHolder viewHolder = (VoyageViewHolder) holder;
            viewHolder.bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = inflater.inflate(R.layout.item_stowage_voyage, parent, false);
            return new VoyageViewHolder(view);
        }
    }



    public class VoyageViewHolder extends RecyclerView.ViewHolder {
        public TextView berthLocation;
        public TextView scheduleTime;
        public TextView scheduleDate;
        public TextView estimateTime;
        public TextView estimateDate;
        public TextView containerCount;
        public TextView stowagePlanId;
        /**
         * Id of the call this holder currently shows. Both listeners read this field when they
         * fire, so they follow the holder through recycling.
         */
        public String callId;
        public SwitchCompat recordSwitch;

        /**
         * Looks up the row views once. The click listener set here lasts for the holder's whole
         * life, unlike the switch listener set in each bind.
         */
        public VoyageViewHolder(View itemView) {
            super(itemView);
            berthLocation = itemView.findViewById(R.id.berth_location);
            scheduleTime = itemView.findViewById(R.id.schedule_time);
            scheduleDate = itemView.findViewById(R.id.schedule_date);
            estimateTime = itemView.findViewById(R.id.estimate_time);
            estimateDate = itemView.findViewById(R.id.estimate_date);
            containerCount = itemView.findViewById(R.id.no_of_container);
            stowagePlanId = itemView.findViewById(R.id.stowage_field_stowage_plan_id);
            recordSwitch = itemView.findViewById(R.id.recordSwitch);
            // A tap anywhere on the row flips the switch. After the first bind, setChecked also
            // fires the switch listener, which makes the same add or remove; doing that twice
            // leaves the set as doing it once, so the pick changes only once.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The set can be null here if onResume cleared it and no list has arrived yet.
                    if (selectedVoyages == null) {
                        selectedVoyages = new HashSet<>();
                    }
                    if (recordSwitch.isChecked()) {
                        recordSwitch.setChecked(false);
                        selectedVoyages.remove(callId);
                    } else {
                        recordSwitch.setChecked(true);
                        selectedVoyages.add(callId);
                    }

                }
            });
        }

        /**
         * A recycled holder takes the new callId before the switch changes. The old listener is
         * still attached while setChecked runs, and it adds or removes the new id as the set
         * already has it.
         */
        public void bind(BargeCallJson.BargeCallItem item) {
            // Any exception while binding is logged, and the remaining steps for that row are
            // skipped, including the switch state and listener.
            try {
                callId = item.barge2CallId;
                int textColor = R.color.stowage_voyage_text;
                berthLocation.setTextColor(ResourcesCompat.getColor(getResources(), textColor, null));
                berthLocation.setText(item.bargeVoyage);

                String[] schedule;

                // A missing schedule time blanks both the date and time fields rather than keeping
                // a recycled row's text.
                if (TextUtils.isEmpty(item.schTime)) {
                    scheduleTime.setText(null);
                    scheduleDate.setText(null);
                } else {
                    // Splits the value on whitespace: the first token is the date and the second
                    // the time. Extra tokens are ignored, and a value with a single token throws
                    // at index 1 and goes to the catch.
                    schedule = item.schTime.split("\\s+");
                    scheduleTime.setText(schedule[1]);
                    scheduleDate.setText(schedule[0]);
                }

                String[] estimate;

                // Handled like the schedule: blank when empty, otherwise the first token is the
                // date and the second the time.
                if (TextUtils.isEmpty(item.etb)) {
                    estimateTime.setText(null);
                    estimateDate.setText(null);
                } else {
                    estimate = item.etb.split("\\s+");
                    estimateTime.setText(estimate[1]);
                    estimateDate.setText(estimate[0]);
                }
                // A bound row shows whether its call is picked; binding changes no pick.
                if (selectedVoyages == null) {
                    selectedVoyages = new HashSet<>();
                }
                recordSwitch.setChecked(selectedVoyages.contains(callId));
                // Each bind installs a fresh listener, replacing the one set for the holder's
                // previous call.
                recordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (selectedVoyages == null) {
                            selectedVoyages = new HashSet<>();
                        }
                        if (isChecked) {
                            selectedVoyages.add(callId);
                        } else {
                            selectedVoyages.remove(callId);
                        }
                    }
                });
            } catch (Exception e) {
                // A failed bind can leave the row partly showing the call the holder displayed
                // before.
                Log.e(TAG, "Cannot bind view " + e.toString());
            }
        }

    }
}
