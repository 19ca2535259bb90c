/*
 * Checks home-screen navigation with the D-pad. Moving right from the first tile focuses the next
 * one, shown at full opacity while the tile it left drops to half. The center key opens
 * MoviesActivity, and back finishes the screen and sends a logout activity to the server.
 */
package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void dpadOpensMoviesAndBackReportsLogout() throws Exception {
        loggedIn();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV remote, as on the device
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        // the tile that onCreate focuses: Robolectric's window opens in touch mode, where it could not take focus then
        home.findViewById(R.id.imageView4).requestFocus();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(home.findViewById(R.id.imageView3).isFocused());
        assertEquals(1f, home.findViewById(R.id.imageView3).getAlpha(), 0);
        assertEquals(0.5f, home.findViewById(R.id.imageView4).getAlpha(), 0);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(MoviesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The server is static and shared by every test in the run, so entries may already be
        // recorded; the count is taken first and only the new entry is checked.
        int before = server.activities().size();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        waitUntil(() -> server.activities().size() > before);
        // The entry reads user, activity type, source id. The logout sends no source_id, so the
        // server's form lookup gives null and the entry ends in "null".
        assertEquals(USER + " logout null", server.activities().get(before));
    }
}
