package com.peltezo.barge.gcm;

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
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    }
}
