/*
 * Checks how the home screen ends a session. With a signed-in user and an access token, no dialog
 * tagged "session_timeout" exists. Once the stored access token is emptied, a newly built home
 * activity shows that dialog, and its positive button returns to login. The logout row of the
 * drawer footer has the same effect. assertBackAtLogin holds the shared end state: the session
 * key, refresh token and user id are all empty strings, the next started activity is
 * LoginActivity_, and the home activity is finishing.
 */
package com.peltezo.barge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.controller.page.login.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A session key without an access token shows the session dialog, whose button (like logout) clears it and returns to login. */
public class SessionTest extends AppTestBase {

    private static void assertBackAtLogin(MainActivity_ activity, AppPreferences session) {
        // Each cleared value is expected as "" rather than null.
        assertEquals("", session.getSessionKey());
        assertEquals("", session.getRefreshToken());
        assertEquals("", session.getUserId());
        // getNextStartedActivity consumes the recorded intent, so this helper can be called only
        // once per started activity.
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void droppedTokenShowsSessionDialogWhichReturnsToLogin() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        AppPreferences session = AppPreferences.factory.create(RuntimeEnvironment.getApplication());
        MainActivity_ fine = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // This control activity still has its token, which shows that the dialog below comes from
        // the emptied token and not from signing in.
        assertNull(fine.getSupportFragmentManager().findFragmentByTag("session_timeout"));

        // Only the access token is emptied; the session key stays, and that is the case the dialog
        // handles.
        session.setAccessToken("");
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(50);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("session_timeout");
        assertTrue(dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
        assertBackAtLogin(activity, session);
    }

    @Test
    public void logoutFromTheDrawerClearsTheSession() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(50);
        RecyclerView footer = activity.findViewById(R.id.nav_footer_recycler_view);
        // Adapter position 2 of the footer list is the row whose click logs out; the holder exists
        // only because the drawer footer has been laid out.
        footer.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertBackAtLogin(activity, AppPreferences.factory.create(RuntimeEnvironment.getApplication()));
    }
}
