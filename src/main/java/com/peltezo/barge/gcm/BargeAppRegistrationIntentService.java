/*
 * Registers the device with the backend from a background IntentService. onHandleIntent reads
 * imei, android_id, model and os from the extras. Depending on the action, it either fetches a
 * Firebase token first or registers with an empty token. sendRegistration starts a SpiceManager,
 * maps the stored app language to a number, runs a DeviceRegistrationRequest and blocks on a latch
 * until the listener reports back. On success the token and the current app version code are
 * written to AppPreferences; on failure nothing is stored.
 */
package com.peltezo.barge.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.RegistrationHelper;
import com.peltezo.barge.controller.network.OnePortApiSpiceService;
import com.peltezo.barge.model.BargeAppResponse;

import java.util.concurrent.CountDownLatch;

import unnamed.DeviceRegistrationRequest;
import com.octo.android.robospice.request.listener.RequestListener;

public class BargeAppRegistrationIntentService extends IntentService {
    public static final String[] TOPICS = {
            "global"
    };
    public AppPreferences dataController;

    public BargeAppRegistrationIntentService() {
        super("BargeAppRegistrationIntentService");
    }

    public void registerWithToken(final String imei, final String android_id, final String model, final String os) {
        // Any exception from fetching the token or sending is printed and swallowed, so the intent
        // completes without registering.
        try {
            //register with token
            String token = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
            sendRegistration(token, android_id, imei, model, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerWithoutToken(final String imei, final String android_id, final String model, final String os) {
        try {
            // The empty string is sent as the token and, on success, is also stored as the
            // registration id.
            String token = "";
            sendRegistration(token, android_id, imei, model, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter order puts token and android_id before imei, unlike the register methods.
     * Those methods therefore pass their arguments through in a different order than they receive
     * them.
     */
    public final void sendRegistration(final String token,
                                  final String android_id,
                                  final String imei,
                                  final String model,
                                  final String os
    ) {
        SpiceManager spiceManager = new SpiceManager(OnePortApiSpiceService.class);
        if(!spiceManager.isStarted()) {
            spiceManager.start(getApplicationContext());
        }

        // The IntentService worker thread waits here, so onHandleIntent does not return before the
        // request ends. Both listener callbacks count the latch down.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BargeAppRegistrationIntentService.this);
            // The stored language defaults to "zh_TW"; any other value (en) maps to 1.
            String app_language = settings.getString(getResources().getString(R.string.pref_key_app_language), "zh_TW");
            // With no stored preference the lookup returns "zh_TW", so lang becomes 2, and "zh_CN"
            // gives 3.
            int lang = 1;
            switch (app_language) {
                case "zh_TW":
                    lang = 2;
                    break;
                case "zh_CN":
                    lang = 3;
                    break;
            }
            spiceManager.execute(new DeviceRegistrationRequest(token, android_id, imei, model, os, lang),
                    new RequestListener() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            latch.countDown();
                        }

                        @Override
                        public void onRequestSuccess(Object response) {
                            // The response is cast to BargeAppResponse, but handleResponse reads
                            // none of its contents; reaching success is what triggers saving the
                            // token and version.
                            handleResponse((BargeAppResponse) response);
                        }

                        public void handleResponse(final BargeAppResponse bargeAppResponse) {
                            dataController = AppPreferences.factory.create(BargeAppRegistrationIntentService.this.getApplicationContext());
                            dataController.setRegistrationId(token);
                            dataController.setAppVer(RegistrationHelper.getAppVersionCode(BargeAppRegistrationIntentService.this));
                            latch.countDown();
                        }
                    }
            );
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // shouldStop runs whether the wait ended normally or was interrupted.
        spiceManager.shouldStop();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if(intent == null) return;
        String action = intent.getAction();

        // Only these two actions send a request. Any other action, or an intent without extras,
        // finishes without registering.
        if ("registrationAction".equals(action)) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                registerWithToken(extras.getString("imei"), extras.getString("android_id"), extras.getString("model"), extras.getString("os"));
            }
        }

        if ("registrationWithoutTokenAction".equals(action)) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                registerWithoutToken(extras.getString("imei"), extras.getString("android_id"), extras.getString("model"), extras.getString("os"));
            }
        }
    }
}
