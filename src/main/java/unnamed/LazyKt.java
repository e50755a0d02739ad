/*
 * Builds a synchronized lazy value from an initializer that must not be null.
 */
package unnamed;

public abstract class LazyKt
{
    public static Lazy lazy(final Function0 initializer) {
        Preconditions.checkNotNull(initializer, "initializer");
        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }
}
