package unnamed;

import com.google.android.gms.internal.measurement.zzef;

public final class DeliveryTask implements Runnable
{
    public final TaskHost owner;
    public final zzef event;

    public DeliveryTask(final TaskHost owner, final zzef zze) {
        this.owner = owner;
        this.event = zze;
    }

    // Prepares the host's delegate, then hands the event to it.
    @Override
    public final void run() {
        // The delegate is fetched again for each call. prepare must run before the event is
        // handled.
        TaskHost.getDelegate(this.owner).prepare();
        TaskHost.getDelegate(this.owner).handleEvent(this.event);
    }
}
