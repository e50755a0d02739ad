/*
 * Wraps a Runnable so the thread that runs it first gets its priority set through
 * Process.setThreadPriority; nothing restores the old priority afterwards.
 */
package unnamed;

import android.os.Process;

/**
 * 带有优先级的任务。
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    public final void run() {
        Process.setThreadPriority(this.priority);
        this.task.run();
    }
}
