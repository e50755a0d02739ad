/*
 * Exercises the notice list opened from the drawer, with a sign-in before each test. A text notice
 * opens the detail activity, and an image notice opens the image activity, whose view gets its URL
 * from the stub server. Opening a notice stores a ReadNotice row with company and user, which
 * hides that row's unread dot once the list is shown again. Read marks are stored through
 * ActiveAndroid and read back with Select. A stub server that answers "{}" to every request checks
 * the empty case.
 */
package com.peltezo.barge.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.navercorp.volleyextensions.view.MultiLevelSingleTapZoomNetworkImageView;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.notice.BargeNoticeDetailActivity_;
import com.peltezo.barge.controller.page.notice.BargeNoticeImageDetailActivity_;
import com.peltezo.barge.controller.page.notice.BargeNoticeListFragment_;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.vessel.PageTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The barge notices, their text and image pages, and the read marks. */
public class BargeNoticeTest extends PageTestBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void login() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
    }

    private void openList() throws Exception {
        showRows(openFromDrawer(R.id.nav_barge_notice, BargeNoticeListFragment_.class));
    }

    @Test
    public void notices_openAsTextOrImage_andOpeningMarksThemRead() throws Exception {
        openList();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("B3 駁船泊位維修暫停"));
        assertTrue(shown.contains("新駁船泊位圖"));
        // Before any notice is opened, all three rows show the unread dot.
        assertTrue(dotShown(0) && dotShown(1) && dotShown(2));

        rows.getChildAt(0).performClick();
        // follow takes the activity the list started, so the next row can be clicked on the same
        // list afterwards.
        Activity text = follow(list, BargeNoticeDetailActivity_.class);
        assertTrue(texts(text).contains("B3 駁船泊位明天 08:00 至 16:00 維修暫停，請使用 B5 泊位。"));

        rows.getChildAt(1).performClick();
        Activity image = follow(list, BargeNoticeImageDetailActivity_.class);
        MultiLevelSingleTapZoomNetworkImageView picture = image.findViewById(R.id.notice_image);
        // The image URL is read from the view's private field "mUrl" by reflection, so the check
        // holds even before the image has loaded.
        assertEquals(server.url() + "/maps/notice_berth_plan.png", (String) org.robolectric.util.ReflectionHelpers.getField(picture, "mUrl"));

        backToDrawerScreen();
        idleFor(100);
        // After returning to the list, the two opened rows lose their dot and the unopened third
        // one keeps it.
        assertTrue(!dotShown(0) && !dotShown(1) && dotShown(2));
        List<ReadNotice> marks = new Select().from(ReadNotice.class).execute();
        // Each opened notice added one mark; the second mark carries the signed-in company and
        // user.
        assertEquals(2, marks.size());
        assertEquals("ALPHA", marks.get(1).companyId);
        assertEquals("OPS01", marks.get(1).userId);
    }

    @Test
    public void imageNoticeWithoutImage_showsItsError() throws Exception {
        openList();
        rows.getChildAt(2).performClick();
        follow(list, BargeNoticeImageDetailActivity_.class);
        // This notice has no image, so the image screen shows its own error dialog, which is
        // polled for up to 5 s.
        idleUntil(() -> dialogTexts().contains("此通告沒有圖片。"), 5000);
    }

    @Test
    public void readMarks_countForThisUserOnly_andGoAfter14Days() throws Exception {
        long now = System.currentTimeMillis();
        new ReadNotice("ALPHA", "OPS01", 301, now - DAY).save();
        // At 15 days this mark is older than the 14-day limit, so it is deleted rather than
        // counted.
        new ReadNotice("ALPHA", "OPS01", 302, now - 15 * DAY).save();
        // This mark belongs to another company and user, so it hides no dot for the signed-in user
        // but stays stored.
        new ReadNotice("BETA", "OPS02", 303, now).save();
        openList();
        // Only the day-old mark of this user counts, so exactly one row loses its dot.
        assertTrue(!dotShown(0) && dotShown(1) && dotShown(2));
        List<ReadNotice> kept = new Select().from(ReadNotice.class).execute();
        // Three marks were saved and two are left: the day-old one and the other user's one.
        assertEquals(2, kept.size());
    }

    @Test
    public void replyWithoutTheList_showsNoRows() throws Exception {
        // Every request, including the sign-in the test has already done, now gets "{}", so the
        // notice reply has no list at all.
        HttpServer fixed = answeringEveryRequestWith("{}");
        try {
            Activity home = openFromDrawer(R.id.nav_barge_notice, BargeNoticeListFragment_.class);
            idleUntil(() -> home.findViewById(R.id.loading_progress).getVisibility() == View.GONE, 10000);
            // The extra 100 ms lets any rows bind after the progress bar hides before they are
            // counted.
            idleFor(100);
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.notice_recycler_view)).getChildCount());
        } finally {
            // The replacement server is stopped in finally, so it does not stay on after a failed
            // assertion.
            fixed.stop(0);
        }
    }
}
