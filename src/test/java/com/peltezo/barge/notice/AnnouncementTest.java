package com.peltezo.barge.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.notice.AnnouncementDetailActivity_;
import com.peltezo.barge.controller.page.notice.AnnouncementListFragment_;
import com.peltezo.barge.controller.page.notice.NoticeDetailActivity_;
import com.peltezo.barge.controller.page.notice.NoticeListFragment_;
import com.peltezo.barge.model.db.ReadAnnouncement;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.vessel.PageTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The terminal announcements in the chosen language, their page and the read marks. */
public class AnnouncementTest extends PageTestBase {

    @Before
    public void login() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
    }

    private void openList() throws Exception {
        // Waits for the rows of the opened list; list and rows below refer to it.
        showRows(openFromDrawer(R.id.nav_announcement, AnnouncementListFragment_.class));
    }

    @Test
    public void announcement_opensInTheChosenLanguage_andIsMarkedRead() throws Exception {
        openList();
        assertTrue(texts(list).toString(), texts(list).contains("三號風球現正生效，駁船作業照常，請小心。"));
        // Rows without a read mark show the dot.
        assertTrue(dotShown(0) && dotShown(1));

        rows.getChildAt(0).performClick();
        Activity detail = follow(list, AnnouncementDetailActivity_.class);
        assertTrue(texts(detail).contains("三號風球現正生效，駁船作業照常，請小心。"));

        // Back on the list, the idle lets the rows rebind with the new read state.
        backToDrawerScreen();
        idleFor(100);
        assertTrue(!dotShown(0) && dotShown(1));
        // Only the opened announcement gets a mark, stored with its id and company.
        List<ReadAnnouncement> marks = new Select().from(ReadAnnouncement.class).execute();
        assertEquals(1, marks.size());
        assertEquals(401, marks.get(0).noticeId);
        assertEquals("ALPHA", marks.get(0).companyId);
    }

    @Test
    public void readMarks_goAfter14Days() throws Exception {
        long now = System.currentTimeMillis();
        // 15L keeps the product long: 15 days is 1,296,000,000 ms, which fits an int, but about 25
        // days and up would overflow.
        new ReadAnnouncement("ALPHA", "OPS01", 401, now - 15L * 24 * 60 * 60 * 1000).save();
        new ReadAnnouncement("ALPHA", "OPS01", 402, now).save();
        openList();
        assertTrue(dotShown(0) && !dotShown(1));
        // Loading the list deletes the 15-day mark, so 401 shows its dot again and only 402's mark
        // remains.
        assertEquals(1, new Select().from(ReadAnnouncement.class).execute().size());
    }

    @Test
    public void olderNoticeList_opensTheNoticePage_andMarksItRead() throws Exception {
        // The older notice list is opened straight in home, not from the drawer.
        showRows(openInHome(new NoticeListFragment_()));
        rows.getChildAt(1).performClick();
        Activity detail = follow(list, NoticeDetailActivity_.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("由下星期一起，MTL 駁船櫃檯於 07:00 開放。"));
        backToDrawerScreen();
        idleFor(100);
        assertTrue(dotShown(0) && !dotShown(1));
        // Opening an older notice records a ReadNotice, not a ReadAnnouncement.
        assertEquals(402, ((ReadNotice) new Select().from(ReadNotice.class).execute().get(0)).noticeId);
    }

    @Test
    public void errorReplyWithoutTheList_showsTheErrorAndNoRows() throws Exception {
        // Status 0 with a message and no list, given to every request until the server is stopped.
        HttpServer fixed = answeringEveryRequestWith("{\"AnnouncementList\":{\"Status\":0,\"ErrorMessage\":\"No announcements today.\"}}");
        try {
            Activity home = openFromDrawer(R.id.nav_announcement, AnnouncementListFragment_.class);
            // The reply's error message is shown in a dialog.
            idleUntil(() -> dialogTexts().contains("No announcements today."), 10000);
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.notice_recycler_view)).getChildCount());

            Activity older = openInHome(new NoticeListFragment_());
            // The older list shows no dialog to wait for, so the wait is for the spinner to go.
            // The extra idle gives the adapter time to settle.
            idleUntil(() -> older.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 10000);
            idleFor(100);
            assertEquals(0, ((RecyclerView) older.findViewById(R.id.notice_recycler_view)).getChildCount());
        } finally {
            // Stopped in finally so the fixed reply cannot outlive a failing test.
            fixed.stop(0);
        }
    }

    @Test
    public void tapWhileARefreshedListArrives_opensNothing() throws Exception {
        openList();
        AnnouncementListFragment_ screen = (AnnouncementListFragment_) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
        // The first row's holder from before the refresh.
        RecyclerView.ViewHolder firstRow = rows.findContainingViewHolder(rows.getChildAt(0));
        screen.onRefresh();   // what a pull on the list does
        long deadline = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time until the refreshed list has rebound and the old
        // holder has lost its position. It sleeps only when the looper is idle, so replies from
        // other threads can arrive.
        while (firstRow.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("the refreshed list did not arrive");
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A tap on a holder with NO_POSITION must start nothing.
        firstRow.itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
