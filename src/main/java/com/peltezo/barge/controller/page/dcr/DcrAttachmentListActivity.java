/*
 * Hosts the attachment list for one container. It reads the container id and number from the
 * intent, sets up the toolbar with an up arrow and puts a DcrAttachmentListFragment into the
 * fragment container. The activity passes itself to the fragment as its Refreshable, and a refresh
 * request from the fragment closes this screen, returning to the caller.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;

import unnamed.DcrAttachmentListBinding;

public class DcrAttachmentListActivity extends BaseActivity implements DcrAttachmentListFragment.Refreshable {

    public DcrAttachmentListBinding binding = null;

    /**
     * Both values come from intent extras, are null when the caller omits them, and are only
     * forwarded to the fragment.
     */
    public String containerId;
    public String containerNumber;

    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    public void initViews() {
        // Retrieve arguments from the calling activity.
        @SuppressWarnings("ConstantConditions") Intent intent = getIntent();
        containerId = intent.getStringExtra("container_id");
        containerNumber = intent.getStringExtra("container_number");

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Show the attachment list fragment.
        DcrAttachmentListFragment fragment = DcrAttachmentListFragment.newInstance(this, containerId, containerNumber);
        // replace runs on every initViews call, so after the activity is recreated the restored
        // fragment is swapped for a new one built from the same extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DcrAttachmentListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    // --------------------------------------------------------------------------------------------

    @Override
    public void refresh() {
        // A refresh request is answered by closing this screen rather than by reloading the list.
        finish();
    }
}
