package com.peltezo.barge.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.notice.AnnouncementDetailActivity_;
import com.peltezo.barge.controller.page.notice.AnnouncementListFragment_;
import com.peltezo.barge.controller.page.notice.NoticeDetailActivity_;
import com.peltezo.barge.controller.page.notice.NoticeListFragment_;
import com.peltezo.barge.model.db.ReadAnnouncement;
import com.peltezo.barge.model.db.ReadNotice;
import com.peltezo.barge.vessel.PageTestBase;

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
        showRows(openFromDrawer(R.id.nav_announcement, AnnouncementListFragment_.class));
    }

    @Test
    public void announcement_opensInTheChosenLanguage_andIsMarkedRead() throws Exception {
        openList();
        assertTrue(texts(list).toString(), texts(list).contains("三號風球現正生效，駁船作業照常，請小心。"));
        assertTrue(dotShown(0) && dotShown(1));

        rows.getChildAt(0).performClick();
        Activity detail = follow(list, AnnouncementDetailActivity_.class);
        assertTrue(texts(detail).contains("三號風球現正生效，駁船作業照常，請小心。"));

        backToDrawerScreen();
        idleFor(100);
        assertTrue(!dotShown(0) && dotShown(1));
        List<ReadAnnouncement> marks = new Select().from(ReadAnnouncement.class).execute();
        assertEquals(1, marks.size());
        assertEquals(401, marks.get(0).noticeId);
        assertEquals("ALPHA", marks.get(0).companyId);
    }

    @Test
    public void readMarks_goAfter14Days() throws Exception {
        long now = System.currentTimeMillis();
        new ReadAnnouncement("ALPHA", "OPS01", 401, now - 15L * 24 * 60 * 60 * 1000).save();
        new ReadAnnouncement("ALPHA", "OPS01", 402, now).save();
        openList();
        assertTrue(dotShown(0) && !dotShown(1));
        assertEquals(1, new Select().from(ReadAnnouncement.class).execute().size());
    }

    @Test
    public void olderNoticeList_opensTheNoticePage_andMarksItRead() throws Exception {
        showRows(openInHome(new NoticeListFragment_()));
        rows.getChildAt(1).performClick();
        Activity detail = follow(list, NoticeDetailActivity_.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("由下星期一起，MTL 駁船櫃檯於 07:00 開放。"));
        backToDrawerScreen();
        idleFor(100);
        assertTrue(dotShown(0) && !dotShown(1));
        assertEquals(402, ((ReadNotice) new Select().from(ReadNotice.class).execute().get(0)).noticeId);
    }
}
