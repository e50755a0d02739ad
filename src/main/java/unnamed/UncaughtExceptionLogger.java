package unnamed;

/**
 * Hands uncaught exceptions to the owner for reporting under the given tag.
 */
public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final LogOwner owner;
    public final String tag;

    public UncaughtExceptionLogger(LogOwner owner, String tag) {
        this.owner = owner;
        // A tag rejected by validate leaves no handler built.
        Checks.validate(tag);
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(Thread t, Throwable e) {
        owner.getHost().getLogger().error(tag, e);
    }
}
