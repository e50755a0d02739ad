package com.peltezo.barge.controller.page.map;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.navercorp.volleyextensions.view.MultiLevelSingleTapZoomNetworkImageView;
import com.peltezo.barge.controller.page.ChildPageActivity;

import unnamed.AppComponents;
import unnamed.LruBitmapCache;

/**
 * One terminal map, zoomable, titled with its name. TerminalMapDetailActivity_ fills the extras
 * ("terminal_map": the image URL, "map_name": a string resource id) and the views.
 */
public class TerminalMapDetailActivity extends ChildPageActivity {

    String terminalMapUrl;
    int mapNameResId;

    Toolbar toolbar;
    MultiLevelSingleTapZoomNetworkImageView terminalMapImage;

    void setupViews() {
        setupChildToolbar(toolbar, mapNameResId);

        // A new loader and cache are built each time this runs, so nothing cached here is shared
        // with other screens.
        ImageLoader imageLoader = new ImageLoader(AppComponents.getRequestQueue(), new LruBitmapCache(10485760));
        terminalMapImage.setImageUrl(terminalMapUrl, imageLoader);
    }
}
