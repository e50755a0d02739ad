/*
 * Starts the app once to look at it, with no assertions. The stub server's URL goes into the
 * barge.server property, and the IntentServices the Application queued are run by hand. The
 * launcher is then set up and given time for its requests to answer. Its texts are printed and its
 * window drawn to a PNG, and the finally block clears the property and stops the server whatever
 * fails.
 */
package com.peltezo.barge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.peltezo.barge.controller.page.login.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start (`mvn -B test -Pstart`, not part of the test suite): the stub server on port
 * 8080 (or -Dstub.port), the Application and the launcher activity in Robolectric, then every text
 * the screen shows, and the screen drawn into target/screens/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Integer.getInteger falls back to 8080 when stub.port is unset or not a number.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8080));
        System.setProperty("barge.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The system's part: run the IntentServices the Application started (device registration).
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                // Robolectric records started services instead of running them, so each queued
                // intent is taken here until none is left. Only IntentService subclasses are
                // built; the rest are skipped.
                Class<?> cls = Class.forName(i.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildService((Class<? extends Service>) cls, i).create().startCommand(0, 1);
                }
            }
            LoginActivity_ launcher = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            // A second of main-looper idling lets RoboSpice deliver the launcher's answers before
            // its texts are read.
            AppTestBase.idleFor(1000);

            System.out.println("Stub server: " + server.url());
            System.out.println("Launcher " + launcher.getClass().getSimpleName() + " shows:");
            for (String text : AppTestBase.texts(launcher)) {
                System.out.println("  " + text);
            }

            View root = launcher.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so this depends on setup() having laid
            // the window out, at the size the qualifiers give.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and mkdirs creates
            // target/screens when it is absent.
            File png = new File("target/screens/launcher.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getPath());
        } finally {
            System.clearProperty("barge.server");
            server.stop();
        }
    }
}
