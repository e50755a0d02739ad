/*
 * Gives the notice list screen its typed views by inflating through AnnouncementBinding and
 * copying its views under this class's names. No lookups happen here: finding the views and
 * attaching the root are left to AnnouncementBinding.inflate, which gets the parent and attach
 * flag unchanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Typed references to the views of the fragment_notice_list layout, under the names NoticeListFragment uses.
 * The layout stands for fragment_announcement_list, so AnnouncementBinding finds the views.
 */
public final class NoticeListBinding {
  public final FrameLayout rootView;

  public final View progressView;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  public final TextView emptyView;

  public NoticeListBinding(FrameLayout rootView, View progressView, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView emptyView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static NoticeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    AnnouncementBinding views = AnnouncementBinding.inflate(inflater, parent, attachToParent);
    // AnnouncementBinding's loadingView becomes progressView here, typed only as View.
    return new NoticeListBinding(views.rootView, views.loadingView, views.swipeRefresh, views.recyclerView, views.emptyView);
  }
}
