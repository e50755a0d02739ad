/*
 * Shows the calls of one barge at a terminal within a start and end date-time window, as a list of
 * cards. onResume and swipe-to-refresh both send the same BargeCallRequest through the activity's
 * spice manager, with the access token and user id from userSession. VoyageResponseListener ends
 * the loading state and turns 401 errors and session-timeout statuses into a dialog. On success it
 * sorts the calls, stores the response in voyageData and chooses between the list and the empty
 * view. VoyageAdapter and VoyageViewHolder read that shared voyageData to draw each card and to
 * open the detail screen for the card that is tapped. The request fields and the view fields are
 * assigned from outside this class; the subclass in this document sets them from fragment
 * arguments and from the inflated layout.
 */
package com.peltezo.barge.controller.page.bargecheck;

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
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.peltezo.barge.model.BargeCallJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.Collections;
import java.util.Comparator;

import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.LocaleUtil;
import unnamed.BargeCallRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.controller.AppPreferences;

public class BargeCheckVoyageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	public static final String TAG = "BargeCheckVoyageFragment";

	/**
	 * Used both as the activity title and as a request parameter; together with the date and time
	 * fields below it defines the window sent with every request.
	 */
	String bargeId;

	String startTime;

	String endTime;

	String startDate;

	String endDate;

	/**
	 * Stays 0 when nothing assigns it, and 0 is then sent as the terminal id.
	 */
	int terminalId;

	ProgressBar loadingProgress;

	SwipeRefreshLayout refreshLayout;

	TextView emptyView;

	RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;

	/**
	 * Read on every request for the access token and the user id, so each refresh uses the current
	 * session values.
	 */
	AppPreferences userSession;

	VoyageAdapter adapter;
	/**
	 * The last response received, shared by the adapter and the view holders; it is null until the
	 * first success, and getItemCount() returns 0 until then.
	 */
	private BargeCallJson voyageData;

	/**
	 * Must run after the view fields are assigned, because it dereferences refreshLayout and
	 * recyclerView straight away.
	 */
	void setupViews() {
		getActivity().setTitle(bargeId);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.colorAccent);

		recyclerView.setHasFixedSize(false);

		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		// The same margin dimension is passed as both arguments.
		recyclerView.addItemDecoration(new PaddingItemDecoration(getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
				getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

		// Created while voyageData may still be null; it reads the field on every bind, so
		// replacing voyageData and notifying is enough to update the list.
		adapter = new VoyageAdapter();
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		Log.d("Orin", "BargeCheckVoyageFragment onRefresh");
		((BaseActivity) getActivity()).getBargeSpiceManager().execute(
				new BargeCallRequest(userSession.getAccessToken(), terminalId, userSession.getUserId(), bargeId, startDate, startTime, endDate, endTime, LocaleUtil.getLanguageCode(getContext())),
				new VoyageResponseListener());
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		Log.d("Orin", "BargeCheckVoyageFragment onResume");
		super.onResume();

		// Reset list data
		loadingProgress.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		// Request updated data
		((BaseActivity) getActivity()).getBargeSpiceManager().execute(
				new BargeCallRequest(userSession.getAccessToken(), terminalId, userSession.getUserId(), bargeId, startDate, startTime, endDate, endTime, LocaleUtil.getLanguageCode(getContext())),
				new VoyageResponseListener());
	}

	/**
	 * Any failure, when the fragment is attached, hides the loading state. A 401 from either HTTP
	 * stack then opens the session expired dialog; any other failure shows a snackbar.
	 */
	class VoyageResponseListener implements RequestListener<BargeCallJson> {
		@Override
		public void onRequestFailure(SpiceException error) {
			// A callback can arrive after the fragment is detached or its views are cleared;
			// getResources() and the child fragment manager cannot be used then, so the callback
			// is dropped.
			if (!isAdded())
				return;
			loadingProgress.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);

			// The SpiceException wraps the real failure, so the 401 check looks at its cause,
			// whichever HTTP client threw it.
			if (error.getCause() instanceof HttpResponseException) {
				if (((HttpResponseException) error.getCause()).getStatusCode() == 401) {
					Log.d("Orin", "HttpResponseException Error 401 detected");
					SessionExpiredDialogFragment expiredFragment = new SessionExpiredDialogFragment();
					expiredFragment.show(getChildFragmentManager(), "session_timeout");
					return;
				}
			} else if (error.getCause() instanceof RetrofitError) {
				// getResponse() gives null when the error has no HTTP response, for example a
				// network failure, which is no 401.
				if (((RetrofitError) error.getCause()).getResponse() != null
						&& ((RetrofitError) error.getCause()).getResponse().getStatus() == 401) {
					Log.d("Orin", "RetrofitError 401 detected");
					SessionExpiredDialogFragment expiredFragment = new SessionExpiredDialogFragment();
					expiredFragment.show(getChildFragmentManager(), "session_timeout");
					return;
				}
			}
			// Reached for non-401 HTTP errors and for causes of any other type.
			Snackbar.make(recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
		}

		@Override
		public void onRequestSuccess(BargeCallJson voyages) {
			Log.d("Orin", "checkVoyageFragment onRequestSuccess");
			if (!isAdded())
				return;

			try {
				// 0 - fail, 1 - succeed, 2 - session expired
				if (voyages.status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
					SessionExpiredDialogFragment expiredFragment = new SessionExpiredDialogFragment();
					expiredFragment.show(getChildFragmentManager(), "session_timeout");
					return;
				}

				// trim() runs on errorMessage, so a message made only of whitespace shows no
				// dialog. This dialog goes through getFragmentManager(), and processing continues
				// below, so the list is still updated.
				if (voyages.status == BargeCallJson.STATUS_FAIL && !TextUtils.isEmpty(voyages.errorMessage.trim())) {
					ApiErrorDialogFragment fragment = ApiErrorDialogFragment_.builder().withErrorMessage(voyages.errorMessage).build();
					fragment.show(getFragmentManager(), "api_error_dialog");
				}

				if(voyages.status == BargeCallJson.STATUS_SUCCESS) {
					//Sort list
					Collections.sort(voyages.bargeCalls, new Comparator<BargeCallJson.BargeCallItem>() {
						@Override
						public int compare(BargeCallJson.BargeCallItem item1, BargeCallJson.BargeCallItem item2) {
							return item1.schTime.compareTo(item2.schTime);
						}
					});
				}

			} catch (Exception e) {
				Log.e(TAG, "Invalid API response format " + e.toString());
			}

			loadingProgress.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);

			// Replaced before notifyDataSetChanged(), so the adapter's count and binds use the new
			// response.
			voyageData = voyages;

			// A null list and an empty list both show the empty view.
			if (voyageData.bargeCalls == null || voyageData.bargeCalls.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}

			adapter.notifyDataSetChanged();
		}
	}

	class VoyageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.
					from(parent.getContext()).
					inflate(R.layout.item_barge_voyage, parent, false);
			return new VoyageViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast below holds because onCreateViewHolder() only creates VoyageViewHolder
			// instances.
			BargeCallJson.BargeCallItem voyage = voyageData.bargeCalls.get(position);
			((VoyageViewHolder) holder).bindItem(voyage);
		}

		@Override
		public int getItemCount() {
			if (voyageData != null && voyageData.bargeCalls != null) {
				return voyageData.bargeCalls.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * Each field is looked up once per inflated card and reused whenever the holder is recycled
	 * for another position.
	 */
	public class VoyageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView location;
		public TextView scheduleTime;
		public TextView scheduleDate;
		public TextView estimateTime;
		public TextView estimateDate;
		public LinearLayout reportNumberLayout;
		public TextView reportNumber;
		public TextView terminalReportNumber;

		public VoyageViewHolder(View itemView) {
			super(itemView);
			location = itemView.findViewById(R.id.berth_location);
			scheduleTime = itemView.findViewById(R.id.schedule_time);
			scheduleDate = itemView.findViewById(R.id.schedule_date);
			estimateTime = itemView.findViewById(R.id.estimate_time);
			estimateDate = itemView.findViewById(R.id.estimate_date);
			reportNumberLayout = itemView.findViewById(R.id.report_number_layout);
			reportNumber = itemView.findViewById(R.id.report_number);
			terminalReportNumber = itemView.findViewById(R.id.terminal_report_number);

			itemView.setOnClickListener(this);
		}

		/**
		 * Each date-time text is split on runs of whitespace, and segment 0 is shown as the date
		 * and segment 1 as the time. For example, "A B" gives date "A" and time "B". A value with
		 * no whitespace has only one segment, so index 1 throws, and the catch at the end stops
		 * binding this row.
		 */
		public void bindItem(BargeCallJson.BargeCallItem voyage) {
			String[] dateTimeSegments;
			try {
				location.setText(voyage.bargeVoyage);
				/**
				 * format order: banner time ==> header's right side date & time
				 */
				if (TextUtils.isEmpty(voyage.schTime)) {
					scheduleTime.setText(null);
					scheduleDate.setText(null);
				} else {
					dateTimeSegments = voyage.schTime.split("\\s+");
					scheduleTime.setText(dateTimeSegments[1]);
					scheduleDate.setText(dateTimeSegments[0]);
				}
				if (TextUtils.isEmpty(voyage.etb)) {
					estimateTime.setText(null);
					estimateDate.setText(null);
					// Holders are recycled, so a schedule color tinted for an earlier row is reset
					// here by copying the estimate views' color lists.
					scheduleTime.setTextColor(estimateTime.getTextColors());
					scheduleDate.setTextColor(estimateDate.getTextColors());
				} else {
					dateTimeSegments = voyage.etb.split("\\s+");
					estimateTime.setText(dateTimeSegments[1]);
					estimateDate.setText(dateTimeSegments[0]);
					// The schedule text color is only set when etb is present. When etb is
					// empty, the branch above resets it to the layout's color, which the estimate
					// views keep.
					if (voyage.allowReport.equals("Y")) {
						//allow reporting
						scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
						scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_allow_reporting));
					} else {
						scheduleTime.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
						scheduleDate.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_bg));
					}
				}

				// Wrapped and then mutated before tinting, so the tint applies to this card's
				// drawable only and not to the state shared with other cards that load the same
				// resource.
				Drawable imgArrowWrapped = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_list__enter_off, getContext().getTheme()));
				Drawable imgHeaderWrapped = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.img_list__cardtop, getContext().getTheme()));
				// A reportNo made only of whitespace counts as unreported and shows "-". The
				// header tint, the location text color and the arrow tint all follow this choice.
				if (TextUtils.isEmpty(voyage.reportNo.trim())) {
					//non-reported
					reportNumber.setText("-");
					DrawableCompat.setTint(imgHeaderWrapped.mutate(), getResources().getColor(R.color.barge_voyage_unreported_bg));
					location.setTextColor(getResources().getColor(R.color.barge_voyage_unreported_text));
					DrawableCompat.setTint(imgArrowWrapped.mutate(), getResources().getColor(R.color.barge_voyage_unreported_arrow_tint));
				} else {
					//reported
					reportNumber.setText(voyage.reportNo);
					DrawableCompat.setTint(imgHeaderWrapped.mutate(), getResources().getColor(R.color.barge_voyage_reported_bg));
					location.setTextColor(getResources().getColor(R.color.barge_voyage_reported_text));
					DrawableCompat.setTint(imgArrowWrapped.mutate(), getResources().getColor(R.color.barge_voyage_reported_arrow_tint));
				}

				// Blank terminal report numbers show "-", in the same way as reportNo.
				if (TextUtils.isEmpty(voyage.terminalReportNo.trim()))
					terminalReportNumber.setText("-");
				else
					terminalReportNumber.setText(voyage.terminalReportNo);

				// The padding is set after the background because setting a background can replace
				// the view's padding with the drawable's own padding.
				location.setBackground(imgHeaderWrapped);
				location.setCompoundDrawablesWithIntrinsicBounds(null, null, imgArrowWrapped, null);
				location.setPadding(getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
						getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
						getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
						getResources().getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding));

			} catch (Exception e) {
				Log.e(TAG, "Cannot bind view " + e.toString());
			}
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition() returns NO_POSITION (-1) while a change is pending; such a tap
			// opens nothing.
			if (getAdapterPosition() == RecyclerView.NO_POSITION)
				return;
			Intent intent = new Intent(getActivity(), BargeCheckDetailActivity_.class);
			// The tapped item goes to the detail activity under the key "barge_call"; the index
			// comes from the adapter's current position, not the position at bind time.
			intent.putExtra("barge_call", voyageData.bargeCalls.get(getAdapterPosition()));
			getActivity().startActivity(intent);
		}
	}
}
