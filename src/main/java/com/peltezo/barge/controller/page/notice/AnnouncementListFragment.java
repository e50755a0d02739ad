/*
 * Shows announcements fetched through RoboSpice, marks each one read or unread from the local
 * ReadAnnouncement table, and opens AnnouncementDetailActivity_ with the tapped item.
 * setUpAnnouncementView runs once the view fields are set: it prunes old read records, sets up
 * pull-to-refresh and the list, shows the progress view and starts the first request, and
 * onRefresh repeats that request. AnnouncementCallback clears both loading indicators, replaces
 * the shared announcements list, recomputes the read flags and refreshes the adapter. onResume
 * recomputes the flags against the table each time the fragment returns to the foreground.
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
import com.peltezo.barge.model.AnnouncementJson.AnnouncementItem;
import com.peltezo.barge.model.db.ReadAnnouncement;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnouncementRequest;
import unnamed.LocaleUtil;
import com.octo.android.robospice.request.listener.RequestListener;
import com.peltezo.barge.controller.AppPreferences;

public class AnnouncementListFragment
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = AnnouncementListFragment.class.getCanonicalName();
    View loadingProgress;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;
    RecyclerView recyclerView;
    protected AppPreferences session;
    AnnouncementAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    List<AnnouncementItem> announcements;

    static String getLogTag() {
        return TAG;
    }

    /**
     * From API 13 on, the progress view fades over the system short animation time, and its
     * visibility is set both at the start and when the animation ends; older versions only toggle
     * visibility.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setLoading(final boolean isLoading) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            loadingProgress.animate()
                    .setDuration(shortAnimTime)
                    .alpha(isLoading ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                        }
                    });
        } else {
            loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns at once for a null or empty list, which also keeps the IN clause from being empty.
     */
    private void markReadStatus() {
        if (announcements == null || announcements.size() == 0) {
            return;
        }
        // Example: ids 3, 7 are passed to LocaleUtil.join and placed inside the IN clause, scoped
        // to the current company and user.
        final int[] noticeIds = new int[announcements.size()];
        for (int i = 0; i < announcements.size(); i++) {
            noticeIds[i] = announcements.get(i).id;
        }

        String companyId = session.getCompanyId();
        String userId = session.getUserId();
        // Only records for the current company, user and shown ids are fetched, so the nested loop
        // below scans a small set.
        List<ReadAnnouncement> readAnnouncements = new Select()
                .from(ReadAnnouncement.class)
                .where("company_id = ?", companyId)
                .and("user_id = ?", userId)
                .and("notice_id IN (" + LocaleUtil.join(noticeIds) + ")")
                .execute();

        // An announcement is flagged read when any returned record carries its id; the break stops
        // later records from clearing the flag.
        for (AnnouncementItem announcement : announcements) {
            for (ReadAnnouncement readAnnouncement : readAnnouncements) {
                if (readAnnouncement.noticeId == announcement.id) {
                    announcement.isRead = true;
                    break;
                }
                announcement.isRead = false;
            }
        }
    }

    /**
     * Deletes read records whose timestamp is older than two weeks.
     */
    private void deleteExpiredRecords() {
        // 14 days
        long keepRecordsAfterTime = System.currentTimeMillis() - (1000L * 60L * 60L * 24L * 14L);
        new Delete().from(ReadAnnouncement.class).where("timestamp < ?", keepRecordsAfterTime).execute();
    }

    /**
     * Needs all four view fields assigned first; the empty announcements list gives onResume and
     * the adapter a list before the first response arrives.
     */
    void setUpAnnouncementView() {
        getActivity().setTitle(R.string.announcement__title);

        deleteExpiredRecords();
        announcements = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnnouncementAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(
                new PaddingItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        // The swipe spinner is cleared and the empty view hidden, so only the central progress
        // view shows during the first load.
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        setLoading(true);
        ((BaseActivity) getActivity()).getApiSpiceManager()
                .execute(new AnnouncementRequest(), new AnnouncementCallback());
    }

    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getApiSpiceManager()
                .execute(new AnnouncementRequest(), new AnnouncementCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags are recomputed before the redraw, so the unread dots match the table; adapter is
        // set by setUpAnnouncementView, which runs when the view is created, before onResume.
        markReadStatus();
        adapter.notifyDataSetChanged();
    }

    /**
     * Results arrive after the request finishes, so both methods must check that the fragment is
     * still attached before touching views or resources.
     */
    class AnnouncementCallback
            implements RequestListener<AnnouncementJson> {
        @Override
        public void onRequestFailure(SpiceException exception) {
            // Without isAdded, getResources and the view fields could be used after the fragment
            // was detached during the request.
            if (isAdded()) {
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar.make(
                        recyclerView,
                        getResources().getText(R.string.general__network_failed),
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        public void onRequestSuccess(AnnouncementJson announcementJson) {
            if (!isAdded()) {
                return;
            }
            try {
                // A failure status with a non-blank message opens the error dialog; a null list
                // block or message throws inside the try, is only logged, and processing continues
                // below.
                if (announcementJson.announcementList.status == AnnouncementJson.AnnouncementList.STATUS_FAIL) {
                    if (!TextUtils.isEmpty(announcementJson.announcementList.errorMessage.trim())) {
                        ApiErrorDialogFragment_.builder()
                                .withErrorMessage(announcementJson.announcementList.errorMessage)
                                .build()
                                .show(getFragmentManager(), "api_error_dialog");
                    }
                }
            } catch (Exception e) {
                Log.e(getLogTag(), "Invalid API response format " + e.toString());
            }

            refreshLayout.setRefreshing(false);
            setLoading(false);
            // A missing list block counts as a null list.
            announcements = announcementJson.announcementList == null || announcementJson.announcementList.overpackagedAnnouncements == null
                    ? null : announcementJson.announcementList.overpackagedAnnouncements.announcements;
            markReadStatus();
            adapter.notifyDataSetChanged();

            // A null list hides the empty view like a non-empty one; only a parsed list with zero
            // entries shows it.
            if (announcements != null && announcements.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    class AnnouncementAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // Null after a response with no list block, so the adapter shows no rows.
            if (announcements == null) {
                return 0;
            }
            return announcements.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates AnnouncementViewHolder.
            AnnouncementItem item = announcements.get(position);
            AnnouncementViewHolder viewHolder = (AnnouncementViewHolder) holder;
            viewHolder.bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
            return new AnnouncementViewHolder(itemView);
        }
    }

    public class AnnouncementViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public View companyStrip;
        public ImageView companyLogo;
        public TextView timeView;
        public TextView contentView;
        public ImageView readIndicator;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            companyStrip = itemView.findViewById(R.id.company_strip);
            companyLogo = itemView.findViewById(R.id.company_logo);
            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            readIndicator = itemView.findViewById(R.id.read_indicator);
            itemView.setOnClickListener(this);
        }

        /**
         * Exceptions are logged, so one malformed item leaves its card partly filled instead of
         * breaking the list.
         */
        public void bind(AnnouncementItem item) {
            try {
                // mutate keeps this card's tint from spreading to other cards that use the same
                // drawable resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.img_notice__indicator));
                DrawableCompat.setTint(wrappedDrawable.mutate(), LocaleUtil.getTerminalColor(getContext(), item.terminal));
                companyStrip.setBackground(wrappedDrawable);
                companyLogo.setImageDrawable(LocaleUtil.getTerminalIcon(getContext(), item.terminal));
                companyLogo.setContentDescription(LocaleUtil.getTerminalName(getContext(), item.terminal));
                timeView.setText(item.time);
                // The three content fields are passed to LocaleUtil.pickLocalized, which picks the
                // text shown for the current context.
                contentView.setText(LocaleUtil.pickLocalized(getContext(), item.contentChi, item.contentChs, item.content));
                // Visibility is set in both branches because holders are reused, and a recycled
                // card would otherwise keep the previous item's dot.
                if (item.isRead) {
                    readIndicator.setVisibility(View.GONE);
                } else {
                    readIndicator.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(getLogTag(), "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            // A tap handled after the row was removed or the data changed reports NO_POSITION,
            // which would index the list at -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent detailIntent = new Intent(getActivity(), AnnouncementDetailActivity_.class);
            // The item goes as a Parcelable extra under the key that AnnouncementDetailActivity_
            // reads back.
            detailIntent.putExtra("announcement_item", announcements.get(getAdapterPosition()));
            getActivity().startActivity(detailIntent);
        }
    }
}
