/*
 * Exercises the login form against the stub server. Each test marks onboarding done, builds
 * LoginActivity_, fills all three fields and clicks sign-in. A valid login is awaited through the
 * stored access token, then the session fields and the start of home are checked. Invalid input is
 * checked through each TextInputLayout's error text. A wrong password waits for the server's
 * rejection.
 */
package com.peltezo.barge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.controller.page.login.LoginActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login form against the stub server's auth and barge hosts. */
public class LoginTest extends AppTestBase {
    private LoginActivity_ activity;
    private AppPreferences session;

    @Before
    public void openLogin() {
        // This reads the same preference store the activity writes, so it shows what the login
        // saved.
        session = AppPreferences.factory.create(RuntimeEnvironment.getApplication());
        session.setFinishOnboard(true);
        activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    /**
     * Every field is overwritten on each call, so one submit's values never carry into the next.
     */
    private void submit(String company, String user, String password) {
        ((EditText) activity.findViewById(R.id.company_id)).setText(company);
        ((EditText) activity.findViewById(R.id.user_id)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    private CharSequence error(int layoutId) {
        // getError gives null when no error is set, which the assertions use to show a field
        // passed.
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensHome() throws Exception {
        // The login screen shows 2.6.4 as its version.
        assertTrue(texts(activity).contains("2.6.4"));
        submit("ALPHA", "OPS01", "alpha123");
        // The login completes asynchronously, so this polls until a token is saved, with a limit
        // of 10000.
        idleUntil(() -> !session.getAccessToken().isEmpty(), 10000);
        assertEquals("ALPHA", session.getCompanyId());
        assertEquals("OPS01", session.getUserId());
        // The stub server's session key is stored as it was returned.
        assertEquals("dummy_session_key", session.getSessionKey());
        assertFalse(session.getRefreshToken().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowErrors() throws Exception {
        String required = activity.getString(R.string.login__error_field_required);
        submit("", "", "");
        assertEquals(required, error(R.id.company_id_layout));
        assertEquals(required, error(R.id.user_id_layout));
        assertEquals(required, error(R.id.password_layout));

        // x is non-empty, so only the user id is flagged, and the null checks show the earlier
        // errors were cleared.
        submit("ALPHA", "", "x");
        assertNull(error(R.id.company_id_layout));
        assertEquals(required, error(R.id.user_id_layout));
        assertNull(error(R.id.password_layout));

        submit("ALPHA", "OPS01", "");
        assertEquals(required, error(R.id.password_layout));
        assertNull(error(R.id.user_id_layout));

        // All fields are filled, so local checks pass and the server decides. String.valueOf turns
        // a still-null error into "null", so the wait keeps polling.
        submit("ALPHA", "OPS01", "wrong");
        String incorrect = activity.getString(R.string.login__error_incorrect_credentials);
        idleUntil(() -> incorrect.contentEquals(String.valueOf(error(R.id.password_layout))), 10000);
        // A rejected login stores no session key and starts no activity.
        assertTrue(session.getSessionKey().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
