/*
 * Defers handing one event and its parameter set to the owner's processor until a thread runs this
 * task.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzeb;
import com.google.android.gms.internal.measurement.zzka;

/**
 * Runnable that passes an event and its parameters to the repository's processor.
 */
public final class AsyncEventTask implements Runnable {

    public final Repository owner;
    public final zzka event;
    public final zzeb params;

    public AsyncEventTask(Repository owner, zzka event, zzeb params) {
        this.owner = owner;
        this.event = event;
        this.params = params;
    }

    @Override
    public final void run() {
        // prepare is called on the owner's processor before process on each run, so every event is
        // handled after that preparation.
        Repository.getProcessor(owner).prepare();
        Repository.getProcessor(owner).process(event, params);
    }
}
