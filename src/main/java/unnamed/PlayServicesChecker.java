package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class PlayServicesChecker {

    // Returns true when the package is in the stopped state
    public static boolean isSystemPackage(Context context, String packageName) {
        boolean isKnown = "com.google.android.gms".equals(packageName);
        boolean isSystem = false;
        try {
            ApplicationInfo appInfo = PackageWrappers.of(context)
                    .getApplicationInfo(packageName, 0);
            if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return isSystem;
    }
}
