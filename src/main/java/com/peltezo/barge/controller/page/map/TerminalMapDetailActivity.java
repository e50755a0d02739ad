package com.peltezo.barge.controller.page.map;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.navercorp.volleyextensions.view.MultiLevelSingleTapZoomNetworkImageView;
import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.AppComponents;
import unnamed.LruBitmapCache;

/**
 * One terminal map, zoomable, titled with its name. TerminalMapDetailActivity_ fills the extras
 * ("terminal_map": the image URL, "map_name": a string resource id) and the views.
 */
public class TerminalMapDetailActivity extends BaseActivity {

    String terminalMapUrl;
    int mapNameResId;

    Toolbar toolbar;
    MultiLevelSingleTapZoomNetworkImageView terminalMapImage;

    void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(mapNameResId);

        ImageLoader imageLoader = new ImageLoader(AppComponents.getComponent(), new LruBitmapCache(10485760));
        terminalMapImage.setImageUrl(terminalMapUrl, imageLoader);
    }

    /** The toolbar's up arrow closes the map. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
