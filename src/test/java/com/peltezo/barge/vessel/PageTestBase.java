package com.peltezo.barge.vessel;


import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.robolectric.Robolectric;


/**
 * Opens this area's screens as the app does and follows the activities they start.
 */
public abstract class PageTestBase extends AppTestBase {

    /** Opens the home screen and picks the drawer item; its screen must be the given fragment. */
    protected Activity openFromDrawer(int navItemId, Class<? extends Fragment> entryFragment) throws InterruptedException {
        MainActivity_ home = openFromDrawer(navItemId);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (!entryFragment.isInstance(shown)) throw new AssertionError("drawer item showed " + shown);
        return home;
    }

    /** Shows a screen that has no drawer item (an older twin) in the home screen's content. */
    protected Activity openInHome(Fragment screen) throws InterruptedException {
        homeScreen = Robolectric.buildActivity(MainActivity_.class);
        MainActivity_ home = start(homeScreen);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).commitNow();
        return home;
    }

    /** Comes back to the drawer's screen from a page opened over it. */
    protected void backToDrawerScreen() {
        homeScreen.pause().resume();
    }
}
