package com.peltezo.barge.barge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screen steps shared by the barge and barge-check tests. */
public final class Screens {
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Home, then the drawer item at that row (row 0 is the drawer's header). */
    public static MainActivity_ fromDrawer(int row) throws InterruptedException {
        MainActivity_ main = start(Robolectric.buildActivity(MainActivity_.class));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        AppTestBase.idleFor(50);
        RecyclerView items = main.findViewById(R.id.nav_main_recycler_view);
        items.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppTestBase.idleFor(100);
        return main;
    }

    /** Starts the activity the given one opened, after checking it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(expected, intent));
    }

    public static <T extends Activity> T start(ActivityController<T> controller) throws InterruptedException {
        opened.add(controller);
        controller.setup();
        AppTestBase.idleFor(50);
        return controller.get();
    }

    /** Stops what the test opened, so no request of it answers into the next test. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        opened.clear();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dialog's views laid out, as the screen would (spinners make their selected view then). */
    public static Dialog laidOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return dialog;
    }
}
