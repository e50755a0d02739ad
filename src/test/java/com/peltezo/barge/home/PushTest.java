/*
 * Covers the push path and the device registration it relies on. A fabricated message map goes
 * through the listener service, which posts one notification per new message id and puts the
 * message fields on the tap intent. That intent is then used to build home. The registration test
 * drains earlier service starts, fakes Play services and ANDROID_ID, and runs the registration
 * intent service by hand. It then checks the stub server and the preferences, and finally that an
 * identical second request starts nothing.
 */
package com.peltezo.barge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.RegistrationHelper;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.peltezo.barge.controller.page.home.MainFragment;
import com.peltezo.barge.gcm.BargeAppFcmListenerService;
import com.peltezo.barge.gcm.BargeAppRegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push becomes a notification that opens home with its extras; the device registration it needs. */
public class PushTest extends AppTestBase {

    /**
     * Only the id and the text vary. The type, terminal and content fields stay fixed so the tap
     * intent's extras can be checked against known values.
     */
    private static RemoteMessage message(String msgid, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("message", text);
        data.put("msgid", msgid);
        data.put("messagetype", "2");
        data.put("terminalid", "1");
        data.put("contentid", "42");
        return new RemoteMessage("sender", data);
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensHome() throws Exception {
        // The last id is a static field, so it outlives a single test; clearing it stops an
        // earlier test's id from suppressing m1.
        BargeAppFcmListenerService.lastMessageId = null;
        BargeAppFcmListenerService service = Robolectric.setupService(BargeAppFcmListenerService.class);
        service.onMessageReceived(message("m1", "Berth changed"));
        // M1 differs from m1 only by case, yet the count stays at 1, so the repeat check ignores
        // case.
        service.onMessageReceived(message("M1", "Berth changed"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("駁船", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Berth changed", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The count rises to 2, so a new id gets its own notification instead of replacing the
        // first.
        service.onMessageReceived(message("m2", "Second"));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity_.class.getName(), tap.getComponent().getClassName());
        // The message field messagetype is carried under the extra name MessageType, while
        // terminalid and contentid keep their names.
        assertEquals("2", tap.getStringExtra("MessageType"));
        assertEquals("1", tap.getStringExtra("terminalid"));
        assertEquals("42", tap.getStringExtra("contentid"));

        signIn("ALPHA", "OPS01", "alpha123");
        // Building home from the tap intent keeps contentid in the activity's contentId field and
        // shows MainFragment.
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class, tap).setup().get();
        idleFor(50);
        assertEquals("42", home.contentId);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
    }

    @Test
    public void registrationSendsDeviceIdAndLanguageThroughTheIntentService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each call pops one recorded start and returns null when none are left, so the empty loop
        // drains them all.
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own registration (no Play services here) is not this test's subject
        }
        // An enabled package with the Play services name makes registration take its registering
        // branch instead of skipping.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new android.content.pm.ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The server stores the registration under this id, which is why the lookup below uses
        // a1b2c3.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppPreferences prefs = AppPreferences.factory.create(app);
        // zh_CN reaches the server as Language 3; the settings tests show en as 1.
        prefs.setAppLanguage("zh_CN");

        new RegistrationHelper(app).registerDevice(false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("registrationAction", started.getAction());
        // The recorded intent is not run by itself, so the service is built with it and started
        // with flags 0 and start id 1.
        Robolectric.buildService(BargeAppRegistrationIntentService.class, started).create().startCommand(0, 1);
        // The token arrives asynchronously, so this polls until it is stored, with a limit of
        // 10000.
        idleUntil(() -> !prefs.getRegistrationId().isEmpty(), 10000);

        JsonObject device = serverState().getAsJsonObject("registrations").getAsJsonObject("a1b2c3");
        assertEquals(3, device.get("Language").getAsInt());
        assertEquals(prefs.getRegistrationId(), device.get("DeviceCode").getAsString());
        // The stored version, 264, and a non-empty uuid are the registration's local record.
        assertEquals(264, prefs.getAppVer());
        assertFalse(prefs.getUuid().isEmpty());

        // A later start with the same version and the token stored registers no more.
        while (shadowOf(app).getNextStartedService() != null) {
            // the spice service the registration bound
        }
        new RegistrationHelper(app).registerDevice(false);
        // Null means that second request recorded no service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
