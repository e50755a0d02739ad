package com.peltezo.barge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltezo.barge.controller.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Before
    public void startStubServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("barge.server", server.url());
    }

    @After
    public void stopStubServer() {
        System.clearProperty("barge.server");
        server.stop();
    }

    /** Idles the main looper, where RoboSpice delivers its results, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not met within " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Idles the main looper for a while (requests that should change nothing get their time). */
    public static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Every text shown in the activity's window, in layout order (visible views only). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Signs in on the stub server (login, then grant) and stores the session as LoginFragment does,
     * for tests of screens behind the login; the login screen has its own test.
     */
    protected void signIn(String company, String user, String password) throws Exception {
        JsonObject login = post("/auth/api/auth/login", "{\"localString\":\"zh_TW\",\"companyCode\":\"" + company
                + "\",\"userCode\":\"" + user + "\",\"password\":\"" + password + "\"}");
        JsonObject payload = login.getAsJsonObject("payload");
        String refreshToken = payload.get("refreshToken").getAsString();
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
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/stub/state").openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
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
