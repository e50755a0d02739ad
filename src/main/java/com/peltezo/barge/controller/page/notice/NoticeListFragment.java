/*
 * Shows a swipe-to-refresh list of announcements fetched through the hosting activity's request
 * manager, and flags each one read or unread from locally stored read records. initViews sets up
 * the list and sends the first request. NoticeCallback then hides the loading and refresh
 * indicators, replaces the shared notices list with the response, marks read state and refreshes
 * the adapter. The adapter and view holder both read that same notices field at bind and click
 * time, so it has to be reassigned before notifyDataSetChanged is called. onResume marks read
 * state again each time the screen returns.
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
import com.peltezo.barge.model.AnnouncementJson;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnouncementRequest;
import unnamed.LocaleUtil;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.controller.AppPreferences;

public class NoticeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = NoticeListFragment.class.getCanonicalName();

    /**
     * These view fields are filled in by the subclass's onViewChanged just before it calls
     * initViews, and they are cleared again when the view is destroyed.
     */
    View loadingView;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;
    RecyclerView recyclerView;
    protected AppPreferences session;

    /**
     * This list backs the adapter directly. It becomes null when a response has no announcement
     * list, and getItemCount then reports zero rows.
     */
    List<AnnouncementJson.AnnouncementItem> notices;
    RecyclerView.LayoutManager layoutManager;
    NoticeAdapter adapter;

    /**
     * From API 13 on, the visibility is set at once, the alpha is animated toward 1 or 0 over the
     * system short animation time, and the same visibility is applied again when the fade ends.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setLoadingVisible(final boolean visible) {
        // before API 13, show or hide immediately
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }

        // for Android 3.2+, fade the loading view
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        loadingView.animate()
                .setDuration(shortAnimTime)
                .alpha(visible ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Collects the ids of the shown notices, loads the read records for the current company and
     * user with those ids, and sets each notice's isRead flag. The early return avoids building an
     * empty IN () clause. Example: for notices 5 and 7 with one record for 7, notice 5 compares
     * against 7 and gets false, while notice 7 matches, gets true and breaks. When the query
     * returns no records, the inner loop never runs and every flag keeps its earlier value.
     */
    private void markReadNotices() {
        if (notices == null || notices.size() == 0) {
            return;
        }
        int[] noticeIds = new int[notices.size()];
        for (int i = 0; i < notices.size(); i++) {
            noticeIds[i] = notices.get(i).id;
        }

        String companyId = session.getCompanyId();
        String userId = session.getUserId();

        // Company and user are bound as parameters, while the id list is joined straight into the
        // SQL text.
        List<ReadNotice> results = new Select().
                from(ReadNotice.class).
                where("company_id = ?", companyId).
                and("user_id = ?", userId).
                and("notice_id IN (" + LocaleUtil.join(noticeIds) + ")").
                execute();

        for (AnnouncementJson.AnnouncementItem notice : notices) {
            for (ReadNotice read : results) {
                if (read.noticeId == notice.id) {
                    notice.isRead = true;
                    break;
                }
                notice.isRead = false;
            }
        }
    }

    /**
     * Deletes read records older than 14 days. 1000*60*60*24*14 is 1,209,600,000 ms, which is
     * within int range before it is subtracted from the long current time.
     */
    private void deleteExpiredReadNotices() {
        // remove stale read notices which are older than 2 weeks
        new Delete().from(ReadNotice.class).where("timestamp < ?", System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 14)).execute();
    }

    /**
     * Runs once the views are bound. The list is created before the adapter is attached so that
     * getItemCount returns 0 rather than reading a null field. The loading view is shown before
     * the request goes out, and the callback hides it again.
     */
    void initViews() {
        getActivity().setTitle(R.string.notice__title);

        deleteExpiredReadNotices();

        notices = new ArrayList<>();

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

        // The swipe spinner and the empty text stay hidden during the first load, because the
        // loading view stands in for both.
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        setLoadingVisible(true);
        ((BaseActivity) getActivity()).getApiSpiceManager().execute(new AnnouncementRequest(), new NoticeCallback());
    }

    /**
     * Sends the same request as the first load. The swipe spinner keeps turning until one of the
     * callback methods turns it off.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getApiSpiceManager().execute(new AnnouncementRequest(), new NoticeCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists by this point, because initViews runs when the view is created, which
        // comes before resume.
        markReadNotices();
        adapter.notifyDataSetChanged();
    }

    /**
     * Both methods return at once when the fragment is no longer added, since they use views,
     * resources and the fragment manager.
     */
    class NoticeCallback implements RequestListener<AnnouncementJson> {
        @Override
        public void onRequestFailure(SpiceException e) {
            if (!isAdded()) return;
            refreshLayout.setRefreshing(false);
            setLoadingVisible(false);
            Snackbar.make(recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onRequestSuccess(AnnouncementJson announcementJson) {
            if (!isAdded()) return;

            // The error dialog is shown only for a failed status with a non-blank message. A
            // missing list or a null message throws, gets logged, and list handling still goes on
            // below.
            try {
                if (announcementJson.announcementList.status == AnnouncementJson.AnnouncementList.STATUS_FAIL && !TextUtils.isEmpty(announcementJson.announcementList.errorMessage.trim())) {
                    ApiErrorDialogFragment_.builder().withErrorMessage(announcementJson.announcementList.errorMessage).build().show(getFragmentManager(), "api_error_dialog");
                }
            } catch (Exception e) {
                Log.e(getLogTag(), "Invalid API response format " + e.toString());
            }

            refreshLayout.setRefreshing(false);
            setLoadingVisible(false);
            // A null list gives zero rows and leaves the empty text hidden. Only an empty,
            // non-null list shows the empty text, as the check below does.
            notices = announcementJson.announcementList == null || announcementJson.announcementList.overpackagedAnnouncements == null ? null
                    : announcementJson.announcementList.overpackagedAnnouncements.announcements;
            markReadNotices();
            adapter.notifyDataSetChanged();

            if (notices != null && notices.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the outer notices field on every call, so it always reflects the last assignment.
     */
    class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice, parent, false);
            return new NoticeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnnouncementJson.AnnouncementItem item = notices.get(position);
            NoticeViewHolder vh = (NoticeViewHolder) holder;
            vh.bind(item);
        }

        @Override
        public int getItemCount() {
            if (notices == null) return 0;
            return notices.size();
        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView logoView;
        public View stripView;
        public TextView timeView;
        public TextView contentView;
        public ImageView readIndicator;

        public NoticeViewHolder(View v) {
            super(v);
            stripView = itemView.findViewById(R.id.company_strip);
            logoView = itemView.findViewById(R.id.company_logo);
            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            readIndicator = itemView.findViewById(R.id.read_indicator);

            v.setOnClickListener(this);
        }

        public void bind(AnnouncementJson.AnnouncementItem item) {

            try {
                // Wrapping and mutating give this row its own drawable state, so the tint does not
                // spread to other uses of the same resource.
                Drawable copy = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.img_notice__indicator));
                DrawableCompat.setTint(copy.mutate(), LocaleUtil.getTerminalColor(getContext(), item.terminal));
                stripView.setBackground(copy);

                logoView.setImageDrawable(LocaleUtil.getLocalizedTerminalIcon(getContext(), item.terminal));
                logoView.setContentDescription(LocaleUtil.getTerminalName(getContext(), item.terminal));
                timeView.setText(item.time);
                contentView.setText(LocaleUtil.pickEnglish(getContext(), item.contentChi, item.content));
                if (item.isRead) {
                    readIndicator.setVisibility(View.GONE);
                } else {
                    readIndicator.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(NoticeListFragment.getLogTag(), "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes up while the adapter is updating or the row is being removed, and
            // then the click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(getActivity(), NoticeDetailActivity_.class);
            intent.putExtra("announcement_item", notices.get(getAdapterPosition()));
            getActivity().startActivity(intent);
        }
    }
}
