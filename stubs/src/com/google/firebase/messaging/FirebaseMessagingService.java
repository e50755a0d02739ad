// Stand-in for Firebase Cloud Messaging (not on Maven Central): a plain Service with the callbacks the
// app's listener overrides. No messages arrive by themselves; a test or the system hands them in.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
