package com.peltezo.barge.vessel;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Opens this area's screens as the app does and follows the activities they start.
 */
public abstract class PageTestBase extends AppTestBase {

    /** Opens the home screen and picks the drawer item; its screen must be the given fragment. */
    protected Activity openFromDrawer(int navItemId, Class<? extends Fragment> entryFragment) throws InterruptedException {
        // openFromDrawer(navItemId) comes from AppTestBase. The check below fails when the drawer
        // shows another fragment or no fragment, since isInstance(null) is false.
        MainActivity_ home = openFromDrawer(navItemId);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (!entryFragment.isInstance(shown)) throw new AssertionError("drawer item showed " + shown);
        return home;
    }

    /** Shows a screen that has no drawer item (an older twin) in the home screen's content. */
    protected Activity openInHome(Fragment screen) throws InterruptedException {
        // Kept in homeScreen so backToDrawerScreen can later pause and resume this same activity.
        homeScreen = Robolectric.buildActivity(MainActivity_.class);
        MainActivity_ home = start(homeScreen);
        // commitNow applies the replace at once, so the fragment is attached before the activity
        // is returned.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).commitNow();
        return home;
    }

    /**
     * Points the app's hosts at a server that answers every request with this JSON, a reply the stub
     * server never gives; the test stops it.
     */
    protected static HttpServer answeringEveryRequestWith(String json) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange ends the reply; the app's request would otherwise keep waiting.
            ex.close();
        });
        fixed.start();
        System.setProperty("barge.server", "http://127.0.0.1:" + fixed.getAddress().getPort());
        return fixed;
    }

    /** Comes back to the drawer's screen from a page opened over it. */
    protected void backToDrawerScreen() {
        // Takes the home activity through onPause and onResume, as when a page opened over it
        // closes.
        homeScreen.pause().resume();
    }

    /** The notice or announcement list shown, its rows and their unread dots. */
    protected Activity list;
    protected RecyclerView rows;

    protected void showRows(Activity home) throws InterruptedException {
        list = home;
        rows = list.findViewById(R.id.notice_recycler_view);
        // Waits up to 10 s for exactly three laid-out rows.
        idleUntil(() -> rows.getChildCount() == 3, 10000);
    }

    protected boolean dotShown(int row) {
        // row indexes laid-out child views, not adapter positions; an index out of range gives a
        // null child and a NullPointerException.
        return rows.getChildAt(row).findViewById(R.id.read_indicator).getVisibility() == View.VISIBLE;
    }
}
