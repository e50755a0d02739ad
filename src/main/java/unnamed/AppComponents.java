/*
 * Holds one process-wide Volley request queue: initialize builds it from a context, and
 * getRequestQueue returns it or throws IllegalStateException if initialize has not run yet.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public abstract class AppComponents {
    public static RequestQueue requestQueue;

    public static RequestQueue getRequestQueue() {
        final RequestQueue requestQueue = AppComponents.requestQueue;
        if (requestQueue != null) {
            return requestQueue;
        }
        throw new IllegalStateException("Not initialized");
    }

    public static void initialize(final Context context) {
        AppComponents.requestQueue = Volley.newRequestQueue(context);
    }
}
