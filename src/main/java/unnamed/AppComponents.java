package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public abstract class AppComponents {
    public static RequestQueue component;

    /**
     * Fails with IllegalStateException until initialize has run.
     */
    public static RequestQueue getComponent() {
        final RequestQueue requestQueue = AppComponents.component;
        if (requestQueue != null) {
            return requestQueue;
        }
        throw new IllegalStateException("Not initialized");
    }

    public static void initialize(final Context context) {
        // Each call replaces the previous queue.
        AppComponents.component = Volley.newRequestQueue(context);
    }
}
