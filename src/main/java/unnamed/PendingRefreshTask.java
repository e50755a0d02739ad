/*
 * When run, passes null to CacheUtil.setPending for the owner's cache and then calls
 * CacheUtil.refresh on it, in that order.
 */
package unnamed;

public final class PendingRefreshTask implements Runnable {
    public final CacheOwner owner;

    public PendingRefreshTask(CacheOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CacheUtil.setPending(this.owner.cache, null);
        CacheUtil.refresh(this.owner.cache);
    }
}
