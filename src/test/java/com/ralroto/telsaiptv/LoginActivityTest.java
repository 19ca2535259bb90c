/*
 * Checks login through the launcher screen. A wrong password shows a "Login failed" toast, stores
 * no token and starts nothing. The right one stores a token, marks the user logged in and starts
 * MainActivity. A LoginActivity created later, with those settings kept, finishes at once and
 * starts MainActivity again.
 */
package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    @Test
    public void refusedLoginStaysRightOneOpensHomeAndIsKept() throws Exception {
        logIn("wrong");
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings().isLoggedIn());
        assertNull(settings().getToken());
        assertNull(nextStarted());

        logIn(PASSWORD);
        waitUntil(() -> settings().isLoggedIn());
        assertNotNull(settings().getToken());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Only create is run, since the screen is expected to finish before it is ever shown.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
