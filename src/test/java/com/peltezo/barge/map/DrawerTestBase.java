package com.peltezo.barge.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.AppTestBase;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.home.MainActivity_;

import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The screens of this area are reached from the home drawer; a tall screen lays out every row. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class DrawerTestBase extends AppTestBase {
    /**
     * Set by openFromDrawer; subclasses read their views from it.
     */
    protected MainActivity_ home;

    /**
     * Starts the home screen, opens the drawer, taps the item and returns the screen it shows,
     * checking its class, its title and texts it shows.
     */
    protected Fragment openFromDrawer(int itemId, Class<?> screen, String title, String... shown) throws InterruptedException {
        // The one-argument overload returns the home activity with the tapped item's screen in
        // main_content.
        home = openFromDrawer(itemId);
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The found fragment is the failure message, so a wrong screen shows what came up instead.
        assertTrue(String.valueOf(fragment), screen.isInstance(fragment));
        assertEquals(title, home.getTitle().toString());
        List<String> texts = texts(home);
        // Order and extra texts are ignored, and the full text list goes into the failure message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown)));
        return fragment;
    }
}
