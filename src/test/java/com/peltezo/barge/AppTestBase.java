package com.peltezo.barge;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against its own stub server: the app's hosts point at it through the barge.server
 * setting, and RoboSpice's services are bound for real (robolectric.bindRealServices in the pom).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    /** The home screen the last openFromDrawer started. */
    protected static ActivityController<MainActivity_> homeScreen;
    /**
     * This is static so that the static start() can register screens. The list is emptied after
     * every test.
     */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startStubServer() throws Exception {
        // Port 0 lets the server take any free port, so tests do not clash with each other or with
        // the fixed 8080 of AppStart.
        server = StubServer.start(0);
        System.setProperty("barge.server", server.url());
    }

    @After
    public void stopStubServer() {
        // The screens go first, so that no request of theirs answers into the next test.
        for (ActivityController<? extends Activity> screen : screens) {
            try {
                // Screens are taken down in lifecycle order. A screen the test already finished
                // throws here, and that is ignored.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyFinished) {
                // the test finished it
            }
        }
        screens.clear();
        // The setting is cleared only after the screens are gone, so none of them reads a missing
        // server.
        System.clearProperty("barge.server");
        server.stop();
    }

    /** Idles the main looper, where RoboSpice delivers its results, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The deadline uses wall-clock time. The condition is checked before any idling, so a
        // condition that already holds returns at once.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // Past the deadline the test fails with the timeout in its message.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not met within " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads, such as the bound RoboSpice services, time to
            // answer between idles.
            Thread.sleep(10);
        }
    }

    /** Idles the main looper for a while (requests that should change nothing get their time). */
    public static void idleFor(long ms) throws InterruptedException {
        // A zero or negative time idles nothing.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Sets up the screen and keeps it to be closed after the test. */
    public static <T extends Activity> T start(ActivityController<T> controller) throws InterruptedException {
        // The screen is registered before setup, so @After still takes it down if setup throws.
        screens.add(controller);
        controller.setup();
        // A short idle runs what setup posted to the main looper before the screen is handed back.
        idleFor(50);
        return controller.get();
    }

    /** The home screen after a tap on the drawer item of that menu id, which shows the item's screen. */
    public static MainActivity_ openFromDrawer(int navItemId) throws InterruptedException {
        homeScreen = Robolectric.buildActivity(MainActivity_.class);
        MainActivity_ home = start(homeScreen);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idleFor(50);
        Menu menu = home.inflateMenu(R.menu.main_nav_list);
        // Menu item i sits at adapter row i + 1. The loop ends only when the id is found, so an id
        // not in the menu runs past the last item.
        int row = 1;   // the drawer's first row is its header
        while (menu.getItem(row - 1).getItemId() != navItemId) row++;
        RecyclerView items = home.findViewById(R.id.nav_main_recycler_view);
        // A row that is not laid out has no view holder (findViewHolderForAdapterPosition returns
        // null), so the row is scrolled into view first.
        items.scrollToPosition(row);
        idleFor(50);
        items.findViewHolderForAdapterPosition(row).itemView.performClick();
        idleFor(100);
        return home;
    }

    /** Starts the screen the given one started last, as the system would, after checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        return followController(from, expected).get();
    }

    /** As follow, keeping the controller of a screen the test comes back to. */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected)
            throws InterruptedException {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The screen is built with the intent that was actually started, so its extras reach the
        // new screen.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        start(controller);
        return controller;
    }

    /** Every visible text of the dialog shown last, or none when no dialog is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This returns an empty list both when no dialog was ever shown and when the last one is
        // closed.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
    }

    /** Every text shown in the activity's window, in layout order (visible views only). */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown in the view and under it, in layout order (visible views only). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree. Starting from the decor view
        // therefore keeps hidden layouts out.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped. EditText is a TextView, so typed input is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Signs in on the stub server (login, then grant) and stores the session as LoginFragment does,
     * for tests of screens behind the login; the login screen has its own test.
     */
    protected void signIn(String company, String user, String password) throws Exception {
        // The JSON body is built by concatenation with no escaping, so the arguments must not
        // contain quotes or backslashes.
        JsonObject login = post("/auth/api/auth/login", "{\"localString\":\"zh_TW\",\"companyCode\":\"" + company
                + "\",\"userCode\":\"" + user + "\",\"password\":\"" + password + "\"}");
        JsonObject payload = login.getAsJsonObject("payload");
        String refreshToken = payload.get("refreshToken").getAsString();
        // The grant is requested with the refresh token that came back from the login.
        JsonObject grant = post("/barge/api/MobileApp/grant", "{\"refreshToken\":\"" + refreshToken + "\"}");
        AppPreferences session = AppPreferences.factory.create(RuntimeEnvironment.getApplication());
        session.setCompanyId(company);
        session.setUserId(user);
        session.setPassword(password);
        session.setSessionKey("dummy_session_key");
        session.setAclUserId(payload.get("aclUserId").getAsString());
        session.setCompanyCode(payload.get("companyCode").getAsString());
        session.setCompanyNameC(payload.get("companyCode").getAsString());
        session.setCompanyNameE(payload.get("companyCode").getAsString());
        session.setRefreshToken(refreshToken);
        session.setUserCode(payload.get("userCode").getAsString());
        session.setAccessToken(grant.get("accessToken").getAsString());
        session.setFinishOnboard(true);
    }

    /** The stub server's record of what it was sent (GET /stub/state). */
    protected JsonObject serverState() throws Exception {
        // The stub server answers this path with what it recorded for this test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/stub/state").openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /**
     * HttpURLConnection's getInputStream throws on an HTTP error status, so a refused login or
     * grant fails the test.
     */
    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput is needed before getOutputStream, and a request with a body is what the
        // server receives as the POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }
}
