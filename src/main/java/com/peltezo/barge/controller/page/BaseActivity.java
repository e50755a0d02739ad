/*
 * Base for the app's screens: it holds the login session from AppPreferences, runs three RoboSpice
 * managers that are each bound to their own service class, and applies the stored language to the
 * activity's context. attachBaseContext runs before onCreate, so the language is read straight
 * from default shared preferences. The session object, by contrast, is only created in onCreate,
 * and onResume and onRelogin read it later. Each time the screen resumes it checks whether the
 * access token has gone while a session key remains; if so it shows SessionExpiredDialogFragment,
 * whose relogin callback clears the session and returns to the login screen.
 */
package com.peltezo.barge.controller.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.network.OnePortApiAuthSpiceService;
import com.peltezo.barge.controller.network.OnePortApiBargeSpiceService;
import com.peltezo.barge.controller.network.OnePortApiSpiceService;
import com.peltezo.barge.controller.page.login.LoginActivity_;

import unnamed.LocaleHelper;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;

public abstract class BaseActivity extends AppCompatActivity implements SessionExpiredDialogFragment.OnReloginListener {
    /**
     * Each manager is started in onStart and told to stop in onStop, so all three follow the
     * visible part of the activity lifecycle.
     */
    public com.octo.android.robospice.SpiceManager apiSpiceManager = new com.octo.android.robospice.SpiceManager(OnePortApiSpiceService.class);
    public com.octo.android.robospice.SpiceManager authSpiceManager = new com.octo.android.robospice.SpiceManager(OnePortApiAuthSpiceService.class);
    public com.octo.android.robospice.SpiceManager bargeSpiceManager = new com.octo.android.robospice.SpiceManager(OnePortApiBargeSpiceService.class);

    public com.octo.android.robospice.SpiceManager getApiSpiceManager() { return apiSpiceManager; }

    public com.octo.android.robospice.SpiceManager getAuthSpiceManager() {
        return authSpiceManager;
    }

    public com.octo.android.robospice.SpiceManager getBargeSpiceManager() { return bargeSpiceManager; }

    public AppPreferences session;

    /**
     * A stored session key with an empty access token counts as an expired session. When the key
     * itself is empty, as after clearSession, no dialog appears. This needs session, which
     * onCreate sets.
     */
    public void checkSessionTimeout() {
        String sessionKey = session.getSessionKey();
        String accessToken = session.getAccessToken();

        if (!sessionKey.isEmpty() && accessToken.isEmpty()) {
            SessionExpiredDialogFragment dialog = new SessionExpiredDialogFragment();
            dialog.show(getSupportFragmentManager(), "session_timeout");
        }
    }

    /**
     * Blanks all eleven stored session values. Because the session key becomes empty,
     * checkSessionTimeout shows nothing afterwards.
     */
    public void clearSession() {
        session.setCompanyId("");
        session.setUserId("");
        session.setPassword("");
        session.setSessionKey("");
        session.setAclUserId("");
        session.setCompanyCode("");
        session.setCompanyNameC("");
        session.setCompanyNameE("");
        session.setRefreshToken("");
        session.setAccessToken("");
        session.setUserCode("");
    }

    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(base);
        // Falls back to zh_TW when no language has been stored.
        String language = settings.getString("appLanguage", "zh_TW");
        super.attachBaseContext(LocaleHelper.wrapContext(base, language));
    }

    @Override
    public void onRelogin() {
        // The session is cleared before the login screen starts, and finish removes this screen so
        // Back does not return to it.
        clearSession();

        /* back to login */
        Intent loginIntent = new Intent(this, LoginActivity_.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because it needs the activity as context; every session method in this
        // class depends on it being set.
        session = AppPreferences.factory.create(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkSessionTimeout();
    }

    @Override
    public void onStart() {
        super.onStart();
        apiSpiceManager.start(this);
        authSpiceManager.start(this);
        bargeSpiceManager.start(this);
    }

    @Override
    public void onStop() {
        // shouldStop is called before super.onStop, the reverse of the order used in onStart.
        apiSpiceManager.shouldStop();
        authSpiceManager.shouldStop();
        bargeSpiceManager.shouldStop();
        super.onStop();
    }
}
