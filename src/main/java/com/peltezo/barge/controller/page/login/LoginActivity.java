/*
 * Runs the first-start sequence in fragment_container, with each step reporting back through its
 * listener interface. The disclaimer's onAccept leads to the tutorial, onTutorialFinished to the
 * login form, and onLoginSuccess to the home screen. Every step goes through showStep, which sets
 * the title and replaces the container.
 */
package com.peltezo.barge.controller.page.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.controller.page.home.MainActivity_;

/**
 * The launcher. On a first start it shows the disclaimer, then the tutorial; finishing the tutorial
 * stores finishOnboard, so later starts go straight to the login form. A good login opens the home
 * screen.
 */
public class LoginActivity extends BaseActivity implements DisclaimerFragment.DisclaimerListener,
        TutorialFragment.TutorialListener, LoginFragment.LoginListener {
    /**
     * Holds the finishOnboard flag read at start and set after the tutorial.
     */
    public AppPreferences userSession;

    public void setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // A step restored after re-creation is kept; only an empty container gets the first step.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            if (userSession.isFinishOnboard()) {
                showStep(LoginFragment_.builder().build(), R.string.app_name);
            } else {
                showStep(DisclaimerFragment_.builder().build(), R.string.disclaimer__title);
            }
        }
    }

    /**
     * Replace without a back stack, so back leaves the activity instead of returning to an earlier
     * step.
     */
    public void showStep(Fragment fragment, int titleResId) {
        setTitle(titleResId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onAccept() {
        showStep(TutorialFragment_.builder().build(), R.string.tutorial__title);
    }

    @Override
    public void onDecline() {
        // Declining closes the launcher; finishOnboard stays unset, so the disclaimer shows again
        // next time.
        finish();
    }

    @Override
    public void onTutorialFinished() {
        // Saved before the login form appears, so a later start skips disclaimer and tutorial even
        // if login never succeeds.
        userSession.setFinishOnboard(true);
        showStep(LoginFragment_.builder().build(), R.string.app_name);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity_.class));
        // Finishing here keeps back on the home screen from returning to the login form.
        finish();
    }
}
