/*
 * Walks the first start of the login screen through Robolectric. The disclaimer's accept button
 * stays disabled until the agree box is ticked, and accepting leads to a three-page tutorial
 * pager. Finishing the tutorial stores the onboarding flag in AppPreferences and shows the sign-in
 * form, and a second activity built afterwards goes straight to that form. Declining finishes the
 * activity and stores nothing.
 */
package com.peltezo.barge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.login.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Onboarding: the disclaimer (accept gated by the agree box, decline leaves), tutorial, then login; stored once. */
public class OnboardingTest extends AppTestBase {

    @Test
    public void firstStartRunsDisclaimerThenTutorialThenLogin() throws Exception {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertTrue(texts(activity).contains("我已閱讀並同意以上條款"));
        View accept = activity.findViewById(R.id.accept_disclaimer);
        // The accept button starts disabled, and only the click on the agree box below enables it.
        assertFalse(accept.isEnabled());
        activity.findViewById(R.id.accept_confirm).performClick();
        assertTrue(accept.isEnabled());
        accept.performClick();
        // Accepting switches to the tutorial after the click, so the test idles 50 ms before it
        // looks up the pager.
        idleFor(50);

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // On page 0 the back button is INVISIBLE rather than GONE, so it still takes its place in
        // the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_btn).getVisibility());
        activity.findViewById(R.id.next_btn).performClick();
        activity.findViewById(R.id.next_btn).performClick();
        idleFor(50);
        // Two next clicks from page 0 reach page 2, the last of the adapter's three, and only
        // there is the finish button visible.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_btn).getVisibility());
        activity.findViewById(R.id.prev_btn).performClick();
        // Back from page 2 lands on page 1, so one more next is needed before finish can be
        // pressed.
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.next_btn).performClick();
        activity.findViewById(R.id.finish_btn).performClick();
        idleFor(50);

        // The flag is read through a new AppPreferences instance, so the check covers what was
        // stored and not just what the screen shows.
        assertTrue(AppPreferences.factory.create(RuntimeEnvironment.getApplication()).isFinishOnboard());
        assertTrue(activity.findViewById(R.id.sign_in_button).isShown());

        // the next start goes straight to the login form
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertTrue(again.findViewById(R.id.sign_in_button).isShown());
    }

    @Test
    public void declineLeaves() {
        ActivityController<LoginActivity_> c = Robolectric.buildActivity(LoginActivity_.class).setup();
        c.get().findViewById(R.id.decline_disclaimer).performClick();
        assertTrue(c.get().isFinishing());
        // Declining finishes the activity and leaves the onboarding flag false.
        assertFalse(AppPreferences.factory.create(RuntimeEnvironment.getApplication()).isFinishOnboard());
    }
}
