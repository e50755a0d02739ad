/*
 * Abstract Runnable that adds no members, so subclasses must implement run().
 */
package unnamed;

public abstract class RunnableTask implements Runnable{

}
