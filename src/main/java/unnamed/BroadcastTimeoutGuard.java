/*
 * Holds a broadcast's pending result open and schedules a `BroadcastTimeoutTask`, given this guard
 * and the intent, to run 9000 ms after construction. `finish` completes the pending result and
 * cancels the scheduled task, and does so only once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class BroadcastTimeoutGuard {
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final ScheduledFuture<?> timeoutFuture;
    /**
     * Guarded by this object's lock through the synchronized `finish`.
     */
    public boolean finished = false;

    public BroadcastTimeoutGuard(Intent intentToGuard,
                                  BroadcastReceiver.PendingResult pendingResultToGuard,
                                  ScheduledExecutorService executor) {
        intent = intentToGuard;
        pendingResult = pendingResultToGuard;
        timeoutFuture = executor.schedule(
                new BroadcastTimeoutTask(this, intentToGuard),
                9000, TimeUnit.MILLISECONDS);
    }

    /**
     * Repeated calls do nothing after the first. The cancel does not interrupt the timeout task if
     * it is already running.
     */
    public final synchronized void finish() {
        if (!finished) {
            pendingResult.finish();
            timeoutFuture.cancel(false);
            finished = true;
        }
    }
}
