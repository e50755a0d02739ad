/*
 * Shows barge notices fetched from the API, marks each one read or unread from a local ReadNotice
 * table, and opens a detail screen when a row is tapped. setupAndFetch prunes old read records,
 * builds the RecyclerView and adapter, shows the loading view and starts a BargeNoticeRequest
 * through the activity's spice manager; a swipe refresh sends the same request.
 * BargeNoticeRequestListener replaces noticeItems with the response, applies read flags through
 * bindReadStatus and refreshes the adapter, which reads noticeItems directly. onResume repeats the
 * read-flag pass against current database rows. The host must be a BaseActivity, because both
 * fetch paths cast getActivity() to it.
 */
package com.peltezo.barge.controller.page.notice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.model.BargeNoticeJson;
import com.peltezo.barge.model.BargeNoticeJson.BargeNoticeItem;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocaleUtil;
import unnamed.BargeNoticeRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.controller.AppPreferences;

public class BargeNoticeListFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener {

  private static final String TAG = BargeNoticeListFragment.class.getCanonicalName();

  /**
   * Supplies the company and user ids that scope the ReadNotice query; BargeNoticeListFragment_
   * sets it during onCreate.
   */
  protected AppPreferences userSession;

  View loadingView;

  SwipeRefreshLayout refreshLayout;

  TextView emptyView;

  RecyclerView recyclerView;

  NoticeAdapter adapter;

  static String getLogTag() {
    return BargeNoticeListFragment.TAG;
  }

  /**
   * Shared by the listener, the adapter and the click handler; it is replaced as a whole on each
   * successful response and may be null.
   */
  List<BargeNoticeItem> noticeItems;
  RecyclerView.LayoutManager layoutManager;

  class BargeNoticeRequestListener implements RequestListener<BargeNoticeJson> {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
      // A response can arrive after the fragment is detached, and returning here avoids using
      // resources or views that are no longer there.
      if (!isAdded()) return;

      refreshLayout.setRefreshing(false);
      setLoadingVisible(false);
      Snackbar.make(recyclerView, getResources().getText(R.string.general__network_failed),
          Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestSuccess(BargeNoticeJson json) {
      if (!isAdded()) return;

      // A null bargeNoticeList or errorMessage throws inside this block. The catch only logs it,
      // so the spinner is still stopped and the list still updated below.
      try {
        // The error dialog appears only for a failed status whose message is not blank after
        // trimming.
        if (json.bargeNoticeList.status == BargeNoticeJson.BargeNoticeList.STATUS_FAIL && !TextUtils.isEmpty(json.bargeNoticeList.errorMessage
            .trim())) {
          ApiErrorDialogFragment_.builder()
              .withErrorMessage(json.bargeNoticeList.errorMessage)
              .build()
              .show(getFragmentManager(), "api_error_dialog");
        }
      } catch (Exception e) {
        Log.e(getLogTag(), "Invalid API response format " + e.toString());
      }

      refreshLayout.setRefreshing(false);
      setLoadingVisible(false);

      // A null list, or none at all, is accepted: getItemCount returns 0 and the empty view stays
      // hidden.
      noticeItems = json.bargeNoticeList == null ? null : json.bargeNoticeList.noticeItemList;
      bindReadStatus();
      adapter.notifyDataSetChanged();

      // Only a list that is non-null and empty shows the empty view.
      if (noticeItems != null && noticeItems.size() <= 0) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  private void setLoadingVisible(final boolean visible) {
    // Below Honeycomb MR2 the loading view is toggled without an animated fade.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      // Visibility is set both before and after the fade: the first call makes the view visible
      // for a fade-in, and the end listener applies the final state once the alpha animation
      // finishes.
      int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

      loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
      loadingView.animate()
          .setDuration(shortAnimTime)
          .alpha(visible ? 1f : 0f)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
          });
    } else {
      loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  private void bindReadStatus() {
    // There is nothing to mark for a null or empty list, and returning here also keeps the IN list
    // below from being empty.
    if (noticeItems == null || noticeItems.size() == 0) return;

    int[] noticeIds = new int[noticeItems.size()];
    for (int i = 0; i < noticeItems.size(); i++) {
      noticeIds[i] = noticeItems.get(i).id;
    }
    String companyId = userSession.getCompanyId();
    String userId = userSession.getUserId();

    // A single query fetches every read record for the current company and user whose notice id is
    // among the ids collected above.
    List<ReadNotice> readNotices = new Select()
        .from(ReadNotice.class)
        .where("company_id = ?", companyId)
        .and("user_id = ?", userId)
        .and("notice_id IN (" + LocaleUtil.join(noticeIds) + ")")
        .execute();

    // For each notice, the scan sets isRead to false for each non-matching record until one
    // matches, then sets it to true and stops. For example, records 7 and 9 checked against notice
    // 9 give false and then true.
    for (BargeNoticeItem notice : noticeItems) {
      for (ReadNotice read : readNotices) {
        if (read.noticeId == notice.id) {
          notice.isRead = true;
          break;
        } else {
          notice.isRead = false;
        }
      }
    }
  }

  private void deleteExpiredReadNotices() {
    // The cutoff is 14 days back: 14*24*60*60*1000 = 1,209,600,000 ms, which still fits in an int
    // before it is subtracted from the long clock value. Records older than this are deleted.
    long deadLine = System.currentTimeMillis() - (14 * 24 * 60 * 60 * 1000);
    new Delete().from(ReadNotice.class)
        .where("timestamp < ?", deadLine)
        .execute();
  }

  /**
   * Called from onViewChanged after the views are bound, so refreshLayout, recyclerView, emptyView
   * and loadingView are non-null here.
   */
  void setupAndFetch() {
    getActivity().setTitle(R.string.barge_notice__title);

    deleteExpiredReadNotices();

    // Starts with an empty list, so getItemCount returns 0 until the first response arrives.
    noticeItems = new ArrayList<>();
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.colorAccent);

    recyclerView.setHasFixedSize(false);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new NoticeAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new PaddingItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

    refreshLayout.setRefreshing(false);
    emptyView.setVisibility(View.GONE);

    // The loading view stays up until either listener callback hides it.
    setLoadingVisible(true);

    ((BaseActivity) getActivity()).getApiSpiceManager().execute(
        new BargeNoticeRequest(LocaleUtil.getLanguageCode(getContext())),
        new BargeNoticeRequestListener());
  }

