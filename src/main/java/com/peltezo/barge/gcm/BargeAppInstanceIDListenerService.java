package com.peltezo.barge.gcm;

import com.android.volley.e;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Reacts to instance id token refreshes by reading the new token.
 */
public class BargeAppInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the instance ID token is refreshed.
     */
    @Override
    public void f() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.b().c();
        String tag = e.a;
        new StringBuilder().append("Refreshed token: ").append(refreshedToken);
    }
}
