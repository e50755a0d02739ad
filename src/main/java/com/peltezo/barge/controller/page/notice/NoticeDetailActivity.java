/*
 * Shows the announcement's time and one of its three content texts, then records it as read.
 */
package com.peltezo.barge.controller.page.notice;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;
import com.peltezo.barge.model.AnnouncementJson;
import com.peltezo.barge.model.db.ReadNotice;

import unnamed.LocaleUtil;

/**
 * The older notice screen: one announcement from NoticeListFragment, marked read in ReadNotice,
 * the table that list reads.
 */
public class NoticeDetailActivity extends ChildPageActivity {

    /**
     * Supplies the company and user ids for the read record.
     */
    AppPreferences userSession;

    AnnouncementJson.AnnouncementItem noticeItem;

    Toolbar toolbar;
    TextView timeView;
    TextView contentView;

    void setupViews() {
        setupChildToolbar(toolbar, R.string.notice__title);
        timeView.setText(noticeItem.time);
        // LocaleUtil.pickLocalized chooses among the three content fields for this context.
        contentView.setText(LocaleUtil.pickLocalized(this, noticeItem.contentChi, noticeItem.contentChs, noticeItem.content));
        // Saved as a ReadNotice, not a ReadAnnouncement, keyed by company, user and item id.
        new ReadNotice(userSession.getCompanyId(), userSession.getUserId(), noticeItem.id, System.currentTimeMillis()).save();
    }
}
