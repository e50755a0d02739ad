/*
 * Registers the device through the parent registration service after wiring in its preferences
 * controller. onCreate sets dataController before the parent's onCreate runs. onHandleIntent reads
 * one of two action strings and four device extras, then calls the matching parent method. The
 * nested IntentBuilder writes those same action strings and extra keys, so builder and handler
 * must change together.
 */
package com.peltezo.barge.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import com.peltezo.barge.controller.AppPreferences;

public final class BargeAppRegistrationIntentService_
        extends BargeAppRegistrationIntentService {
    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    private void initRegistrar() {
        dataController = AppPreferences.factory.create(this);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so dataController is already set when the parent's onCreate
        // executes.
        initRegistrar();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The actions are handled here alone; the parent's own handling would register again.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // This string must equal the one IntentBuilder.registerWithToken sets, or a built intent
        // falls through and does nothing.
        if ("registrationAction".equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key yields null from getString, so registerWithToken can receive null for
                // any of these four values.
                String imei = extras.getString("imei");
                String androidId = extras.getString("android_id");
                String model = extras.getString("model");
                String os = extras.getString("os");
                super.registerWithToken(imei, androidId, model, os);
                // Returning here keeps the second action check from running. If this action
                // arrives with null extras, it falls to the check below, which cannot match, so
                // nothing is registered.
                return;
            }
        }
        if ("registrationWithoutTokenAction".equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                String imei = extras.getString("imei");
                String androidId = extras.getString("android_id");
                String model = extras.getString("model");
                String os = extras.getString("os");
                // If extras are null for this action, the method ends without registering.
                super.registerWithoutToken(imei, androidId, model, os);
            }
        }
    }

    /** Builds the intent that starts this service with a registration action and device extras. */
    public static class IntentBuilder extends ServiceIntentBuilder<IntentBuilder> {
        public IntentBuilder(Context context) {
            // The intent targets this subclass, not the parent, so the preferences setup in
            // onCreate runs.
            super(context, BargeAppRegistrationIntentService_.class);
        }

        public IntentBuilder registerWithToken(String imei, String android_id, String device_model, String os) {
            action("registrationAction");
            super.extra("imei", imei);
            super.extra("android_id", android_id);
            // The key is "model", not the parameter name, because onHandleIntent reads "model".
            super.extra("model", device_model);
            super.extra("os", os);
            return this;
        }

        public IntentBuilder registerWithoutToken(String imei, String android_id, String device_model, String os) {
            action("registrationWithoutTokenAction");
            super.extra("imei", imei);
            super.extra("android_id", android_id);
            super.extra("model", device_model);
            super.extra("os", os);
            return this;
        }
    }
}
