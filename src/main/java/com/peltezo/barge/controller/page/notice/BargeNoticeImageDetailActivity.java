/*
 * Shows one notice's image full screen and records that the user has read it. onCreate inflates
 * the outer toolbar layout, attaches the image content layout inside its root, sets the content
 * view and only then calls init, which needs both bindings to exist. init reads the notice item
 * from the intent and loads its image URL through a Volley ImageLoader, or shows an error dialog
 * when there is no URL, then saves a read record in either case. onDestroy drops both bindings,
 * and the up arrow simply finishes.
 */
package com.peltezo.barge.controller.page.notice;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.android.volley.toolbox.ImageLoader;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.BargeNoticeJson;
import com.peltezo.barge.model.db.ReadNotice;

import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import unnamed.LruBitmapCache;
import unnamed.NoticeImageActivityBinding;
import unnamed.NoticeImageContentBinding;
import unnamed.AppComponents;

public class BargeNoticeImageDetailActivity extends BaseActivity {
    public NoticeImageActivityBinding binding;
    public BargeNoticeJson.BargeNoticeItem bargeNoticeItem;
    public NoticeImageContentBinding imageBinding = null;

    public BargeNoticeImageDetailActivity() {
        binding = null;
    }

    public void init() {
        // The "barge_notice_item" extra is required, because the item is dereferenced below with
        // no null check.
        bargeNoticeItem = getIntent().getParcelableExtra("barge_notice_item");
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.barge_notice__title);

        // A URL that is null, empty or only whitespace, such as "  ", goes to the error dialog
        // instead of the loader.
        if (bargeNoticeItem.imageUrl != null && !bargeNoticeItem.imageUrl.trim().equals("")) {
            // Each init builds its own loader, backed by a cache created with 10485760 (10 × 1024
            // × 1024) passed to LruBitmapCache.
            ImageLoader imageLoader = new ImageLoader(AppComponents.getRequestQueue(),
                    new LruBitmapCache(10485760));
            imageBinding.noticeImage.setImageUrl(bargeNoticeItem.imageUrl, imageLoader);
        } else {
            ApiErrorDialogFragment dialog = ApiErrorDialogFragment_.builder().withErrorMessage(getResources().getString(R.string.barge_notice__empty_image)).build();
            dialog.show(getSupportFragmentManager(), "api_error_dialog");
        }
        // The read record is saved whether or not an image could be shown. It is keyed by the
        // session's company and user, the notice id and the current epoch milliseconds.
        new ReadNotice(session.getCompanyId(), session.getUserId(), bargeNoticeItem.id, System.currentTimeMillis()).save();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = NoticeImageActivityBinding.inflate(getLayoutInflater());
        imageBinding = NoticeImageContentBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        setContentView(binding.getRoot());
        init();
    }

    public void onDestroy() {
        super.onDestroy();
        imageBinding = null;
        binding = null;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar up arrow.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