  /**
   * Unlike setupAndFetch, this neither shows the loading view nor clears the list; the listener
   * stops the swipe indicator on success or failure.
   */
  @Override
  public void onRefresh() {
    ((BaseActivity) getActivity()).getApiSpiceManager().execute(
        new BargeNoticeRequest(LocaleUtil.getLanguageCode(getContext())),
        new BargeNoticeRequestListener()
    );
  }

  @Override
  public void onResume() {
    super.onResume();
    // The adapter already exists here, because setupAndFetch runs from onViewCreated, which comes
    // before onResume.
    bindReadStatus();
    adapter.notifyDataSetChanged();
  }

  class NoticeAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_notice, parent, false);
      return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BargeNoticeItem noticeItem = noticeItems.get(position);
      NoticeViewHolder vh = (NoticeViewHolder) holder;
      vh.bind(noticeItem);
    }

    @Override
    public int getItemCount() {
      if (noticeItems == null) return 0;

      return noticeItems.size();
    }
  }

  public class NoticeViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    public View stripView;
    public ImageView logoView;
    public TextView timeView;
    public TextView contentView;
    public ImageView indicatorView;

    public NoticeViewHolder(View itemView) {
      super(itemView);
      stripView = itemView.findViewById(R.id.company_strip);
      logoView = itemView.findViewById(R.id.company_logo);
      timeView = itemView.findViewById(R.id.time);
      contentView = itemView.findViewById(R.id.content);
      indicatorView = itemView.findViewById(R.id.read_indicator);
      itemView.setOnClickListener(this);
    }

    public void bind(BargeNoticeItem noticeItem) {
      // Any exception while filling the row is logged, and the row may be left with only some of
      // its fields set.
      try {
        Drawable indicatorSmall = DrawableCompat.wrap(
            ContextCompat.getDrawable(getContext(), R.drawable.img_notice__indicator));
        // mutate keeps the tint from spreading to other drawables loaded from the same resource.
        DrawableCompat.setTint(indicatorSmall.mutate(),
            LocaleUtil.getTerminalColor(getContext(), noticeItem.terminal));
        stripView.setBackground(indicatorSmall);
        logoView.setImageDrawable(LocaleUtil.getLocalizedTerminalIcon(getContext(), noticeItem.terminal));
        logoView.setContentDescription(LocaleUtil.getTerminalName(getContext(), noticeItem.terminal));
        timeView.setText(noticeItem.createDateTime);
        contentView.setText(noticeItem.intro);
        if (noticeItem.isRead) {
          indicatorView.setVisibility(View.GONE);
        } else {
          indicatorView.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        Log.e(getLogTag(), "Cannot bind " + e.toString());
      }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that land while the row has no adapter position, for example during a data
        // change.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Intent intent;

      // An item whose message equals the empty string opens the image detail screen, and any other
      // opens the text detail screen. Both receive the item under the same extra key.
      if (noticeItems.get(this.getAdapterPosition()).message.equals("")) {
        intent = new Intent(getActivity(), BargeNoticeImageDetailActivity_.class);
      } else {
        intent = new Intent(getActivity(), BargeNoticeDetailActivity_.class);
      }

      intent.putExtra("barge_notice_item", noticeItems.get(this.getAdapterPosition()));
      getActivity().startActivity(intent);

    }
  }
}
