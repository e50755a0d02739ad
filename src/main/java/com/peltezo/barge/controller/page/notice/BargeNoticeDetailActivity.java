/*
 * Fills the notice's time and text, starts loading its picture when it has a URL, and writes a
 * ReadNotice record keyed by company, user and notice id.
 */
package com.peltezo.barge.controller.page.notice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.ChildPageActivity;
import com.peltezo.barge.model.BargeNoticeJson;
import com.peltezo.barge.model.db.ReadNotice;

import unnamed.AppComponents;
import unnamed.LruBitmapCache;

/**
 * A barge notice with text: its time, its message and, when it has one, its picture below. Opening
 * it marks it read for this company and user.
 */
public class BargeNoticeDetailActivity extends ChildPageActivity {

    /**
     * Gives the company and user ids that key the read record.
     */
    AppPreferences userSession;

    BargeNoticeJson.BargeNoticeItem noticeItem;

    Toolbar toolbar;
    TextView timeView;
    TextView contentView;
    ImageView imageView;

    void setupViews() {
        setupChildToolbar(toolbar, R.string.barge_notice__title);
        timeView.setText(noticeItem.createDateTime);
        contentView.setText(noticeItem.message);
        // A null or empty URL leaves imageView in its layout state and loads nothing.
        if (!TextUtils.isEmpty(noticeItem.imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            // A new loader and a new LruBitmapCache of 10485760 are made on each call, so nothing
            // cached is shared between openings; the listener's 0 resources set no placeholder or
            // error image.
            new ImageLoader(AppComponents.getRequestQueue(), new LruBitmapCache(10485760))
                    .get(noticeItem.imageUrl, ImageLoader.getImageListener(imageView, 0, 0));
        }
        // Written on every opening, with the current time in milliseconds.
        new ReadNotice(userSession.getCompanyId(), userSession.getUserId(), noticeItem.id, System.currentTimeMillis()).save();
    }
}
