/*
 * Declares a final class with no state and a public no-argument constructor.
 */
package unnamed;

public final class EmptyMarker {
    public EmptyMarker() {}
}
