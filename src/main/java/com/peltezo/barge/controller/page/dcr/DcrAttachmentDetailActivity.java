/*
 * Shows one attachment image on its own screen. The image URL and a title string resource id
 * arrive as intent extras. onCreate inflates the outer and content bindings and then calls
 * initViews, which reads the extras, sets up the toolbar with an up arrow and loads the image
 * through a Volley ImageLoader. The up arrow finishes the activity.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.android.volley.toolbox.ImageLoader;
import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.DcrAttachmentDetailBinding;
import unnamed.DcrAttachmentDetailContentBinding;
import unnamed.LruBitmapCache;
import unnamed.AppComponents;

public class DcrAttachmentDetailActivity extends BaseActivity {

    public DcrAttachmentDetailBinding binding = null;
    public DcrAttachmentDetailContentBinding contentBinding = null;

    /**
     * Image URL read from the "terminal_map" extra; it is handed to the content image view
     * together with the loader.
     */
    public String terminalMap;
    /**
     * String resource id used as the title, read from the "map_name" extra; it is 0 when the
     * caller omits the extra.
     */
    public int mapName;

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void initViews() {
        // Retrieve arguments from the calling activity.
        @SuppressWarnings("ConstantConditions") Intent intent = getIntent();
        terminalMap = intent.getStringExtra("terminal_map");
        mapName = intent.getIntExtra("map_name", 0);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // setTitle(int) resolves mapName as a string resource id, not as a number to print.
        setTitle(mapName);

        // A new loader and a new bitmap cache sized 10 * 1024 * 1024 = 10,485,760 are built on
        // each initViews call; only the request queue is app-wide.
        ImageLoader imageLoader = new ImageLoader(AppComponents.getRequestQueue(),new LruBitmapCache(10 * 1024 * 1024));
        contentBinding.attachmentImage.setImageUrl(terminalMap, imageLoader);

    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrAttachmentDetailBinding.inflate(getLayoutInflater());
        // attachToRoot is true, so the content layout is placed inside the outer root, and setting
        // the outer root as the content view shows both.
        contentBinding = DcrAttachmentDetailContentBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        setContentView(binding.getRoot());

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both bindings are cleared after super.onDestroy so the finished activity keeps no view
        // references.
        contentBinding = null;
        binding = null;
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
