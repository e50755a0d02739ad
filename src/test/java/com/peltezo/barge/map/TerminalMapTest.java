/*
 * Checks the terminal map list and its detail screen against the stub server. The list is opened
 * from the drawer and its thumbnails load through Volley's NetworkImageView. The server's "hits"
 * show that each of the four map images was requested. Clicking a row starts the detail activity
 * with the map URL as an extra, and that intent is fed to a new activity to check its title and
 * its image.
 */
package com.peltezo.barge.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.map.TerminalMapDetailActivity_;
import com.peltezo.barge.controller.page.map.TerminalMapListFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TerminalMapTest extends DrawerTestBase {

    /** Volley's ImageLoader hands out its responses 100 ms late, so the clock is moved on too. */
    private static boolean imageShown(ImageView view) {
        // Each poll moves the main looper clock on by 100 ms so the delayed delivery can happen;
        // idleUntil calls this repeatedly until a drawable is set or 10 s pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.getDrawable() != null;
    }

    /** Terminal maps: the list shows every map with its thumbnail from the image host; a row opens the map. */
    @Test
    public void listShowsMapsAndRowOpensZoomableMap() throws Exception {
        signIn("ALPHA", "OPS01", "alpha123");
        openFromDrawer(R.id.nav_terminal_map, TerminalMapListFragment_.class, "碼頭地圖",
                "香港國際貨櫃碼頭平面圖", "現代貨箱碼頭平面圖", "中遠-國際貨櫃碼頭平面圖", "亞洲貨櫃碼頭平面圖", "2026-10-01");

        RecyclerView list = home.findViewById(R.id.terminal_map_recycler_view);
        // All four maps are bound as rows at once on the tall test screen.
        assertEquals(4, list.getChildCount());
        NetworkImageView thumbnail = list.getChildAt(1).findViewById(R.id.content);
        idleUntil(() -> imageShown(thumbnail), 10000);
        String hits = serverState().get("hits").toString();
        for (String png : new String[]{"hit_map", "mtl_map", "cht_map", "act_map"}) {
            // The loop checks each map image on its own, and the failure message shows the whole
            // hit list.
            assertTrue(hits, hits.contains("GET /maps/" + png + ".png"));
        }

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TerminalMapDetailActivity_.class.getName(), opened.getComponent().getClassName());
        // The extra "terminal_map" carries the absolute URL, so it is built from the stub server's
        // base URL plus the image path.
        assertEquals(server.url() + "/maps/mtl_map.png", opened.getStringExtra("terminal_map"));

        // The recorded intent is replayed into a new activity, because Robolectric does not start
        // the activity itself.
        TerminalMapDetailActivity_ detail = Robolectric.buildActivity(TerminalMapDetailActivity_.class, opened).setup().get();
        assertEquals("現代貨箱碼頭平面圖", detail.getTitle().toString());
        NetworkImageView map = detail.findViewById(R.id.terminal_map_image);
        // The detail image loads through the same delayed Volley path as the thumbnails.
        idleUntil(() -> imageShown(map), 10000);
    }
}
