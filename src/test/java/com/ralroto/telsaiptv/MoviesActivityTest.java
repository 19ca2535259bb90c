/*
 * Checks the movies screen the way ChannelsActivityTest checks the channels one. The categories
 * list holds each movie category with no All row, and the first one has focus. Choosing a category
 * narrows the grid, and search matches part of a name regardless of case. A tap starts
 * PlayerActivity with the movie's media url and the movie flag set. The second case sets a narrow
 * portrait display and expects both the movies grid and the channels grid to use one column.
 */
package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralroto.telsaiptv.player.PlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest extends ServerTest {

    @Test
    public void categoriesFillTheGridSearchNarrowsItAndATapPlays() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV remote, as on the device
        MoviesActivity screen = openLoaded(MoviesActivity.class);
        RecyclerView categories = (RecyclerView) screen.findViewById(R.id.recyclerView5);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView4);
        assertEquals(Arrays.asList("Action", "Comedy", "Drama"), texts(categories, R.id.title));
        assertEquals("Action", focusedTitleOnceBoundAgain(categories));

        clickCategory(categories, "Drama");
        assertEquals(Arrays.asList("Long River", "Quiet Town"), texts(grid, R.id.name));
        // "hunt" finds Night Hunter, which the Drama list did not hold, so search looks through
        // every movie rather than only the chosen category.
        search(categories, "hunt");
        assertEquals(Arrays.asList("Night Hunter"), texts(grid, R.id.name));

        tap(grid, 0);
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/media/7", play.getStringExtra("url"));
        assertTrue(play.getBooleanExtra("movie", false));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-port")
    public void aNarrowDisplayGetsOneColumnOfMoviesAndOfChannels() throws Exception {
        // No login or wait is needed here, since only the grids' layout managers are checked,
        // right after setup.
        RecyclerView movies = (RecyclerView) Robolectric.setupActivity(MoviesActivity.class).findViewById(R.id.recyclerView4);
        assertEquals(1, ((GridLayoutManager) movies.getLayoutManager()).getSpanCount());
        RecyclerView channels = (RecyclerView) Robolectric.setupActivity(ChannelsActivity.class).findViewById(R.id.recyclerView1);
        assertEquals(1, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
    }
}
