package com.peltezo.barge.controller.page.setting;

import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.controller.page.BaseActivity;

/** The disclaimer text again, opened from Settings. */
public class DisclaimerActivity extends BaseActivity {
    public String titleText;
    public String bodyText;
    public TextView bodyView;
    public Toolbar toolbar;

    public void initViews() {
        setSupportActionBar(toolbar);
        setTitle(titleText);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bodyView.setText(Html.fromHtml(bodyText));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
