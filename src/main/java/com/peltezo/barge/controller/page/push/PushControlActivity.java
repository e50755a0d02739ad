/*
 * Hosts a push-triggered page inside a toolbar layout. onCreate inflates the outer binding,
 * attaches the content binding into its root and then calls init. init reads the "messageScreen"
 * and "contentid" extras into fields, enables the up arrow and makes the content view visible.
 * Back and the up arrow both just finish the activity, and onDestroy clears both bindings.
 */
package com.peltezo.barge.controller.page.push;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.PushControlActivityBinding;
import unnamed.PushControlContentBinding;

public class PushControlActivity extends BaseActivity {
    public PushControlActivityBinding binding;
    //Content View
    public PushControlContentBinding contentBinding = null;
    public String messageScreen;
    public String contentId;

    public PushControlActivity() {
        binding = null;
    }

    public void init() {
        // Either extra may be absent from the intent, which leaves its field null.
        messageScreen = getIntent().getStringExtra("messageScreen");
        // The extra key is "contentid", as the notification intent writes it.
        contentId = getIntent().getStringExtra("contentid");
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The content view is made visible only after the toolbar and up arrow are set up.
        contentBinding.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Back skips the default handling and finishes this activity directly.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = PushControlActivityBinding.inflate(getLayoutInflater());
        contentBinding = PushControlContentBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        setContentView(binding.getRoot());
        init();
    }

    public void onDestroy() {
        super.onDestroy();
        contentBinding = null;
        binding = null;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow, which just closes the page.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
