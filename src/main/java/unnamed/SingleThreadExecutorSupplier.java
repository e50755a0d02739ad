/*
 * Makes executors that each use exactly one thread, whatever poolSize and mode are passed in. Both
 * results are wrapped as unconfigurable, so callers cannot cast them back to change pool sizes or
 * timeouts.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutorSupplier implements ExecutorFactory {
  @Override
  public final ScheduledExecutorService newScheduledExecutor(int poolSize, ThreadFactory threadFactory, int mode) {
    // poolSize and mode are ignored; the scheduled pool always has one core thread.
    return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
  }
  
  @Override
  public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int mode) {
    // The queue is unbounded, so submitted tasks wait in order and are never rejected for lack of
    // room.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
    // The single thread ends after 60 idle seconds and a new one is started for the next task.
    executor.allowCoreThreadTimeOut(true);
    return Executors.unconfigurableExecutorService(executor);
  }
}
