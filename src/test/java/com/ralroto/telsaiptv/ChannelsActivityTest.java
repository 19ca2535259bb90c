/*
 * Checks the channels screen end to end against the local server that ServerTest starts. After
 * login, the categories list holds an All row and then each category. Choosing a category narrows
 * the grid, and a search narrows it by name regardless of case. A tap on a cell starts
 * PlayerActivity with that channel's media url. A second case opens the screen without a token and
 * expects the wait dialog to close with only the All row listed.
 */
package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralroto.telsaiptv.player.PlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityTest extends ServerTest {

    @Test
    public void categoriesFillTheGridSearchNarrowsItAndATapPlays() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV remote, as on the device
        ChannelsActivity screen = openLoaded(ChannelsActivity.class);
        RecyclerView categories = (RecyclerView) screen.findViewById(R.id.recyclerView);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView1);
        assertEquals(Arrays.asList("All", "Kids", "News", "Sports"), texts(categories, R.id.title));
        assertEquals("All", focusedTitleOnceBoundAgain(categories));

        clickCategory(categories, "News");
        assertEquals(Arrays.asList("Daily News", "World Report"), texts(grid, R.id.name));
        final ImageView photo = (ImageView) rows(grid).get(0).findViewById(R.id.photo);
        // The photo arrives later than the rows, so the test lets the main looper run until a
        // drawable is set rather than checking at once.
        waitUntil(() -> photo.getDrawable() != null);
        clickCategory(categories, "All");
        assertEquals(Arrays.asList("Daily News", "World Report", "Football Live", "Tennis Plus", "Cartoon Time"), texts(grid, R.id.name));

        search(categories, "TENNIS");
        assertEquals(Arrays.asList("Tennis Plus"), texts(grid, R.id.name));
        tap(grid, 0);
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The server builds media_url from the item's id, so the url ending in 4 means Tennis Plus
        // is the media row with id 4.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/4", play.getStringExtra("url"));
    }

    @Test
    public void aRefusedListClosesTheWaitAndListsNothing() throws Exception {
        ChannelsActivity screen = Robolectric.setupActivity(ChannelsActivity.class); // not logged in: no token
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the list call refused, only the All row is left, since it needs no data.
        assertEquals(Arrays.asList("All"), texts((RecyclerView) screen.findViewById(R.id.recyclerView), R.id.title));
    }
}
