/*
 * Shows the barge calls of one barge and time window as a list of rows with switches, lets the
 * user pick voyages, and requests stowage plans for the picked ones. onCreateView and onResume
 * read the arguments from newInstance into fields. onResume and pull-to-refresh send a
 * BargeCallRequest, and BargeCallListener stores the answer, sorts it on success, fills an empty
 * selection and refreshes the adapter. Row taps, switch listeners, the loaders and submit all
 * share the selectedVoyages set. Submit sends GetStowagePlanCall, and StowageFieldListener opens
 * StowageFieldActivity when that call succeeds.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.octo.android.robospice.request.listener.RequestListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.stowage.StowageFieldActivity;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

/**
 * Registers itself with the swipe layout in setupViews, so a pull on the list calls onRefresh.
 */
public class BargeCallFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag for row binding and response parsing errors.
     */
    public static final String TAG = "tq";
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public BargeCallBinding binding = null;
    public AppPreferences session;
    /**
     * This and the four fields below come from the arguments and go unchanged into both requests
     * and the extras for StowageFieldActivity.
     */
    public String bargeId;
    public String startTime;
    public String endTime;
    public String startDate;
    public String endDate;
    /**
     * Null means no selection has been made yet, which differs from an empty set: the next
     * non-empty list fills a null set with all its voyages. Submit needs at least one id.
     */
    public Set<String> selectedVoyages;
    /**
     * Last answer from the barge call request; the adapter reads its bargeCalls list for the row
     * count and items.
     */
    public BargeCallJson response;
    public BargeCallAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public BargeCallFragment() {
    }

    /**
     * The bundle keys must match the ones loadArguments reads, or those fields end up null.
     */
    public static BargeCallFragment newInstance(String bargeId, String startDate, String startTime, String endDate, String endTime) {
        BargeCallFragment fragment = new BargeCallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mBargeId", bargeId);
        bundle.putString("mStartDate", startDate);
        bundle.putString("mStartTime", startTime);
        bundle.putString("mEndDate", endDate);
        bundle.putString("mEndTime", endTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The session comes first because both requests read its access token and company id.
        session = AppPreferences.factory.create(requireContext());
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = BargeCallBinding.inflate(inflater, container, false);
        binding.submitButton.setOnClickListener(v -> {
            submitSelectedVoyages(v);
        });
        // Arguments must be loaded before setupViews, which uses bargeId as the activity title.
        loadArguments();
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reads the arguments again and shows only the progress view until
        // BargeCallListener answers.
        loadArguments();
        binding.progressView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.submitButton.setVisibility(View.GONE);
        binding.footerView.setVisibility(View.GONE);

        // The selection starts again from the answer, which selects every voyage it lists.
        selectedVoyages = null;

        ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new BargeCallRequest(session.getAccessToken(), 0, session.getCompanyId(),
                bargeId, startDate, startTime, endDate, endTime,
                LocaleUtil.getLanguageCode(requireContext()), true), new BargeCallListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        binding = null;
    }

    /**
     * Loads the fragment arguments.
     */
    public void loadArguments() {
        // Needs arguments set as newInstance does; without them getArguments returns null and this
        // line throws.
        bargeId = getArguments().getString("mBargeId");
        startDate = getArguments().getString("mStartDate");
        startTime = getArguments().getString("mStartTime");
        endDate = getArguments().getString("mEndDate");
        endTime = getArguments().getString("mEndTime");
    }

    /**
     * Sets up the voyage list views.
     */
    public void setupViews() {

        getActivity().setTitle(bargeId);

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The list size follows each answer, so the RecyclerView must not treat its size as fixed.
        binding.recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Both padding values use the same card list margin.
        binding.recyclerView.addItemDecoration(new PaddingItemDecoration(getResources().getDimensionPixelSize(R.dimen.cardview_list_margin), getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));
        // The adapter reads the response field directly, so it can be set before any data arrives
        // and reports zero rows until then.
        adapter = new BargeCallAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Submit stowage plans requests.
     */
    public void submitSelectedVoyages(View view) {
        // With a null or empty selection, such as when every switch is off, the tap does nothing
        // and the list stays visible.
        if (selectedVoyages != null && selectedVoyages.size() > 0) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.GONE);
            binding.footerView.setVisibility(View.GONE);

            String[] selectedVoyageIds = new String[selectedVoyages.size()];
            // The ids follow HashSet iteration order, not the order of the rows.
            selectedVoyageIds = selectedVoyages.toArray(selectedVoyageIds);

            ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new GetStowagePlanCall(session.getAccessToken(),
                    selectedVoyageIds, bargeId, startDate, startTime, endDate, endTime), new StowageFieldListener());
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the reload above, this keeps the current selection. Rows that rebind after the
        // response show it.
        binding.submitButton.setVisibility(View.GONE);
        // Only the submit button and footer hide; the list stays visible under the swipe spinner,
        // and the progress view is not shown.
        binding.footerView.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).getBargeSpiceManager().execute(new BargeCallRequest(session.getAccessToken(), 0, session.getCompanyId(),
                bargeId, startDate, startTime, endDate, endTime,
                LocaleUtil.getLanguageCode(requireContext()), true), new BargeCallListener());
    }

    /**
     * Adapter displaying the list of barge calls.
     */
    public class BargeCallAdapter extends RecyclerView.Adapter<BargeCallViewHolder> {

        @Override
        public int getItemCount() {
            // Zero until an answer with a list arrives, including after a failed or timed-out
            // first load.
            if (response != null && response.bargeCalls != null) {
                return response.bargeCalls.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(BargeCallViewHolder holder, int position) {
            // The position indexes response.bargeCalls, which BargeCallListener sorts on a
            // successful answer before the adapter is notified.
            BargeCallJson.BargeCallItem item = response.bargeCalls.get(position);
            holder.bind(item);
        }

        @Override
        public BargeCallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stowage_voyage, parent, false);
            return new BargeCallViewHolder(itemView);
        }
    }

    /**
     * Holds the views of one barge call row.
     */
    public class BargeCallViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on every bind because holders are reused, so the click and switch listeners always
         * act on the item bound last.
         */
        public String voyageId;
        public TextView berthLocation;
        public TextView scheduleTimeView;
        public TextView scheduleDateView;
        public TextView estimateTimeView;
        public TextView estimateDateView;
        public TextView containerCountView;
        public TextView stowagePlanIdView;
        public SwitchCompat recordSwitch;

        public BargeCallViewHolder(View itemView) {
            super(itemView);
            berthLocation = itemView.findViewById(R.id.berth_location);
            scheduleTimeView = itemView.findViewById(R.id.schedule_time);
            scheduleDateView = itemView.findViewById(R.id.schedule_date);
            estimateTimeView = itemView.findViewById(R.id.estimate_time);
            estimateDateView = itemView.findViewById(R.id.estimate_date);
            containerCountView = itemView.findViewById(R.id.no_of_container);
            stowagePlanIdView = itemView.findViewById(R.id.stowage_field_stowage_plan_id);
            recordSwitch = itemView.findViewById(R.id.recordSwitch);

            // A tap anywhere on the row flips the switch. setChecked also fires the listener set
            // in bind, which adds or removes the same id; the set ignores the repeat, so the
            // result is the same. For example, a tap on an off row adds the id twice and keeps one
            // copy.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates the set if a row is tapped while the selection is still null.
                    if (selectedVoyages == null)
                        selectedVoyages = new HashSet<String>();
                    if (recordSwitch.isChecked()) {
                        recordSwitch.setChecked(false);
                        selectedVoyages.remove(voyageId);
                    } else {
                        recordSwitch.setChecked(true);
                        selectedVoyages.add(voyageId);
                    }
                }
            });
        }

        /**
         * Bind an item in the BargeCallAdapter.
         *
         * @param item response item
         */
        public void bind(BargeCallJson.BargeCallItem item) {
            // Any exception below is only logged, and the row keeps whatever fields were set
            // before it.
            try {
                voyageId = item.barge2CallId;
                // The text color is set again on each bind, so a reused row always shows this
                // color.
                berthLocation.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_voyage_text, null));
                berthLocation.setText(item.bargeVoyage);
                if (TextUtils.isEmpty(item.schTime)) {
                    scheduleTimeView.setText(null);
                    scheduleDateView.setText(null);
                } else {
                    // Splits on whitespace and takes part 0 as the date and part 1 as the time, so
                    // "D T" gives date D and time T. A value with no whitespace has no part 1, so
                    // the line throws and the catch below logs it.
                    String sfSchTime[] = item.schTime.split("\\s+");
                    scheduleTimeView.setText(sfSchTime[1]);
                    scheduleDateView.setText(sfSchTime[0]);
                }

                if (TextUtils.isEmpty(item.etb)) {
                    estimateTimeView.setText(null);
                    estimateDateView.setText(null);
                } else {
                    // Same split as the schedule time, applied to the etb value.
                    String sfEtaTime[] = item.etb.split("\\s+");
                    estimateTimeView.setText(sfEtaTime[1]);
                    estimateDateView.setText(sfEtaTime[0]);
                }

                // The switch shows whether the voyage is in the selection, so a row the user
                // turned off stays off when it is bound again.
                recordSwitch.setChecked(selectedVoyages != null && selectedVoyages.contains(voyageId));
                // Each bind replaces the listener. Because it reads the holder's voyageId, it
                // always updates the id of the current item.
                recordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Creates the set if the switch changes while the selection is null.
                        if (selectedVoyages == null)
                            selectedVoyages = new HashSet<String>();
                        if (isChecked) {
                            selectedVoyages.add(voyageId);
                        } else {
                            selectedVoyages.remove(voyageId);
                        }
                    }
                });
            } catch (Exception e) {
                // Logs the exception and goes on, so one bad item does not stop other rows from
                // binding.
                Log.e(TAG, "Cannot bind view " + e.toString());
            }
        }
    }

    /**
     * Handles the answer to the stowage plan request sent by submitSelectedVoyages.
     */
    public class StowageFieldListener implements RequestListener<StowageFieldJson> {

        public StowageFieldListener() {
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            // Every failure restores the list views. A 401 from either HTTP client then shows the
            // session timeout dialog; any other failure shows the snackbar.
            if(!isAdded()){
                // The answer can arrive after the fragment is detached, when getResources and the
                // fragment managers can no longer be used.
                return;
            }
            // Shows the list, submit button and footer again, but not the empty view.
            binding.progressView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.VISIBLE);
            binding.footerView.setVisibility(View.VISIBLE);

            // Either HTTP client can cause the failure, so both exception types are checked for
            // status 401.
            if (e.getCause() instanceof HttpResponseException) {
                int statusCode = ((HttpResponseException) e.getCause()).getStatusCode();
                if (statusCode == 401) {
                    new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            } else if (e.getCause() instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) e.getCause();
                // The null check covers errors that carry no HTTP response; those fall through to
                // the snackbar.
                if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            }
            // Reached for every failure that is not a 401, including other HTTP statuses.
            Snackbar.make(binding.recyclerView,
                    getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onRequestSuccess(StowageFieldJson stowageFieldJson) {
            if(!isAdded()){
                return;
            }
            try {
                // Only a failure with a non-blank message gets the error dialog. A failure with a
                // blank message goes to the else branch, where neither status check matches, so
                // the views are not changed. A null errorMessage makes trim throw, and the catch
                // below logs it.
                if (stowageFieldJson.resultList.status == StowageFieldJson.StowagePlanList.STATUS_FAIL
                        && !TextUtils.isEmpty(stowageFieldJson.resultList.errorMessage.trim())) {

                    binding.progressView.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.submitButton.setVisibility(View.VISIBLE);
                    binding.footerView.setVisibility(View.VISIBLE);
                    // The error dialog uses the child fragment manager, while the session dialogs
                    // use the parent's.
                    ApiErrorDialogFragment_.builder().withErrorMessage(stowageFieldJson.resultList.errorMessage).build().show(getChildFragmentManager(), "api_error_dialog");

                } else {
                    // On a session timeout the progress view hides but the list stays hidden, and
                    // the dialog is shown.
                    if (stowageFieldJson.resultList.status == StowageFieldJson.StowagePlanList.STATUS_SESSION_TIMEOUT) {
                        binding.progressView.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
                        dialog.show(getParentFragmentManager(), "session_timeout");
                        return;
                    }

                    // On success the progress view stays visible; the next onResume resets the
                    // views when the user returns.
                    if (stowageFieldJson.resultList.status == StowageFieldJson.StowagePlanList.STATUS_SUCCESS) {
                        Intent intent = new Intent(getActivity(), StowageFieldActivity.class);
                        // The activity gets the plan list and the same barge and time window the
                        // request used.
                        intent.putExtra("result", stowageFieldJson.resultList);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("startDate", startDate);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("endDate", endDate);
                        intent.putExtra("bargeId", bargeId);
                        // The voyages are passed as an array in set order, not list order.
                        intent.putExtra("voyages", selectedVoyages.toArray(new String[selectedVoyages.size()]));
                        getActivity().startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // A malformed answer is logged and the views are left as they were.
                Log.e(TAG, "Invalid API response format " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles both the loading in onResume and the reloading in onRefresh.
     */
    public class BargeCallListener implements RequestListener<BargeCallJson> {

        public BargeCallListener() {
        }

        @Override
        public void onRequestFailure(SpiceException ex) {
            // Every failure stops the progress views. A 401 from either HTTP client then shows the
            // session timeout dialog; any other failure shows the snackbar.
            if(!isAdded()){
                return;
            }
            // Only the progress views are stopped. After a failed first load the list, empty view
            // and submit button stay hidden; after a refresh the shown list stays as it was.
            binding.progressView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(false);

            if (ex.getCause() instanceof HttpResponseException) {
                int statusCode = ((HttpResponseException) ex.getCause()).getStatusCode();
                if (statusCode == 401) {
                    new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            } else if (ex.getCause() instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) ex.getCause();
                if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
                    return;
                }
            }
            Snackbar.make(binding.recyclerView,
                    getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onRequestSuccess(BargeCallJson bargeCallJson) {
            if(!isAdded()){
                return;
            }
            try {
                // Returns before the answer is stored, so the adapter keeps the previous list.
                if (bargeCallJson.status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
                    new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
                    binding.progressView.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // There is no return here: after the dialog, the code below still stores the
                // answer and updates the views.
                if (bargeCallJson.status == BargeCallJson.STATUS_FAIL && !TextUtils.isEmpty(bargeCallJson.errorMessage.trim())) {
                    binding.progressView.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    ApiErrorDialogFragment_.builder().withErrorMessage(bargeCallJson.errorMessage).build().show(getChildFragmentManager(), "api_error_dialog");
                }

                // Only a successful answer is sorted; other statuses keep the server's order.
                if (bargeCallJson.status == BargeCallJson.STATUS_SUCCESS) {
                    Collections.sort(bargeCallJson.bargeCalls, new Comparator<BargeCallJson.BargeCallItem>() {
                        @Override
                        public int compare(BargeCallJson.BargeCallItem lhs, BargeCallJson.BargeCallItem rhs) {
                            // Compares the schTime strings character by character, so for example
                            // "9" sorts after "10". A null schTime throws, and the catch below
                            // logs it.
                            return lhs.schTime.compareTo(rhs.schTime);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "Invalid API response format " + e.toString());
            }

            // Stored for every status except a session timeout, even after the catch has logged an
            // error.
            response = bargeCallJson;
            // A null or empty list shows the empty view and hides submit, so no request can be
            // sent.
            if (response.bargeCalls == null || response.bargeCalls.size() == 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.submitButton.setVisibility(View.GONE);
                binding.footerView.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.submitButton.setVisibility(View.VISIBLE);
                binding.footerView.setVisibility(View.VISIBLE);
                // A fresh list selects every voyage it holds, bound to a row or not yet.
                if (selectedVoyages == null) {
                    selectedVoyages = new HashSet<String>();
                    for (BargeCallJson.BargeCallItem item : response.bargeCalls) {
                        selectedVoyages.add(item.barge2CallId);
                    }
                }
            }
            binding.progressView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(false);

            // Rebinds every row, and each switch then reads its state from selectedVoyages.
            adapter.notifyDataSetChanged();
        }
    }
}
