package com.peltezo.barge.vessel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens this area's screens as the app does and follows the activities they start.
 */
public abstract class PageTestBase extends AppTestBase {

    private ActivityController<? extends Activity> host;

    /** Opens the home screen and picks the drawer item; its screen must be the given fragment. */
    protected Activity openFromDrawer(int navItemId, Class<? extends Fragment> entryFragment) throws InterruptedException {
        host = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ home = (MainActivity_) host.get();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idleFor(50);
        Menu menu = home.inflateMenu(R.menu.main_nav_list);
        int row = 1;
        while (menu.getItem(row - 1).getItemId() != navItemId) row++;
        RecyclerView drawerItems = home.findViewById(R.id.nav_main_recycler_view);
        drawerItems.scrollToPosition(row);
        idleFor(50);
        drawerItems.findViewHolderForAdapterPosition(row).itemView.performClick();
        idleFor(50);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (!entryFragment.isInstance(shown)) throw new AssertionError("drawer item showed " + shown);
        return home;
    }

    /** Shows a screen that has no drawer item (an older twin) in the home screen's content. */
    protected Activity openInHome(Fragment screen) {
        host = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ home = (MainActivity_) host.get();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).commitNow();
        return home;
    }

    /** Comes back to the drawer's screen from a page opened over it. */
    protected void backToDrawerScreen() {
        host.pause().resume();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Every visible text of the dialog shown last, or an empty list when none is showing. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    protected static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
