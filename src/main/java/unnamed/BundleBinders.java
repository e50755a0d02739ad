/*
 * Static helpers that read and write an IBinder under a string key by passing straight to Bundle's
 * getBinder and putBinder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/**
 * 自定义的Bundle辅助类。
 */
public abstract class BundleBinders {

    public static IBinder getBinder(Bundle data, String key) {
        return data.getBinder(key);
    }

    public static void putBinder(Bundle data, String key, IBinder value) {
        data.putBinder(key, value);
    }
}
