/*
 * Single-method contract that turns a TaskRequest into a result Object.
 */
package unnamed;

public interface Transformer {
    Object transform(TaskRequest task);
}
