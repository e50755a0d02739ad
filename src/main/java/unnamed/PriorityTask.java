/*
 * FutureTask that compares by preference first and then by an index drawn at construction from the
 * counter g30.I(), so among tasks with equal preference the one created earlier sorts first. A
 * failed computation passes the task name and throwable to owner.b().G().d before the future
 * records the failure.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 具有优先级的任务。
 */
public final class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
    public final long index;
    public final boolean preferred;
    public final String name;
    public final g30 owner;

    public PriorityTask(g30 owner, Runnable runnable, boolean preferred, String name) {
        super(runnable, null);
        this.owner = owner;
        bl.h(name);
        // getAndIncrement hands out increasing indexes; e.g. two non-preferred tasks built with
        // indexes 7 and 8 sort 7 first.
        this.index = g30.I().getAndIncrement();
        this.name = name;
        this.preferred = false;
        // An index of Long.MAX_VALUE is passed on to owner.b().G().a, and the task is still built.
        if (index == Long.MAX_VALUE) {
            owner.b().G().a("Tasks index overflow");
        }
    }

    public PriorityTask(g30 owner, Callable<T> callable, boolean preferred, String name) {
        super(callable);
        this.owner = owner;
        bl.h(name);
        this.index = g30.I().getAndIncrement();
        this.name = name;
        this.preferred = preferred;
        if (index == Long.MAX_VALUE) {
            owner.b().G().a("Tasks index overflow");
        }
    }

    /**
     * The owner sees the failure before FutureTask stores it; get then throws it wrapped in an
     * ExecutionException.
     */
    public final void setException(Throwable th) {
        this.owner.b().G().d(this.name, th);
        super.setException(th);
    }

    public final int compareTo(PriorityTask<?> priorityTask) {
        if (this.preferred != priorityTask.preferred) {
            // Preference outranks index: a preferred task gives -1 against a non-preferred one
            // whatever their indexes, so it sorts first in ascending order.
            return priorityTask.preferred ? 1 : -1;
        } else if (this.index < priorityTask.index) {
            return -1;
        } else {
            if (this.index > priorityTask.index) {
                return 1;
            }
            // Equal indexes arise when a task is compared with itself or the counter repeats a
            // value; either way the index goes to H().d and the result is a tie.
            this.owner.b().H().d("Two tasks share the same index. index", this.index);
            return 0;
        }
    }
}
