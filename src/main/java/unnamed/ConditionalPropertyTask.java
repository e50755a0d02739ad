/*
 * Wraps one conditional user property as a Runnable; run passes the owner and property stored at
 * construction to the static EventHandler.setConditionalUserProperty.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

public final class ConditionalPropertyTask implements Runnable {
    public final EventHandler owner;
    public final AppMeasurement.ConditionalUserProperty property;

    public ConditionalPropertyTask(EventHandler owner, AppMeasurement.ConditionalUserProperty property) {
        this.owner = owner;
        this.property = property;
    }

    @Override
    public final void run() {
        EventHandler.setConditionalUserProperty(owner, property);
    }
}
