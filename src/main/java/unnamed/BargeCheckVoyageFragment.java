/*
 * Shows the barge calls for one terminal, barge and date/time window as a list that can be swiped
 * to refresh. newInstance packs the six search values into the fragment arguments, and
 * onCreateView reads them back, creates the session and binding, and configures the list. Every
 * onResume and every swipe sends a BargeCallRequest through the host activity's spice manager.
 * BargeCheckCallback then handles the reply: it sorts successful results by scheduled time, stores
 * the reply in the shared response field and switches between spinner, empty text and list. The
 * adapter and view holders read that same field, and tapping a row opens DcrDetailActivity with
 * that call.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.octo.android.robospice.request.listener.RequestListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.dcr.DcrDetailActivity;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.Collections;
import java.util.Comparator;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

public class BargeCheckVoyageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag for the response-parsing and row-binding errors logged below.
     */
    public static final String TAG = "s7";

    /**
     * Search parameters. loadArguments fills them from the fragment arguments, and both request
     * paths send them unchanged.
     */
    public int terminalId;
    public String bargeId;
    public String startTime;
    public String endTime;
    public String startDate;
    public String endDate;

    /**
     * Set only between onCreateView and onDestroyView. Outside that window any access through it
     * throws NullPointerException.
     */
    public BargeCheckVoyageBinding binding = null;
    public AppPreferences session;
    /**
     * The last reply received, shared with the adapter and view holders. It is null until the
     * first success, and getItemCount reports zero rows while it is null.
     */
    public BargeCallJson response;
    public RecyclerView.LayoutManager layoutManager;
    public BargeCallAdapter adapter;

    /**
     * The bundle keys written here must match the ones loadArguments reads. Putting the values in
     * arguments rather than constructor fields lets the system recreate the fragment with the same
     * search.
     */
    public static BargeCheckVoyageFragment newInstance(int terminalId, String bargeId,
                                                       String startDate, String startTime,
                                                       String endDate, String endTime) {
        BargeCheckVoyageFragment fragment = new BargeCheckVoyageFragment();
        Bundle args = new Bundle();
        args.putInt("mTerminalId", terminalId);
        args.putString("mBargeId", bargeId);
        args.putString("mStartDate", startDate);
        args.putString("mStartTime", startTime);
        args.putString("mEndDate", endDate);
        args.putString("mEndTime", endTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        new StringBuilder().append("BargeCheckVoyageFragment onResume accessToken = ").append(session.getAccessToken());
        super.onResume();
        // The search values are reloaded on every resume as well as in onCreateView.
        loadArguments();

        // The spinner is shown and the list and empty text are hidden before the request goes out.
        // Both callback outcomes except the session-timeout branches hide the spinner again.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeCallRequest(session.getAccessToken(), terminalId,
                                session.getCompanyId(), bargeId, startDate, startTime, endDate, endTime,
                                LocaleUtil.getLanguageCode(getContext())),
                        new BargeCheckCallback());
    }

    /**
     * Requires arguments set by newInstance; with none, getArguments() returns null and this
     * throws. A missing int key reads as 0 and a missing string key reads as null.
     */
    public void loadArguments() {
        terminalId = getArguments().getInt("mTerminalId");
        bargeId = getArguments().getString("mBargeId");
        startDate = getArguments().getString("mStartDate");
        startTime = getArguments().getString("mStartTime");
        endDate = getArguments().getString("mEndDate");
        endTime = getArguments().getString("mEndTime");
    }

    /**
     * Sends the same request as onResume but does not show the spinner or hide the list. The swipe
     * layout's own indicator shows progress, and the callback turns it off.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getBargeSpiceManager()
                .execute(new BargeCallRequest(session.getAccessToken(), terminalId,
                                session.getCompanyId(), bargeId, startDate, startTime, endDate, endTime,
                                LocaleUtil.getLanguageCode(getContext())),
                        new BargeCheckCallback());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The session is created before anything else because both request paths read the access
        // token and company ID from it.
        session = AppPreferences.factory.create(getContext());
        // Not attached here, because the fragment manager adds the returned root view itself.
        binding = BargeCheckVoyageBinding.inflate(inflater, container, false);
        // The arguments must be loaded before setupViews, which puts bargeId into the activity
        // title.
        loadArguments();
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped so the fragment stops referencing views that are being destroyed.
        // It is rebuilt on the next onCreateView.
        binding = null;
    }

    public void setupViews() {
        getActivity().setTitle("DCR " + bargeId);

        // A swipe calls back into this fragment's onRefresh.
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The same list-margin dimension is passed for both decoration arguments.
        binding.recyclerView.addItemDecoration(new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)
        ));
        // The adapter starts with no data of its own and reads response on every query, so it
        // shows zero rows until a reply is stored.
        adapter = new BargeCallAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    // listener for network access for retrieve data from API
    public class BargeCheckCallback implements RequestListener<BargeCallJson> {

        /**
         * A 401 from either HTTP stack opens the session timeout dialog instead of the network
         * error snackbar. In those branches the spinner and refresh indicator are left as they
         * are. Every other failure, another HTTP status or no response, clears them and shows
         * the snackbar. A failure that arrives once the screen is gone or has saved its state is
         * dropped; the next resume asks again.
         */
        @Override
        public void onRequestFailure(SpiceException exception) {
            // Showing the timeout dialog commits a fragment transaction, and doing that after the
            // state is saved throws IllegalStateException. Detached fragments also have no binding
            // or resources to update.
            if (!isAdded() || isStateSaved()) return;

            // Only the cause is inspected, and only a 401 status from one of the two HTTP client
            // exception types takes the dialog path.
            if(exception.getCause() instanceof HttpResponseException) {
                HttpResponseException httpException = (HttpResponseException) exception.getCause();
                if (httpException.getStatusCode() == 401) {
                    SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                    dialog.show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            }
            else if(exception.getCause() instanceof RetrofitError)
            {
                RetrofitError httpException = (RetrofitError) exception.getCause();
                // a network failure carries no response
                if (httpException.getResponse() != null && httpException.getResponse().getStatus() == 401) {
                    SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                    dialog.show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            }
            // This shared fallback runs for every failure that did not return above.
            binding.progressBar.setVisibility(View.GONE);
            binding.refreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(
                    binding.recyclerView,
                    getResources().getText(R.string.general__network_failed),
                    Snackbar.LENGTH_LONG
            );
            snackbar.show();
        }

        @Override
        public void onRequestSuccess(final BargeCallJson response) {
            // Returns when detached, because the binding, resources and fragment managers below
            // need a host.
            if (!isAdded()) return;
            // Any exception in this block, such as a null errorMessage, a null list or a null
            // schTime, is logged only. Display then continues with the reply as it stands,
            // unsorted.
            try {
                int status = response.status;
                // The session-timeout status returns early, just like the 401 failure path, and
                // leaves the spinner and list untouched.
                if (status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
                    SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                    dialog.show(getParentFragmentManager(), "session_timeout");
                    return;
                } else if (status == BargeCallJson.STATUS_FAIL) {
                    if (!TextUtils.isEmpty(response.errorMessage.trim())) {
                        ApiErrorDialogFragment_.builder().withErrorMessage(response.errorMessage).build()
                                .show(getChildFragmentManager(), "api_error_dialog");
                    }
                }
                // Only successful replies are sorted, and the list is sorted in place before it is
                // stored.
                if (response.status == BargeCallJson.STATUS_SUCCESS) {
                    Collections.sort(response.bargeCalls, new Comparator<BargeCallJson.BargeCallItem>() {
                        @Override
                        public int compare(BargeCallJson.BargeCallItem voyage1, BargeCallJson.BargeCallItem voyage2) {
                            // This is a plain string comparison, so the order is chronological
                            // only when the text has fixed-width fields with the largest unit
                            // first. For example, "09:00" sorts before "10:00", but "9:00" sorts
                            // after "10:00".
                            return voyage1.schTime.compareTo(voyage2.schTime);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "Invalid API response format " + e.toString());
            }
            // Reached for success, for the fail status and for a caught exception. The stored
            // reply always replaces the previous one.
            binding.progressBar.setVisibility(View.GONE);
            binding.refreshLayout.setRefreshing(false);
            BargeCheckVoyageFragment.this.response = response;
            // Both a null list and an empty list show the empty text instead of the list.
            if (BargeCheckVoyageFragment.this.response.bargeCalls == null ||
                    BargeCheckVoyageFragment.this.response.bargeCalls.size() == 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
            // Every row is rebound from the newly stored reply.
            adapter.notifyDataSetChanged();
        }
    }

    // the adapter and view holder are used to create and bind views on the list
    public class BargeCallAdapter extends RecyclerView.Adapter {

        /**
         * Returns zero until both the reply and its list exist.
         */
        @Override
        public int getItemCount() {
            return (response == null || response.bargeCalls == null) ? 0 : response.bargeCalls.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position is below getItemCount, so the index is in range for the current list.
            BargeCallJson.BargeCallItem item = response.bargeCalls.get(position);
            ((BargeCallViewHolder) holder).bind(item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Not attached here, because RecyclerView adds the row itself.
            View view = inflater.inflate(R.layout.item_barge_voyage, parent, false);
            return new BargeCallViewHolder(view);
        }
    }

    /**
     * Holds the views of one voyage row. Holders are reused for other positions, so bind must
     * reset every field it may have set before.
     */
    public class BargeCallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView berthLocation;
        public TextView scheduleTime;
        public TextView scheduleDate;
        public TextView estimateTime;
        public TextView estimateDate;
        public LinearLayout reportNumberLayout;
        public TextView reportNumber;
        public TextView terminalReportNumber;

        public BargeCallViewHolder(View itemView) {
            super(itemView);
            berthLocation = itemView.findViewById(R.id.berth_location);
            scheduleTime = itemView.findViewById(R.id.schedule_time);
            scheduleDate = itemView.findViewById(R.id.schedule_date);
            estimateTime = itemView.findViewById(R.id.estimate_time);
            estimateDate = itemView.findViewById(R.id.estimate_date);
            reportNumberLayout = itemView.findViewById(R.id.report_number_layout);
            reportNumber = itemView.findViewById(R.id.report_number);
            terminalReportNumber = itemView.findViewById(R.id.terminal_report_number);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        /**
         * Each time field is expected as a date, whitespace, then a time: "A B" gives date "A" and
         * time "B". A value without whitespace splits into one part, so reading index 1 throws.
         * The catch below then leaves the rest of the row as the previous bind set it.
         */
        public void bind(BargeCallJson.BargeCallItem item) {
            try {
                String[] dateAndTime;
                berthLocation.setText(item.bargeVoyage);

                if (TextUtils.isEmpty(item.schTime)) {
                    scheduleTime.setText(null);
                    scheduleDate.setText(null);
                } else {
                    dateAndTime = item.schTime.split("\\s+");
                    scheduleTime.setText(dateAndTime[1]);
                    scheduleDate.setText(dateAndTime[0]);
                }
                // When etb is empty, the schedule text colour is not set here, so the row keeps
                // whatever colour it already had.
                if (TextUtils.isEmpty(item.etb)) {
                    estimateTime.setText(null);
                    estimateDate.setText(null);
                } else {
                    dateAndTime = item.etb.split("\\s+");
                    estimateTime.setText(dateAndTime[1]);
                    estimateDate.setText(dateAndTime[0]);
                    // allowReport is dereferenced directly, and only the exact value "Y" selects
                    // the allow-reporting colour.
                    if (item.allowReport.equals("Y")) {
                        scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
                        scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
                    } else {
                        scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
                        scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
                    }
                }

                // Both drawables are loaded and wrapped on every bind. mutate() is called before
                // tinting so the tint stays on this copy and does not reach other drawables
                // created from the same resource.
                Drawable bargeListEnterOffDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(
                        getResources(), R.drawable.btn_list__enter_off, getContext().getTheme()));

                Drawable imgListCardtopDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(
                        getResources(), R.drawable.img_list__cardtop, getContext().getTheme()));

                // A blank report number shows "-" and the unreported colour set; any other value
                // shows the number and the reported colours. A null reportNo throws at trim().
                if (TextUtils.isEmpty(item.reportNo.trim())) {
                    reportNumber.setText("-");

                    DrawableCompat.setTint(imgListCardtopDrawable.mutate(),
                            getResources().getColor(R.color.barge_voyage_unreported_bg));

                    berthLocation.setTextColor(
                            getResources().getColor(R.color.barge_voyage_unreported_text));
                    DrawableCompat.setTint(bargeListEnterOffDrawable.mutate(),
                            getResources().getColor(R.color.barge_voyage_unreported_arrow_tint));

                } else {
                    reportNumber.setText(item.reportNo);

                    DrawableCompat.setTint(imgListCardtopDrawable.mutate(),
                            getResources().getColor(R.color.barge_voyage_reported_bg));

                    berthLocation.setTextColor(
                            getResources().getColor(R.color.barge_voyage_reported_text));
                    DrawableCompat.setTint(bargeListEnterOffDrawable.mutate(),
                            getResources().getColor(R.color.barge_voyage_reported_arrow_tint));
                }
                // Same dash rule for the terminal report number, but without any colour change.
                if (TextUtils.isEmpty(item.terminalReportNo.trim())) {
                    terminalReportNumber.setText("-");
                } else {
                    terminalReportNumber.setText(item.terminalReportNo);
                }
                // The tinted card-top becomes the header background and the tinted arrow goes on
                // its right side.
                berthLocation.setBackground(imgListCardtopDrawable);
                berthLocation.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        bargeListEnterOffDrawable, null);
                // The padding is set after setBackground because a background with padding of its
                // own can replace the view's padding.
                berthLocation.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                        getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding)
                );
            } catch (Exception e) {
                // Any binding failure is logged, and the row keeps whatever state it reached.
                Log.e(TAG, "Cannot bind view " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            // The row's current adapter position indexes the shared reply, so the detail screen
            // receives the call shown in this row.
            Intent intent = new Intent(getActivity(), DcrDetailActivity.class);
            intent.putExtra("barge_call", BargeCheckVoyageFragment.this.response.bargeCalls.get(getAdapterPosition()));
            getActivity().startActivity(intent);
        }
    }

}
