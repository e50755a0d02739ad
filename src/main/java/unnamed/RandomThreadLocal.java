/*
 * Supplies each thread with its own Random, created the first time that thread calls get().
 */
package unnamed;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {

    @Override
    public Random initialValue() {
        return new Random();
    }

}
