/*
 * Shows the same TutorialFragment as the first start, hosted alone in fragment_container.
 */
package com.peltezo.barge.controller.page.login;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;

/** The tutorial again, opened from the drawer; finishing it (or back) closes it. */
public class TutorialActivity extends BaseActivity implements TutorialFragment.TutorialListener {
    public AppPreferences userSession;

    public void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // Skips adding when a restored tutorial already fills the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, TutorialFragment_.builder().build()).commit();
        }
    }

    @Override
    public void onTutorialFinished() {
        finish();
    }
}
