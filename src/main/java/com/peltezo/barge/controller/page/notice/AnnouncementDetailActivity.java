package com.peltezo.barge.controller.page.notice;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.ChildPageActivity;
import com.peltezo.barge.model.AnnouncementJson;
import com.peltezo.barge.model.db.ReadAnnouncement;

import unnamed.LocaleUtil;

/**
 * One terminal announcement in the chosen language; opening it marks it read for this company and
 * user, which takes its dot off the list.
 */
public class AnnouncementDetailActivity extends ChildPageActivity {

    AnnouncementJson.AnnouncementItem announcement;

    Toolbar toolbar;
    TextView timeView;
    TextView contentView;

    void setupViews() {
        setupChildToolbar(toolbar, R.string.announcement__title);
        timeView.setText(announcement.time);
        // LocaleUtil picks one of the three texts for this context. All three are Strings, so a
        // swapped order still compiles.
        contentView.setText(LocaleUtil.pickLocalized(this, announcement.contentChi, announcement.contentChs, announcement.content));
        // Written on every opening, keyed by company, user and announcement id, with the opening
        // time in milliseconds.
        new ReadAnnouncement(session.getCompanyId(), session.getUserId(), announcement.id, System.currentTimeMillis()).save();
    }
}
