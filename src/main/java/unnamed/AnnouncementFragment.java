/*
 * Shows a swipe-to-refresh list of announcements fetched from the server and marks each one read
 * or unread from stored ReadAnnouncement rows. onCreateView creates the session and binding, then
 * setupView prunes old read rows, wires the RecyclerView and starts a request.
 * AnnouncementRequestListener replaces the shared announcements list, recomputes the read flags
 * and redraws. The adapter and view holder read that same list to bind rows and, on a tap, pass
 * the chosen item to AnnouncementDetailActivity. onResume recomputes the read flags each time the
 * fragment comes back to the foreground.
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
import com.peltezo.barge.controller.page.notice.AnnouncementDetailActivity;
import com.peltezo.barge.model.AnnouncementJson;
import com.peltezo.barge.model.db.ReadAnnouncement;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "h1";
    /**
     * Non-null only between onCreateView and onDestroyView; the request callbacks check it before
     * they touch any view.
     */
    public AnnouncementBinding binding = null;
    public AppPreferences session;
    /**
     * Shared by the adapter, the view holders and the request listener. setupView sets it to an
     * empty list, and each successful response replaces it, possibly with null.
     */
    public List<AnnouncementJson.AnnouncementItem> announcements;
    public RecyclerView.LayoutManager layoutManager;
    public AnnouncementAdapter adapter;

    public static AnnouncementFragment newInstance() {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle args = new Bundle();
        // put some args here for this fragment
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows or hides the full-screen loading view and fades its alpha over the platform's short
     * animation time. The end listener applies the final visibility again once the fade finishes.
     */
    private void setLoading(final boolean isLoading) {
        // Retrieve the system's default "short" animation time.
        int shortAnimTime = this.getResources().getInteger(android.R.integer.config_shortAnimTime);

        binding.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.loadingView.animate().setDuration(shortAnimTime).alpha(
                isLoading ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read flags are reloaded from the database on every resume, and then all rows are redrawn
        // with them.
        updateReadStatus();
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of the current announcements and fetches only the ReadAnnouncement rows for
     * this session's company and user whose notice_id is among those ids. It then sets each item's
     * isRead flag by scanning those rows.
     */
    public final void updateReadStatus() {
        // With no announcements there is nothing to mark, so no query is run.
        if (announcements == null || announcements.size() == 0) {
            return;
        }
        int[] announcementIds = new int[announcements.size()];
        for (int i = 0; i < announcements.size(); i++) {
            announcementIds[i] = announcements.get(i).id;
        }

        List<ReadAnnouncement> readAnnouncements = new Select()
                .from(ReadAnnouncement.class)
                .where("company_id = ?", session.getCompanyId())
                .and("user_id = ?", session.getUserId())
                .and("notice_id IN (" + LocaleUtil.join(announcementIds) + ")")
                .execute();

        // For each item, the inner scan stops at the first row with a matching id and leaves
        // isRead true. A non-matching row sets it false, so an item with no match ends up false.
        for (AnnouncementJson.AnnouncementItem item : announcements) {
            for (ReadAnnouncement readAnnouncement : readAnnouncements) {
                if (readAnnouncement.noticeId == item.id) {
                    item.isRead = true;
                    break;
                } else {
                    item.isRead = false;
                }
            }
        }
    }

    /**
     * Removes read records whose timestamp is more than 14 days before now: 14 * 24 * 60 * 60 *
     * 1000 = 1,209,600,000 ms. That still fits in an int before it is subtracted from the long
     * current time.
     */
    public final void deleteOldAnnouncements() {
        new Delete().from(ReadAnnouncement.class)
                .where("timestamp < ?", System.currentTimeMillis() - (14 * 24 * 60 * 60 * 1000))
                .execute();
    }

    /**
     * Needs binding to be set already; onCreateView calls it once for each view it creates.
     */
    public void setupView() {
        getActivity().setTitle(R.string.announcement__title);
        // Pruning runs before any read status is computed, so records older than the cutoff no
        // longer mark an item as read.
        deleteOldAnnouncements();

        // Starts with an empty list so the adapter reports zero rows until the first response
        // arrives.
        announcements = new ArrayList<>();
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        // recyclerView setup
        binding.recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new AnnouncementAdapter();
        binding.recyclerView.setAdapter(adapter);

        // set spacing between items
        binding.recyclerView.addItemDecoration(new PaddingItemDecoration(
                this.getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                this.getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        // Both indicators are reset before the first request. The full-screen loader covers this
        // load, and the listener turns off the loader and the swipe spinner on either outcome.
        binding.swipeRefresh.setRefreshing(false);
        binding.emptyView.setVisibility(View.GONE);

        // load data
        setLoading(true);
        ((BaseActivity) this.getActivity()).getApiSpiceManager()
                .execute(
                new AnnouncementRequest(),
                new AnnouncementRequestListener()
        );
    }

    // request data refresh from server
    @Override
    public void onRefresh() {
        ((BaseActivity) this.getActivity()).getApiSpiceManager().execute(new AnnouncementRequest(), new AnnouncementRequestListener());
    }

    /**
     * Both callbacks return before touching binding when isAdded() is false or the view is gone.
     */
    public class AnnouncementRequestListener implements RequestListener<AnnouncementJson> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (!isAdded() || binding == null) {
                return;
            }

            binding.swipeRefresh.setRefreshing(false);
            setLoading(false);
            // A failure leaves the current list and its read flags unchanged and only reports the
            // network error.
            Snackbar.make(binding.recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onRequestSuccess(final AnnouncementJson responseData) {
            if (!isAdded() || binding == null) {
                return;
            }

            try {
                // Shows the server's error message in a dialog only when the status is the failure
                // code and the trimmed message is non-empty. A missing list or message throws
                // inside the try and is only logged, so the view updates below still run.
                if (responseData.announcementList.status == AnnouncementJson.AnnouncementList.STATUS_FAIL && !TextUtils.isEmpty(responseData.announcementList.errorMessage.trim())) {
                    ApiErrorDialogFragment_.builder().withErrorMessage(responseData.announcementList.errorMessage).build()
                            .show(getChildFragmentManager(), "api_error_dialog");
                }
            } catch (Exception e) {
                Log.e(TAG, "Invalid API response format " + e.toString());
            }

            binding.swipeRefresh.setRefreshing(false);
            setLoading(false);

            // update view; a response without its list counts as a null list
            announcements = responseData.announcementList == null
                    ? null : responseData.announcementList.overpackagedAnnouncements.announcements;
            // Read flags must be recomputed before the adapter is notified, so that rows bind with
            // the new items' state.
            updateReadStatus();
            adapter.notifyDataSetChanged();
            // An empty list shows the empty view, while a null or non-empty list hides it; for
            // example, 0 items shows it and 3 items hides it.
            if (announcements != null && announcements.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
        }
    }

    public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementViewHolder> {

        @Override
        public int getItemCount() {
            // Reports zero rows while the list is null, such as after a response that carried no
            // announcement list.
            return announcements == null ? 0 : announcements.size();
        }

        @Override
        public void onBindViewHolder(final AnnouncementViewHolder holder, int position) {
            // The position is always below getItemCount, so it indexes the current list.
            final AnnouncementJson.AnnouncementItem item = announcements.get(position);
            holder.bind(item);
        }

        @Override
        public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice, parent, false);
            return new AnnouncementViewHolder(view);
        }

    }

    public class AnnouncementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View strip;
        public ImageView companyLogo;
        public TextView time;
        public TextView content;
        public ImageView readIndicator;

        public AnnouncementViewHolder(View view) {
            super(view);
            strip = view.findViewById(R.id.company_strip);
            companyLogo = view.findViewById(R.id.company_logo);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            readIndicator = view.findViewById(R.id.read_indicator);
            view.setOnClickListener(this);
        }

        public void bind(AnnouncementJson.AnnouncementItem item) {
            // Any failure while binding is logged and leaves the row partly filled instead of
            // breaking the whole list.
            try {
                Drawable drawable = DrawableCompat.wrap(
                        ContextCompat.getDrawable(requireContext(), R.drawable.img_notice__indicator));
                // mutate() gives this row its own drawable state, so tinting one strip does not
                // recolour other rows that loaded the same resource.
                DrawableCompat.setTint(drawable.mutate(),
                        LocaleUtil.getTerminalColor(requireContext(), item.terminal));
                strip.setBackground(drawable);
                companyLogo.setImageDrawable(
                        LocaleUtil.getTerminalIcon(requireContext(), item.terminal));
                companyLogo.setContentDescription(
                        LocaleUtil.getTerminalName(requireContext(), item.terminal));
                time.setText(item.time);
                content.setText(LocaleUtil.pickLocalized(
                        requireContext(), item.contentChi, item.contentChs, item.content));
                if (item.isRead) {
                    this.readIndicator.setVisibility(View.GONE);
                } else {
                    this.readIndicator.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View view) {
            // A tap while the list is being refreshed has no row position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
            // The item is cast to Parcelable so it can travel in the intent; the detail screen
            // receives it under the key announcement_item.
            intent.putExtra("announcement_item", (Parcelable) announcements.get(this.getAdapterPosition()));
            getActivity().startActivity(intent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The session must exist before any response arrives, because updateReadStatus filters by
        // its company and user ids.
        this.session = AppPreferences.factory.create(this.requireContext());
        // setupView uses the binding, so it can only run after inflation.
        binding = AnnouncementBinding.inflate(inflater, container, false);

        // Update view
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets late request callbacks see that the view is gone and return
        // early.
        binding = null;
    }

}
