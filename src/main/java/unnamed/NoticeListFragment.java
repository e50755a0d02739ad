/*
 * Shows barge notices in a pull-to-refresh list. Building the view sets up the list and sends a
 * notice request through the host activity's spice manager. The callback replaces the shared
 * notices list, flags each notice read from local ReadNotice rows and redraws the adapter. The
 * adapter and view holders all read that one field, and tapping a row opens a detail screen with
 * the notice as a Parcelable. The binding is cleared when the view is destroyed, so late callbacks
 * test it before touching views.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.octo.android.robospice.request.listener.RequestListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.notice.BargeNoticeDetailActivity;
import com.peltezo.barge.controller.page.notice.BargeNoticeImageDetailActivity;
import com.peltezo.barge.model.BargeNoticeJson;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "r3";

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public NoticeListBinding binding = null;

    /**
     * Shared by the adapter, the row click handler and markNoticesRead. It becomes null after a
     * response that has no notice list.
     */
    public List<BargeNoticeJson.BargeNoticeItem> notices;

    public NoticeAdapter adapter;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Supplies the company and user ids that limit the read lookup in markNoticesRead.
     */
    public AppPreferences session;

    /**
     * Creates a new instance with an empty arguments bundle.
     */
    public static NoticeListFragment newInstance() {
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Sets the progress view's visibility at once, fades its alpha over the system short animation
     * time, and sets the visibility again when the fade ends.
     */
    private void animateContentVisibility(final boolean visible) {
        int duration = getResources().
                getInteger(android.R.integer.config_shortAnimTime);

        binding.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.progressView.animate()
                .setDuration(duration)
                .alpha(visible ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.progressView.
                                setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * A new instance is passed with each request, from setupViews and from onRefresh.
     */
    public class NoticeCallback implements RequestListener {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Runs only while the fragment is attached with a live view. It clears the spinner and
            // progress view, then shows a long snackbar about the network failure.
            if (isAdded() && binding != null) {
                binding.swipeRefresh.setRefreshing(false);
                animateContentVisibility(false);
                Snackbar.
                        make(binding.recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).
                        show();
            }
        }

        public void handleResponse(BargeNoticeJson bargeNoticeJson) {
            // After the view is destroyed there is no binding left to update.
            if (!isAdded() || binding == null) {
                return;
            }
            // A failed status with a non-blank message opens the API error dialog. A null list or
            // message throws here, which is only logged, so the list below is still updated.
            try {
                if (bargeNoticeJson.bargeNoticeList.status == BargeNoticeJson.BargeNoticeList.STATUS_FAIL &&
                        !TextUtils.isEmpty(bargeNoticeJson.bargeNoticeList.errorMessage.trim())) {
                    ApiErrorDialogFragment_.builder().withErrorMessage(
                                    bargeNoticeJson
                                            .bargeNoticeList
                                            .errorMessage).build()
                            .show(getChildFragmentManager(), "api_error_dialog");
                }
            } catch (Exception e) {
                Log.e(
                        TAG,
                        "Invalid API response format " + e.toString());
            }

            binding.swipeRefresh.setRefreshing(false);

            animateContentVisibility(false);

            // The list is replaced by the response list, which may be null, as it is when the
            // response has no notice list. getItemCount treats null as empty.
            notices = bargeNoticeJson.bargeNoticeList == null ? null : bargeNoticeJson.bargeNoticeList.noticeItemList;

            // Read flags must be set before notifyDataSetChanged so the rebinding shows the right
            // indicators.
            markNoticesRead();

            adapter.notifyDataSetChanged();

            // The empty view shows only for a non-null list with no items. A null list leaves it
            // hidden.
            if (notices != null && notices.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestSuccess(Object result) {
            // The cast assumes the request delivers a BargeNoticeJson.
            handleResponse((BargeNoticeJson) result);
        }
    }

    /**
     * View holder for notice item
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View stripView;
        public ImageView logoView;
        public TextView timeView;
        public TextView contentView;
        public ImageView readIndicator;

        /**
         * The whole row is the click target, handled by onClick below.
         */
        public NoticeViewHolder(View view) {
            super(view);
            stripView = view.findViewById(R.id.company_strip);
            logoView = view.findViewById(R.id.company_logo);
            timeView = view.findViewById(R.id.time);
            contentView = view.findViewById(R.id.content);
            readIndicator = view.findViewById(R.id.read_indicator);

            view.setOnClickListener(this);
        }

        /**
         * Tints a mutated copy of the indicator drawable with the terminal's color, so the shared
         * resource state is not changed. Any exception is logged and leaves the row partly bound.
         */
        public void bind(BargeNoticeJson.BargeNoticeItem noticeItem) {
            try {
                Drawable indicator =
                        DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.img_notice__indicator));
                DrawableCompat.setTint(indicator.mutate(), LocaleUtil.getTerminalColor(requireContext(), noticeItem.terminal));
                stripView.setBackground(indicator);
                logoView.setImageDrawable(LocaleUtil.getLocalizedTerminalIcon(requireContext(), noticeItem.terminal));
                logoView.setContentDescription(LocaleUtil.getTerminalName(requireContext(), noticeItem.terminal));
                timeView.setText(noticeItem.createDateTime);
                contentView.setText(noticeItem.intro);
                // The read indicator is shown only for notices not yet flagged as read.
                if (noticeItem.isRead) {
                    readIndicator.setVisibility(View.GONE);
                } else {
                    readIndicator.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View view) {
            // A tap while the list is being refreshed has no row position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A notice with an empty message opens the image detail screen; any other opens the
            // text detail screen. Both receive the notice under the same extra key.
            if (notices.get(getAdapterPosition()).message.equals("")) {
                Intent i = new Intent(getActivity(),
                        BargeNoticeImageDetailActivity.class);
                i.putExtra("barge_notice_item",
                        (Parcelable) notices.get(getAdapterPosition()));
                getActivity().startActivity(i);
            } else {
                Intent i = new Intent(getActivity(),
                        BargeNoticeDetailActivity.class);
                i.putExtra("barge_notice_item",
                        (Parcelable) notices.get(getAdapterPosition()));
                getActivity().startActivity(i);
            }
        }
    }

    public class NoticeAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so onBindViewHolder is never asked to index into
            // it.
            return notices == null ? 0 : notices.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BargeNoticeJson.BargeNoticeItem item = notices.get(position);
            ((NoticeViewHolder) viewHolder).bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice, parent, false);
            return new NoticeViewHolder(view);
        }
    }

    /**
     * Removes ReadNotice rows whose timestamp is older than now minus 14 * 86400 * 1000 =
     * 1,209,600,000 ms (14 days), so only read marks from the last two weeks remain.
     */
    private void deleteExpiredReadNotices() {
        // Purge the read notices that are more than 2 weeks old.
        new Delete().from(ReadNotice.class)
                .where("timestamp < ?", System.currentTimeMillis() - 14 * 86400 * 1000).execute();
    }

    /**
     * Called from onCreateView after binding and session are set. It shows the progress view,
     * starts with an empty list and sends the first request.
     */
    public void setupViews() {
        getActivity().setTitle(R.string.barge_notice__title);

        deleteExpiredReadNotices();
        // The list starts empty rather than null until the first response replaces it.
        notices = new ArrayList<BargeNoticeJson.BargeNoticeItem>();

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        // Row count changes with each response, so the size is not fixed.
        binding.recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new NoticeAdapter();
        binding.recyclerView.setAdapter(adapter);

        final PaddingItemDecoration padding =
                new PaddingItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin));
        binding.recyclerView.addItemDecoration(padding);

        binding.swipeRefresh.setRefreshing(false);

        binding.emptyView.setVisibility(View.GONE);

        animateContentVisibility(true);

        ((BaseActivity) getActivity()).getApiSpiceManager().execute(new BargeNoticeRequest(LocaleUtil.getLanguageCode(requireContext())), new NoticeCallback());
    }

    /**
     * Looks up ReadNotice rows for the current company and user whose notice_id is among the
     * listed notices, then flags the matching notices as read.
     */
    private void markNoticesRead() {
        if (notices == null || notices.size() == 0)
            return;

        // The ids are joined into the IN clause text rather than bound as query arguments.
        int[] noticeIds = new int[notices.size()];
        for (int i = 0; i < notices.size(); ++i) {
            noticeIds[i] = notices.get(i).id;
        }

        List<ReadNotice> readNotices =
                new Select().from(ReadNotice.class)
                        .where("company_id = ?", session.getCompanyId())
                        .and("user_id = ?", session.getUserId())
                        .and("notice_id IN (" + LocaleUtil.join(noticeIds) + ")")
                        .execute();

        // For each notice the inner loop sets false on each non-matching row and stops at the
        // first row with the same id, setting true. If no rows come back, the flags keep their
        // previous values.
        for (BargeNoticeJson.BargeNoticeItem item : notices) {
            for (ReadNotice readNotice : readNotices) {
                if (readNotice.noticeId == item.id) {
                    item.isRead = true;
                    break;
                } else {
                    item.isRead = false;
                }
            }
        }
    }

    /**
     * Recomputes read flags every time the fragment resumes, so rows reflect ReadNotice rows
     * written in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        markNoticesRead();
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the swipe layout. It sends a new request with the current language code, and the
     * callback clears the spinner when the request completes.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getApiSpiceManager().execute(new BargeNoticeRequest(LocaleUtil.getLanguageCode(requireContext())), new NoticeCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The session must exist before setupViews, because the response path uses it in
        // markNoticesRead.
        session = AppPreferences.factory.create(requireContext());

        binding = NoticeListBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets pending callbacks see that the view is gone and skip their
        // updates.
        binding = null;
    }
}
