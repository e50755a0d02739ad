/*
 * Reads action-bar settings from a Context: the app's target SDK, the screen width and size class,
 * and action-bar dimensions from resources and the theme. Only the Context is kept, so each call
 * reads current values and a configuration change shows up on the next call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

public class ActionBarConfig {
    public Context context;

    public ActionBarConfig(Context context) {
        this.context = context;
    }

    public static ActionBarConfig create(Context context) {
        return new ActionBarConfig(context);
    }

    public boolean isLegacyTargetSdk() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Apps that target an API level below 14 count as legacy; level 14 and above do not.
        return applicationInfo.targetSdkVersion < 14;
    }

    public int getHalfScreenWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Integer division truncates: a screen 1081 px wide gives 540.
        return displayMetrics.widthPixels / 2;
    }

    // Buckets the screen size in dp into a category from 2 (smallest) to 5 (largest).
    public int getScreenSizeCategory() {
        Configuration configuration = context.getResources().getConfiguration();
        int widthDp = configuration.screenWidthDp;
        int heightDp = configuration.screenHeightDp;
        int smallestScreenDp = configuration.smallestScreenWidthDp;
        // Example: a 411x731 dp phone passes both tests and, being at least 360 dp wide, gets 3;
        // one 320 dp wide gets 2; a 540 dp wide screen fails the inner test and gets 4; smallest
        // width 800 dp gets 5.
        if (smallestScreenDp <= 600 && widthDp <= 600 &&
                (widthDp <= 960 || heightDp <= 720) &&
                (widthDp <= 720 || heightDp <= 960)) {
            if (widthDp < 500 && (widthDp <= 640 || heightDp <= 480) &&
                    (widthDp <= 480 || heightDp <= 640)) {
                return widthDp >= 360 ? 3 : 2;
            } else {
                return 4;
            }
        } else {
            return 5;
        }
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(AppCompatDimen.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight() {
        TypedArray typedArray = context.obtainStyledAttributes(null, AppCompatStyleable.ActionBar, AppCompatAttr.actionBarStyle, 0);
        // The height comes from the theme's action bar style and is 0 if unset; without embedded
        // tabs it is capped at the stacked maximum height, and the array is recycled only after
        // its last read.
        int height = typedArray.getLayoutDimension(AppCompatStyleable.ActionBar_height, 0);
        Resources resources = context.getResources();
        if (!isEmbedTabsEnabled()) {
            height = Math.min(height, resources.getDimensionPixelSize(AppCompatDimen.abc_action_bar_stacked_max_height));
        }
        typedArray.recycle();
        return height;
    }

    public boolean isEmbedTabsEnabled() {
        return context.getResources().getBoolean(AppCompatBool.abc_action_bar_embed_tabs);
    }

    public boolean isEnabled() {
        return true;
    }

}
