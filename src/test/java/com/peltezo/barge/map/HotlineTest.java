/*
 * Checks the terminal hotline screen opened from the home drawer. One test reads the bound list
 * rows, clicks a phone number and checks the dial intent. The other reopens the screen before and
 * after the "appLanguage" preference is set to "en" and compares the resource that the first row's
 * logo was built from.
 */
package com.peltezo.barge.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.hotline.HotlineFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HotlineTest extends DrawerTestBase {

    /** The hotlines list every terminal's phones; tapping one opens the dialer with its number. */
    @Test
    public void tappingPhoneOpensDialer() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        openFromDrawer(R.id.nav_hotline, HotlineFragment_.class, "碼頭熱線", "駁船控制中心", "5550 0101", "客戶服務", "5550 0601");

        RecyclerView list = home.findViewById(R.id.support_recycler_view);
        // The tall screen of DrawerTestBase lets all four terminal rows bind, so getChildCount
        // equals the number of terminals.
        assertEquals(4, list.getChildCount());
        ViewGroup phones = list.getChildAt(1).findViewById(R.id.phone_number_layout);
        View secondPhone = phones.getChildAt(1);
        assertEquals("5550 0202", ((TextView) secondPhone.findViewById(R.id.phone_number)).getText().toString());
        // The phone numbers of a row are children of one layout; child 1 of row 1 is that
        // terminal's second number.
        secondPhone.performClick();

        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI drops the space of the shown number, so "5550 0202" becomes "tel:55500202".
        assertEquals("tel:55500202", dial.getDataString());
    }

    /** The HIT logo is the English one only in English; the other languages show the Chinese one. */
    @Test
    public void hitLogoFollowsLanguage() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        assertEquals(R.drawable.ic_hit_cn, firstLogo("碼頭熱線"));
        // commit writes synchronously, so the next screen opened reads the new language.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appLanguage", "en").commit();
        // After the switch both the title and the logo come out in English, which shows that the
        // screen was rebuilt with the new language.
        assertEquals(R.drawable.ic_hit_new, firstLogo("Terminal Hotlines"));
    }

    /**
     * Reopens the hotline screen each time, so the logo reflects the language in effect when it
     * opened.
     */
    private int firstLogo(String title) throws InterruptedException {
        openFromDrawer(R.id.nav_hotline, HotlineFragment_.class, title);
        RecyclerView list = home.findViewById(R.id.support_recycler_view);
        ImageView logo = list.getChildAt(0).findViewById(R.id.company_logo);
        // The Robolectric shadow of the drawable records the resource id it was loaded from, which
        // is what gets compared.
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }
}
