/*
 * Process-wide reporter that passes analytics events and user properties to `AppMeasurement`, but
 * only after `EventFilter` accepts them. `getInstance` builds the single instance lazily with
 * double-checked locking on the volatile `instance` field, locking on the `AnalyticsReporter`
 * class. Rejected calls return silently without any error.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsLogger implements AnalyticsReporter {

    /**
     * Volatile so the unsynchronized first check in `getInstance` sees a fully built instance.
     */
    public static volatile AnalyticsReporter instance = null;
    public final AppMeasurement measurement;
    public final Map listeners;

    public AnalyticsLogger(AppMeasurement measurement) {
        Checks.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    @NonNull
    public static AnalyticsReporter getInstance(@NonNull Context context) {
        Checks.checkNotNull(context);
        // Both the context and its application context must be non-null before the singleton is
        // built.
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsReporter.class) {
                // Rechecked under the lock so two racing threads create only one instance.
                if (instance == null) {
                    AppMeasurement newMeasurement = AppMeasurement.getInstance(context);
                    instance = new AnalyticsLogger(newMeasurement);
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle param) {
        Bundle extras = param;
        // A null bundle becomes an empty one, so the filters and the measurement call always
        // receive a non-null bundle.
        if (param == null) {
            extras = new Bundle();
        }
        // Filters run in order: origin, then parameters, then the event as a whole. The first
        // rejection drops the event.
        if (!EventFilter.isOriginAllowed(origin)) {
            return;
        }
        if (!EventFilter.isEventParamsAllowed(name, extras)) {
            return;
        }
        if (!EventFilter.isEventAllowed(origin, name, extras)) {
            return;
        }
        this.measurement.logEventInternal(origin, name, extras);
    }

    @Override
    public void setUserProperty(@NonNull String origin, @NonNull String name, @Nullable Object value) {
        if (!EventFilter.isOriginAllowed(origin)) {
            return;
        }
        // A user property passes only the origin check and the per-name property check before
        // being handed to `measurement.a`.
        if (!EventFilter.isUserPropertyAllowed(origin, name)) {
            return;
        }
        this.measurement.a(origin, name, value);
    }
}
