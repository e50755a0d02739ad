/*
 * Drives the signed-in home screen under Robolectric and records, rather than runs, the screens it
 * starts. The first test checks the grid and the drawer. The drawer header shows the ids given to
 * signIn, and its two footer entries open the settings fragment and the tutorial. Pressing back
 * then returns to the home title. The second test installs one fake package with a launcher entry,
 * so one sister-app button launches it and the other, for a package the test never installs,
 * yields a store-page URI.
 */
package com.peltezo.barge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.controller.page.login.TutorialActivity_;
import com.peltezo.barge.controller.page.setting.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home grid, the drawer (header, items, footer) and the sister-app buttons. */
public class HomeTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out yet, and
     * that null would throw here, so callers idle before clicking.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeShowsGridAndDrawerWhichOpenScreens() throws Exception {
        // The session is stored before the activity is built, so its setup already sees the
        // signed-in user.
        signIn("ALPHA", "OPS01", "alpha123");
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Lets queued looper work such as layout and adapter binding finish before any view is
        // read.
        idleFor(50);
        RecyclerView grid = activity.findViewById(R.id.nav_recycler_view);
        // The grid adapter is expected to hold 11 entries.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertTrue(texts(activity).contains("船期查詢"));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once and its views can be
        // read after one idle.
        drawer.openDrawer(GravityCompat.START, false);
        idleFor(50);
        java.util.List<String> shown = texts(activity);
        // The header echoes the company and user ids that were passed to signIn.
        assertTrue(shown.contains("ALPHA"));
        assertTrue(shown.contains("OPS01"));
        assertTrue(shown.contains("設定"));
        assertTrue(shown.contains("使用教學"));

        // Footer position 0 swaps SettingFragment into main_content and renames the activity.
        click(activity.findViewById(R.id.nav_footer_recycler_view), 0);
        idleFor(50);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SettingFragment);
        assertEquals("設定", activity.getTitle().toString());

        click(activity.findViewById(R.id.nav_footer_recycler_view), 1);
        // Robolectric only records the start, so the intent is read back instead of the tutorial
        // being launched.
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity_.class.getName(), tutorial.getComponent().getClassName());

        // The drawer is shut without animation before back, which then leaves settings and
        // restores the home title.
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idleFor(50);
        assertEquals("駁船", activity.getTitle().toString());
    }

    @Test
    public void sisterAppButtonsStartTheAppOrItsStorePage() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        // Installing a PackageInfo with its ApplicationInfo in the shadow package manager makes
        // the package count as present.
        PackageInfo cms = new PackageInfo();
        cms.packageName = "com.peltezo.cms";
        cms.applicationInfo = new android.content.pm.ApplicationInfo();
        cms.applicationInfo.packageName = cms.packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cms);
        // Without this resolve entry the installed package has no launcher activity that a lookup
        // could find to start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.peltezo.cms");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.peltezo.cms";
        info.activityInfo.name = "com.peltezo.cms.Main";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);

        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(50);
        activity.findViewById(R.id.switch_app_button_hkiport).performClick();
        // This button's package is not installed here, so it falls back to a market details URI.
        assertEquals("market://details?id=com.peltezo.app", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.switch_app_button_cms).performClick();
        // The installed package resolves, so the started intent targets a component inside it.
        assertEquals("com.peltezo.cms", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
