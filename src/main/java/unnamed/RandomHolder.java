/*
 * Gives each holder its own RandomThreadLocal, so every thread calling through it gets a separate
 * Random.
 */
package unnamed;

public final class RandomHolder extends BaseHolder {
    public final RandomThreadLocal random = new RandomThreadLocal();

}
