/*
 * Runnable that gets the host's worker through TaskHost.getWorker, prepares it, then dispatches
 * the stored request with its callback.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzeb;
import com.google.android.gms.internal.measurement.zzka;

public final class FlushAndDispatchTask implements Runnable {
    public final TaskHost host;
    public final zzka request;
    public final zzeb callback;

    public FlushAndDispatchTask(TaskHost host, zzka request, zzeb callback) {
        this.host = host;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Prepare runs before dispatch, and getWorker is called separately for each step.
        TaskHost.getWorker(this.host).prepare();
        TaskHost.getWorker(this.host).dispatch(this.request, this.callback);
    }

}
