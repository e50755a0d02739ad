package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class PlayServicesChecker {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    /** SUCCESS when Google Play services is installed and enabled on the device. */
    public static int checkAvailability(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            return info.enabled ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** Missing or disabled services can be fixed by the user from the store or the settings. */
    public static boolean isUserResolvableError(int resultCode) {
        return resultCode == SERVICE_MISSING || resultCode == SERVICE_DISABLED;
    }

    // Returns true when the package is in the stopped state
    public static boolean isPackageStopped(Context context, String packageName) {
        boolean stopped = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                stopped = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return stopped;
    }
}
