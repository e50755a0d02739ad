/*
 * Runnable that applies the stored arguments to the host, then clears both the host's current
 * value and its state's current entry.
 */
package unnamed;

public final class ResetTask implements Runnable {
    public final TaskArgs action;
    public final ServiceHost host;

    public ResetTask(ServiceHost host, TaskArgs action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void run() {
        ServiceHost.apply(this.host, this.action);
        this.host.current = null;
        this.host.getState().setCurrent(null);
    }

}
