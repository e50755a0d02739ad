package unnamed;

/**
 * run passes the task to Worker.handleTask, then calls finish on the owner.
 */
public final class ServiceDisconnectedTask implements Runnable {
    public final Worker owner;
    public final Task task;

    public ServiceDisconnectedTask(Worker owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Worker.handleTask(owner, task);
        owner.finish();
    }
}
