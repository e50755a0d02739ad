/*
 * Turns incoming Firebase data messages into system notifications that open the main screen.
 * onMessageReceived ignores messages without a data payload and pulls out the message, msgid,
 * messagetype, terminalid, contentid and badge fields. It drops a message whose msgid repeats the
 * one seen just before, and passes the fields to showNotification. showNotification builds an
 * intent for MainActivity_ that carries the type, terminal and content ids, and wraps it in a
 * one-shot PendingIntent. It then creates a high-importance channel and posts the notification on
 * it.
 */
package com.peltezo.barge.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import java.util.Map;

public class BargeAppFcmListenerService extends FirebaseMessagingService {

    public static final String TAG = "BargeAppGcmLisService";

    /**
     * Holds only the most recent msgid and is shared across the process. An id is suppressed only
     * when it matches the immediately previous message, so an earlier id that comes back after a
     * different one is shown again.
     */
    public static String lastMessageId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();

        if (remoteMessage.getData().size() > 0) {
            String message = null;
            String msgid = null;
            String messagetype = null;
            String terminalid = null;
            String contentid = null;
            String badge = null;

            Map<String, String> bundle = remoteMessage.getData();
            message = bundle.get("message");
            msgid = bundle.get("msgid");
            messagetype = bundle.get("messagetype");
            terminalid = bundle.get("terminalid");
            contentid = bundle.get("contentid");
            badge = bundle.get("badge");

            // A message without a msgid is always shown and leaves the stored id unchanged. The
            // comparison ignores case, so "AB1" arriving after "ab1" counts as a repeat.
            if (msgid != null) {
                if (lastMessageId != null && msgid.equalsIgnoreCase(lastMessageId)) {
                    return;
                }
                lastMessageId = msgid;
            }

            showNotification(message, msgid, messagetype, terminalid, contentid, badge);
            Log.i(TAG, "Received: " + bundle.toString());
        }
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
        Log.e(TAG, "msgId : " + msgId);
        e.printStackTrace();
    }

    public final void showNotification(String message, String msgId, String messagetype, String terminalid, String contentid, String badge) {
        Intent intent = new Intent(this, MainActivity_.class);
        // CLEAR_TOP closes any activities above an existing MainActivity_ in the task, so the tap
        // lands on the main screen instead of stacking it again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MessageType", messagetype);
        intent.putExtra("terminalid", terminalid);
        intent.putExtra("contentid", contentid);
        // A random value from 1 to 10000 serves as both the PendingIntent request code and the
        // notification id. Successive notifications therefore usually get their own entry and
        // intent instead of replacing the previous one.
        int requestCode = (int) (Math.random() * 10000.0) + 1;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // createNotificationChannel with an id that already exists keeps a single channel, so
        // calling it for each notification does not add channels.
        String channelId = "Multiple_Login_Channel";
        String description = "NOTIFICATION";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, description, importance);

        // Configure the notification channel.
        mChannel.setDescription("DESCRIPTION");

        mChannel.setShowBadge(true);
        mNotificationManager.createNotificationChannel(mChannel);

        // The title is always the app name and the payload's message becomes the body text.
        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setBadgeIconType(Notification.BADGE_ICON_LARGE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .build();

        mNotificationManager.notify(requestCode, notification);
    }
}
