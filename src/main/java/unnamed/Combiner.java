/*
 * Declares one operation that merges two objects into a single result.
 */
package unnamed;

public interface Combiner
{
    Object combine(final Object obj, final Object obj2);
}
