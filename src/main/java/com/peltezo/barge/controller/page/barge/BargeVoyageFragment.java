/*
 * Shows a barge's calls for the terminal, time window and dates held in its fields, as a card list
 * with pull-to-refresh. onResume and onRefresh send the same BargeCallRequest through the
 * activity's spice manager. BargeVoyageListener handles the reply: on success it sorts the calls
 * by their schedule string, then stores the reply in the shared response field and notifies
 * BargeVoyageAdapter, which reads that same field for counts and rows. BargeVoyageFragment_ fills
 * the fields and views before setupViews runs, and setupViews must run before onResume because the
 * adapter and views are used there. Tapping a row opens BargeDetailActivity_ with that call.
 */
package com.peltezo.barge.controller.page.barge;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.model.BargeCallJson.BargeCallItem;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.Collections;
import java.util.Comparator;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import com.octo.android.robospice.request.listener.RequestListener;
import unnamed.LocaleUtil;
import com.peltezo.barge.controller.AppPreferences;
import unnamed.BargeCallRequest;

/**
 * A fragment representing a list of Items.
 */
public class BargeVoyageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BargeVoyageFragment";

    /**
     * Supplies the access token and user id for every request. BargeVoyageFragment_ assigns it
     * before super.onCreate runs; this class never assigns it.
     */
    AppPreferences sessionManager;

    /**
     * Request parameters copied from the fragment arguments. For any key missing from the
     * arguments, terminalId stays 0 and the strings stay null.
     */
    int terminalId;
    String bargeId;
    String startTime;
    String endTime;
    String startDate;
    String endDate;

    /**
     * This and the other view fields are bound in onViewChanged and set back to null in
     * onDestroyView, so they are only usable while the view exists.
     */
    ProgressBar loadingProgress;

    SwipeRefreshLayout refreshLayout;

    TextView emptyView;

    RecyclerView recyclerView;

    BargeVoyageAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Latest reply. The listener writes it, and the adapter and the row click handler read it. It
     * is null until the first success.
     */
    private BargeCallJson response;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BargeVoyageFragment() {
    }

    /**
     * Wires the pull gesture to onRefresh and gives the list a vertical layout and a new adapter.
     * It runs again each time the view is recreated, replacing both.
     */
    void setupViews() {
        // Called from onViewChanged once the views are bound, so every view field used below is
        // non-null here. The title is the barge id passed in the arguments and is null if none was
        // given.
        getActivity().setTitle(bargeId);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        adapter = new BargeVoyageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh path. It sends the same request as onResume but leaves the current list on
     * screen; the listener stops the gesture's spinner on success or failure.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeCallRequest(sessionManager.getAccessToken(),
                        terminalId, sessionManager.getUserId(),
                        bargeId, startDate, startTime, endDate, endTime,
                        LocaleUtil.getLanguageCode(getContext())), new BargeVoyageListener());
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Each resume reloads from scratch: the progress bar shows and both the list and the empty
        // text hide until the listener decides which one to show.
        loadingProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeCallRequest(sessionManager.getAccessToken(),
                        terminalId, sessionManager.getUserId(),
                        bargeId, startDate, startTime, endDate, endTime,
                        LocaleUtil.getLanguageCode(getContext())), new BargeVoyageListener());
    }

    /**
     * Reads response directly rather than keeping its own copy, so a new reply appears only after
     * notifyDataSetChanged.
     */
    class BargeVoyageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Zero before the first reply or when the reply has no list, so onBindViewHolder is
            // never asked for a row without data.
            return (response != null && response.bargeCalls != null) ? response.bargeCalls.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BargeCallItem item = response.bargeCalls.get(position);
            ((BargeVoyageViewHolder) holder).bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_barge_voyage, parent, false);
            return new BargeVoyageViewHolder(view);
        }
    }

    public class BargeVoyageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView berthLocation;
        public TextView scheduleTime;
        public TextView scheduleDate;
        public TextView estimateTime;
        public TextView estimateDate;

        public LinearLayout reportNumberLayout;
        public TextView reportNumber;
        public TextView terminalReportNumber;

        public BargeVoyageViewHolder(View view) {
            super(view);
            berthLocation = view.findViewById(R.id.berth_location);
            scheduleTime = view.findViewById(R.id.schedule_time);
            scheduleDate = view.findViewById(R.id.schedule_date);
            estimateTime = view.findViewById(R.id.estimate_time);
            estimateDate = view.findViewById(R.id.estimate_date);

            reportNumberLayout = view.findViewById(R.id.report_number_layout);
            reportNumber = view.findViewById(R.id.report_number);
            terminalReportNumber = view.findViewById(R.id.terminal_report_number);
            view.setOnClickListener(this);
        }

        /**
         * Fills one card. Everything sits inside one try, so an exception at any step is logged
         * and the remaining steps are skipped for this row only; other rows still draw.
         */
        public void bind(BargeCallItem item) {
            try {
                berthLocation.setText(item.bargeVoyage);

                if (TextUtils.isEmpty(item.schTime)) {
                    scheduleTime.setText(null);
                    scheduleDate.setText(null);
                } else {
                    // Splits on whitespace, so a value like "A B" gives parts[0] = "A" (the date
                    // view) and parts[1] = "B" (the time view). A value with no whitespace has no
                    // parts[1] and throws into the catch below.
                    String[] parts = item.schTime.split("\\s+");
                    scheduleTime.setText(parts[1]);
                    scheduleDate.setText(parts[0]);
                }

                if (TextUtils.isEmpty(item.etb)) {
                    estimateTime.setText(null);
                    estimateDate.setText(null);
                    // Copies the estimate views' colours back onto the schedule views, so a
                    // recycled row drops any colour a previous item gave it.
                    scheduleTime.setTextColor(estimateTime.getTextColors());
                    scheduleDate.setTextColor(estimateDate.getTextColors());
                } else {
                    String[] parts = item.etb.split("\\s+");
                    estimateTime.setText(parts[1]);
                    estimateDate.setText(parts[0]);

                    // The schedule colour is set only when etb is present. With etb empty, the
                    // branch above resets it to the layout's colour, which the estimate views keep.
                    if (item.allowReport.equals("Y")) {
                        scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
                        scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
                    } else {
                        scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
                        scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
                    }
                }

                // Both drawables are fetched on every bind, and mutate() is called before tinting.
                // The tint therefore lands on this row's own copy instead of on drawable state
                // shared with other rows.
                Drawable arrow = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_list__enter_off, getContext().getTheme()));
                Drawable cardTop = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.img_list__cardtop, getContext().getTheme()));
                // A blank or whitespace-only report number counts as unreported: the row shows "-"
                // with the unreported colours. Because of trim(), reportNo must be non-null.
                if (TextUtils.isEmpty(item.reportNo.trim())) {
                    reportNumber.setText("-");
                    DrawableCompat.setTint(cardTop.mutate(), getResources().getColor(R.color.barge_voyage_unreported_bg));
                    berthLocation.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));
                    DrawableCompat.setTint(arrow.mutate(), getResources().getColor(R.color.barge_voyage_unreported_arrow_tint));
                } else {
                    reportNumberLayout.setVisibility(View.VISIBLE);
                    reportNumber.setText(item.reportNo);
                    DrawableCompat.setTint(cardTop.mutate(), getResources().getColor(R.color.barge_voyage_reported_bg));
                    berthLocation.setTextColor(getResources().getColor(R.color.barge_voyage_reported_text));
                    DrawableCompat.setTint(arrow.mutate(), getResources().getColor(R.color.barge_voyage_reported_arrow_tint));
                }

                // Same blank rule as reportNo, but it only changes the text, never the card
                // colours.
                if (TextUtils.isEmpty(item.terminalReportNo.trim())) {
                    terminalReportNumber.setText("-");
                } else {
                    terminalReportNumber.setText(item.terminalReportNo);
                }
                // Applied after the tint branches, so the tinted copies are what is set. Padding
                // is set last, so the header keeps fixed padding whatever the card drawable
                // carries.
                berthLocation.setBackground(cardTop);
                berthLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                berthLocation.setPadding(getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));

            } catch (Exception e) {
                Log.e(TAG, "Cannot bind view " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            // A row tapped while the list is being rebound has no adapter position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Passes the tapped call object itself, so BargeCallItem has to be Serializable or
            // Parcelable for this putExtra overload to apply.
            Intent i = new Intent(getActivity(), BargeDetailActivity_.class);
            i.putExtra("barge_call", response.bargeCalls.get(this.getAdapterPosition()));
            getActivity().startActivity(i);
        }
    }

    /**
     * Handles replies for both onResume and onRefresh. Each callback checks isAdded() first,
     * because the request can finish after the fragment has left its activity.
     */
    class BargeVoyageListener implements RequestListener<BargeCallJson> {

        /**
         * Every failure hides the progress and stops the refresh spinner. A 401 from either HTTP
         * stack shows the session-expired dialog; any other failure shows the generic network
         * snackbar.
         */
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.d("Raven", "BargeVoyageFragment Request Failed");

            // A failure that arrives after the fragment was detached has no views or dialogs to
            // show.
            if (!isAdded()) {
                return;
            }
            loadingProgress.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);

            // The spice exception wraps the transport error; only its cause shows which HTTP stack
            // failed and with what status.
            Throwable cause = spiceException.getCause();
            if (cause instanceof HttpResponseException) {
                HttpResponseException error = (HttpResponseException) cause;
                if (error.getStatusCode() == 401) {
                    Log.d("Raven", "HttpResponseException Error 401 detected");
                    SessionExpiredDialogFragment sessionExpiredDialogFragment =
                            new SessionExpiredDialogFragment();
                    sessionExpiredDialogFragment
                            .show(getChildFragmentManager(), "session_timeout");
                    return;
                }
            } else if (cause instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) cause;
                // getResponse() is null for network-level Retrofit failures, which are no 401.
                if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    Log.d("Raven", "RetrofitError 401 detected");
                    SessionExpiredDialogFragment sessionExpiredDialogFragment =
                            new SessionExpiredDialogFragment();
                    sessionExpiredDialogFragment
                            .show(getChildFragmentManager(), "session_timeout");
                    return;
                }
            }
            // Reached for a non-401 HTTP status, for any other cause type, or when there is no
            // cause.
            Snackbar.make(recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG)
                    .show();
        }

        /**
         * The status decides the path. A session timeout shows the dialog and returns without
         * touching the list or spinner. A failure with a message shows that message and still
         * falls through to display whatever list came back. A success sorts the list in place
         * before it is shown.
         */
        @Override
        public void onRequestSuccess(BargeCallJson bargeCallResponse) {
            Log.d("Raven", "BargeVoyageFragment Request Success");

            if (!isAdded()) {
                return;
            }
            try {
                // status 2: session expired
                if (bargeCallResponse.status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
                    SessionExpiredDialogFragment sessionExpiredDialogFragment =
                            new SessionExpiredDialogFragment();
                    sessionExpiredDialogFragment
                            .show(getChildFragmentManager(), "session_timeout");
                    return;
                }

                // trim() makes a blank or whitespace-only message skip the dialog.
                if (bargeCallResponse.status == BargeCallJson.STATUS_FAIL && !TextUtils.isEmpty(bargeCallResponse.errorMessage.trim())) {
                    ApiErrorDialogFragment_.builder()
                            .withErrorMessage(bargeCallResponse.errorMessage)
                            .build()
                            .show(getFragmentManager(), "api_error_dialog");
                }

                if (bargeCallResponse.status == BargeCallJson.STATUS_SUCCESS) {
                    // Lexicographic order on the raw schTime string, which matches time order only
                    // when every value has the same fixed-width layout. A null schTime throws into
                    // the catch, and the list is then shown unsorted.
                    Collections.sort(bargeCallResponse.bargeCalls, new Comparator<BargeCallItem>() {
                        @Override
                        public int compare(BargeCallItem item1, BargeCallItem item2) {
                            return item1.schTime.compareTo(item2.schTime);
                        }
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "Invalid API response format " + e.toString());
            }

            // Reached after any status other than session timeout, including when a parse or sort
            // error was caught above.
            loadingProgress.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);

            // Stored before notifying, so the adapter counts and binds the new list.
            response = bargeCallResponse;

            // The empty text replaces the list both for a null list and for an empty one, matching
            // the zero from getItemCount.
            if (response.bargeCalls == null || response.bargeCalls.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
