package com.peltezo.barge.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The screens of this area are reached from the home drawer; a tall screen lays out every row. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class DrawerTestBase extends AppTestBase {
    protected MainActivity_ home;

    /**
     * Starts the home screen, opens the drawer, taps the item and returns the screen it shows,
     * checking its class, its title and texts it shows.
     */
    protected Fragment openFromDrawer(int itemId, Class<?> screen, String title, String... shown) throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idleFor(50);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idleFor(50);
        Menu menu = home.inflateMenu(R.menu.main_nav_list);
        int position = 1;   // the drawer's first row is its header
        while (menu.getItem(position - 1).getItemId() != itemId) position++;
        RecyclerView drawerList = home.findViewById(R.id.nav_main_recycler_view);
        drawerList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(50);
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(String.valueOf(fragment), screen.isInstance(fragment));
        assertEquals(title, home.getTitle().toString());
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown)));
        return fragment;
    }
}
