/*
 * Hosts the stowage field editor fragment and guards leaving it. init copies the stowage plan
 * list, the start and end date and time, the barge id and the voyages from the intent, and titles
 * the toolbar with the barge id. It then creates the fragment with those values unless one is
 * already in the container. Back and the toolbar up arrow follow the same three-way rule: the
 * fragment may consume the press; otherwise the user is asked before pending changes are
 * discarded; otherwise the keyboard is hidden and the activity finishes. Both paths use the
 * fragment field, so init must set it before either runs.
 */
package com.peltezo.barge.controller.page.stowage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.StowageFieldJson;

import androidx.core.content.res.ResourcesCompat;
import unnamed.StowageFieldActivityBinding;
import unnamed.StowageFieldFragment;

public class StowageFieldActivity extends BaseActivity {
    public StowageFieldActivityBinding binding;
    public StowageFieldFragment fragment;
    public StowageFieldJson.StowagePlanList stowagePlanList;
    public String startDate, startTime, endDate, endTime, bargeId;
    public String[] voyages;

    public StowageFieldActivity() {
        binding = null;
    }

    public void init() {
        // Values arrive under the keys "result", "startDate", "startTime", "endDate", "endTime",
        // "bargeId" and "voyages". An absent string extra becomes null and is passed to the
        // fragment as null.
        stowagePlanList = getIntent().getParcelableExtra("result");
        startDate = getIntent().getStringExtra("startDate");
        startTime = getIntent().getStringExtra("startTime");
        endDate = getIntent().getStringExtra("endDate");
        endTime = getIntent().getStringExtra("endTime");
        bargeId = getIntent().getStringExtra("bargeId");
        voyages = getIntent().getStringArrayExtra("voyages");
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The title is the bargeId extra itself, so a missing extra leaves no barge text in the
        // toolbar.
        setTitle(bargeId);
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity keeps the fragment restored with it; only the first onCreate adds one.
        fragment = (StowageFieldFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = StowageFieldFragment.newInstance(stowagePlanList, startDate, startTime, endDate, endTime, bargeId, voyages);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        // Running pending transactions now attaches a newly committed fragment before init
        // returns, so back handling after onCreate finds it in place.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = StowageFieldActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public void onBackPressed() {

        // When handleBackPressed returns true, the fragment has used the press itself, so the
        // activity only hides the keyboard and stays open.
        if (fragment.handleBackPressed()) {
            fragment.hideKeyboard();
            return;
        }

        // Unsaved edits need confirmation before leaving. The positive button hides the keyboard
        // and finishes. The negative button has no listener and just closes the dialog, so the
        // page stays open.
        if (fragment.hasPendingChanges()) {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            TextView mMessageTextView = new TextView(this);
            mMessageTextView.setPadding(60, 40, 60, 0);
            mMessageTextView.setTextSize(16);
            mMessageTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
            mMessageTextView.setText(getString(R.string.stowage_field_dialog_message_confirm_exit));
            // The message goes into a custom title TextView with padding 60, 40, 60, 0 and text
            // size 16, so the dialog has no separate body text.
            mBuilder.setCustomTitle(mMessageTextView);

            mBuilder.setPositiveButton(R.string.stowage_field_dialog_message_exit_confirm_positive,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            StowageFieldActivity.this.fragment.hideKeyboard();
                            StowageFieldActivity.this.finish();
                        }
                    }).setNegativeButton(R.string.stowage_field_dialog_message_exit_confirm_negative, null).create();

            // Get the alert dialog and show it
            mBuilder.show();

        } else {
            // With no pending changes the activity leaves at once, hiding the keyboard first.
            fragment.hideKeyboard();
            finish();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The up arrow repeats the back-press rule above. It reports the item as handled in every
        // branch, including when the dialog opens and the user then cancels.
        if (menuItem.getItemId() == android.R.id.home) {

            if (fragment.handleBackPressed()) {
                fragment.hideKeyboard();
                return true;
            }

            if (fragment.hasPendingChanges()) {

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                TextView mMessageTextView = new TextView(this);
                mMessageTextView.setPadding(60, 40, 60, 0);
                mMessageTextView.setTextSize(16);
                mMessageTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.stowage_field_alert_text_color, null));
                mMessageTextView.setText(getString(R.string.stowage_field_dialog_message_confirm_exit));
                mBuilder.setCustomTitle(mMessageTextView);

                mBuilder.setPositiveButton(R.string.stowage_field_dialog_message_exit_confirm_positive,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                StowageFieldActivity.this.fragment.hideKeyboard();
                                StowageFieldActivity.this.finish();
                            }
                        }).setNegativeButton(R.string.stowage_field_dialog_message_exit_confirm_negative, null).create();

                // Get the alert dialog and show it
                mBuilder.show();

            } else {
                fragment.hideKeyboard();
                finish();
            }

            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
