/*
 * Under the owner's lock, clears the connecting flag and installs the connected service only when
 * the client has none yet, so a service already set is kept.
 */
package unnamed;

/**
 * A task for when a service connection occurs.
 */
public final class ServiceConnectedTask implements Runnable {
    public final CacheOwner owner;
    public final IMeasurementService service;

    public ServiceConnectedTask(CacheOwner owner, IMeasurementService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            CacheOwner.setConnecting(owner, false);
            if (!owner.client.hasService()) {
                owner.client.getLog().verbose().log("Connected to service");
                owner.client.setService(service);
            }
        }
    }
}
