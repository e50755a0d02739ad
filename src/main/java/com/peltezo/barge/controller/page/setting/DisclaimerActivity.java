/*
 * Shows title and HTML body taken from its fields under a child toolbar.
 */
package com.peltezo.barge.controller.page.setting;

import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltezo.barge.controller.page.ChildPageActivity;

/** The disclaimer text again, opened from Settings. */
public class DisclaimerActivity extends ChildPageActivity {
    public String titleText;
    public String bodyText;
    public TextView bodyView;
    public Toolbar toolbar;

    public void initViews() {
        setupChildToolbar(toolbar);
        // Called after setupChildToolbar, so the title reaches the toolbar set as action bar.
        setTitle(titleText);
        // Html.fromHtml renders the body's markup, such as links or bold text, instead of showing
        // tags.
        bodyView.setText(Html.fromHtml(bodyText));
    }
}
