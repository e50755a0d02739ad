/*
 * Each test begins signed in, on home, with footer entry 0 tapped so SettingFragment fills
 * main_content. Changing the language or push setting makes settings start a fresh MainActivity_
 * with refresh, language and receivePush extras and finish the current one. restart checks that
 * intent, builds the new home from it, and waits for the stub server to hold device settings. The
 * last test checks the title and version text, and that the disclaimer screen opens.
 */
package com.peltezo.barge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.controller.page.setting.DisclaimerActivity_;
import com.peltezo.barge.controller.page.setting.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Settings, opened from the drawer's footer: language, push, the version and the disclaimer. */
public class SettingsTest extends AppTestBase {
    /**
     * restart replaces this with the rebuilt activity, so later reads such as texts(home) see the
     * new one.
     */
    private MainActivity_ home;
    private SettingFragment settings;

    @Before
    public void openSettings() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(50);
        ((RecyclerView) home.findViewById(R.id.nav_footer_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(50);
        settings = (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The restart Settings asked for, run; returns the device settings the stub server then holds. */
    private JsonObject restart(int refresh, int language, int receivePush) throws Exception {
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());
        assertEquals(refresh, restart.getIntExtra("refresh", -1));
        assertEquals(language, restart.getIntExtra("language", -1));
        assertEquals(receivePush, restart.getIntExtra("receivePush", -1));
        assertTrue(home.isFinishing());
        home = Robolectric.buildActivity(MainActivity_.class, restart).setup().get();
        // Any exception counts as not ready, so a settings object that is absent or unreadable
        // keeps the poll going until the 10000 limit.
        idleUntil(() -> { try { return serverState().getAsJsonObject("settings").entrySet().size() > 0; } catch (Exception e) { return false; } }, 10000);
        // Only the first entry is returned, which is this device's entry as long as one device has
        // sent settings.
        return serverState().getAsJsonObject("settings").entrySet().iterator().next().getValue().getAsJsonObject();
    }

    @Test
    public void languageSwitchRestartsHomeInThatLanguage() throws Exception {
        ListPreference language = settings.findPreference("appLanguage");
        // callChangeListener only runs the fragment's listener and reports acceptance. setValue is
        // what persists en, and the next line reads that back.
        assertTrue(language.callChangeListener("en"));
        language.setValue("en");
        assertEquals("en", AppPreferences.factory.create(RuntimeEnvironment.getApplication()).getAppLanguage());
        // Switching to en asks for refresh 1, language 2 and receivePush 1, while the server
        // records Language 1.
        JsonObject device = restart(1, 2, 1);
        assertTrue(texts(home).contains("Vessel Schedule"));
        assertEquals(1, device.get("Language").getAsInt());
        // Push was left on, so HITNotify stays 1.
        assertEquals(1, device.get("HITNotify").getAsInt());
    }

    @Test
    public void pushSwitchRestartsHomeAndSendsTheChoice() throws Exception {
        CheckBoxPreference push = settings.findPreference("receivePush");
        assertTrue(push.isChecked());
        assertTrue(push.callChangeListener(false));
        // Turning push off asks for refresh 2, language 0 and receivePush 0. The server keeps
        // Language 2 and gets 0 for both notify flags.
        JsonObject device = restart(2, 0, 0);
        assertEquals(2, device.get("Language").getAsInt());
        assertEquals(0, device.get("HITNotify").getAsInt());
        assertEquals(0, device.get("ACTNotify").getAsInt());
    }

    @Test
    public void showsVersionAndOpensDisclaimer() {
        assertEquals("設定", home.getTitle().toString());
        // Settings shows 2.4.6 as its version text.
        assertTrue(texts(home).contains("2.4.6"));
        settings.findPreference("disclaimer").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DisclaimerActivity_.class.getName(), open.getComponent().getClassName());
        // The disclaimer is built from the recorded intent so its text can be read.
        DisclaimerActivity_ disclaimer = Robolectric.buildActivity(DisclaimerActivity_.class, open).setup().get();
        assertTrue(texts(disclaimer).contains("免責聲明"));
        assertTrue(texts(disclaimer).stream().anyMatch(t -> t.startsWith("本應用程式提供")));
    }
}
