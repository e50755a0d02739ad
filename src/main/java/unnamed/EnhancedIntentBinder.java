/*
 * Binder given to clients of a service in the same app. It refuses callers whose uid differs from
 * this process, then either finishes the incoming guard at once or queues a task to handle it
 * later.
 */
package unnamed;

import android.os.Binder;
import android.util.Log;

import com.google.firebase.iid.zzb;

public final class EnhancedIntentBinder extends Binder {

    public final zzb service;

    public EnhancedIntentBinder(zzb service) {
        this.service = service;
    }

    /** Static accessor for the bound service. */
    public static zzb getService(EnhancedIntentBinder enhancedIntentBinder) {
        return enhancedIntentBinder.service;
    }

    /** Processes a message that was sent to us. */
    public final void dispatchIntent(BroadcastTimeoutGuard intent) {
        // Outside a binder transaction getCallingUid returns this process's own uid, so direct
        // local calls pass this check.
        if (android.os.Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }

        Log.isLoggable("EnhancedIntentService", Log.DEBUG);
        boolean processedIntent = service.d(intent.intent);

        // When the service's call returns false, the guard is left open for the queued task.
        if (processedIntent) {
            intent.finish();
            return;
        }

        Log.isLoggable("EnhancedIntentService", Log.DEBUG);

        service.b.execute(new QueuedIntentTask(this, intent));
    }
}
