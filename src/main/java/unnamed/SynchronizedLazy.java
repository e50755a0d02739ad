/*
 * Computes a value once, on the first getValue, and caches it, guarding the computation with a
 * lock that defaults to the instance itself. Serializing the object writes an InitializedLazyImpl
 * holding the computed value instead.
 */
package unnamed;

import java.io.Serializable;

import kotlin.InitializedLazyImpl;

public final class SynchronizedLazy implements Lazy, Serializable {
    /**
     * Volatile so the unlocked read in getValue sees a value written under the lock by another
     * thread.
     */
    public volatile Object _value;
    public Function0 initializer;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer, Object lock) {
        Preconditions.requireNonNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Function0 function0, Object obj, int i, DefaultConstructorMarker marker) {
        // When bit value 2 of the mask is set, obj is ignored and the lock becomes the instance
        // itself; for example, a mask of 2 gives the instance as lock, and 0 uses obj.
        this(function0, (i & 2) != 0 ? null : obj);
    }

    @Override
    public Object getValue() {
        Object _v1 = this._value;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return _v1;
        }
        // Checks again under the lock, so only one thread runs the initializer. If it throws, the
        // value stays uninitialized and the next call tries again.
        synchronized (this.lock) {
            Object _v2 = this._value;
            if (_v2 == UNINITIALIZED_VALUE.INSTANCE) {
                Function0 function0 = this.initializer;
                Preconditions.checkNotNull(function0);
                _v2 = function0.invoke();
                this._value = _v2;
                // Dropping the initializer lets whatever it captured be freed once the value
                // exists.
                this.initializer = null;
            }
            return _v2;
        }
    }

    public boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        // Does not force initialization; it only reports the value when one exists.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Calls getValue, so serializing an uninitialized instance runs the initializer first.
        return new InitializedLazyImpl(getValue());
    }
}
