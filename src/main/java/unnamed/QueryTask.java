/*
 * Runs on call as a Callable: it first calls checkReady on the owner's runtime, then returns the
 * store's conditional user properties for the stored app id, origin and name.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * A task that queries conditional user properties by app id, origin and name.
 */
public final class QueryTask implements Callable {
    public final TaskHost owner;
    public final String appId;
    public final String origin;
    public final String name;

    public QueryTask(TaskHost owner, String appId, String origin, String name) {
        this.owner = owner;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        // The check runs before the store is read.
        TaskHost.getRuntime(owner).checkReady();
        return TaskHost.getRuntime(owner).getStore().getConditionalUserProperties(appId, origin, name);
    }
}
