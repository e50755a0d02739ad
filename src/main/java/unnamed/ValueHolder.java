/*
 * Declares a refreshable value source that gives access to its current value and to a Handle.
 */
package unnamed;

public interface ValueHolder extends Refreshable, ValueFunction {

    Handle getHandle();

    Object get();

    public interface Handle extends Marker, ValueFunction {
    }
}
