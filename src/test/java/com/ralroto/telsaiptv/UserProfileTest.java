/*
 * Checks that the home screen's user image opens the profile screen. The profile must list the
 * logged-in user's fields in the order the server sends them, with the password left out and an
 * empty field shown as null.
 */
package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends ServerTest {

    @Test
    public void theProfileTileShowsTheLoggedInUser() throws Exception {
        loggedIn();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.user_image).performClick();
        Intent profile = nextStarted();

        final TextView userData = (TextView) Robolectric.buildActivity(UserProfile.class, profile).setup().get().findViewById(R.id.user_data);
        waitUntil(() -> userData.getText().length() > 0);
        assertEquals("username: viewer\nfull_name: Amal Haddad\nemail: viewer@example.com\nphone: null\n", userData.getText().toString());
    }
}
