/*
 * Callable that first calls f0 on what m30.K yields for the owner, then makes a second m30.K call
 * and returns T().X of the request's b.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzeb;

import java.util.concurrent.Callable;

public final class BatchUploadTask implements Callable {
    public final zzeb request;
    public final m30 owner;

    public BatchUploadTask(m30 owner, zzeb request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object call() {
        m30.K(this.owner).f0();
        return m30.K(this.owner).T().X(this.request.b);
    }
}
