/*
 * Shows the home screen: three image tiles for channels, movies and the user profile, driven by a
 * TV remote's D-pad. Each tile's key listener moves focus between tiles, making the focused tile
 * fully opaque and dimming the others to half opacity. DPAD_CENTER or a click opens the matching
 * activity. The shared tileIsClicked flag blocks a second launch until onResume clears it. Back
 * closes the screen and then sends a logout request through AppManager without waiting for its
 * result.
 */
package com.ralroto.telsaiptv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Set when a tile starts another screen and cleared in onResume; the DPAD_CENTER handlers
     * check it so one press cannot open two copies of the same screen.
     */
    boolean tileIsClicked=false;
    Uri uri;

    @Override
    public void onBackPressed() {
        // The activity is closed first and the logout request is only enqueued afterwards, so
        // nothing on this screen depends on the server's answer.
        super.onBackPressed();

            // Sends the "logout" action with a null second argument; the callback only classifies
            // the outcome and takes no further action.
            Call<JsonObject> call = AppManager.getAppApi().activity("logout", null);

            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // Error responses and empty bodies are routed into onFailure, which is empty,
                    // so every outcome ends silently.
                    if (!response.isSuccessful()) {
                        onFailure(null, null);
                        return;
                    }

                    if (response.body() == null) {
                        onFailure(null, null);
                        return;
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {


                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar from the start.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        final ImageView channels = (ImageView) findViewById(R.id.imageView4);
        channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click path sets the flag but does not check it; only the D-pad center path
                // tests it before launching.
                tileIsClicked = true;
                Intent intent = new Intent(MainActivity.this, ChannelsActivity.class);
                startActivity(intent);
            }
        });
        // Channels is the tile that starts with focus, so it is the only one left at full opacity
        // while the other two are dimmed below.
        channels.setFocusable(true);
        channels.requestFocus();
        final ImageView movies = (ImageView) findViewById(R.id.imageView3);
        movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileIsClicked = true;
                Intent intent = new Intent(MainActivity.this, MoviesActivity.class);
                startActivity(intent);
            }
        });

        final ImageView userImage = (ImageView) findViewById(R.id.user_image);
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    tileIsClicked = true;
                    Intent intent= new Intent(MainActivity.this, UserProfile.class);
                    startActivity(intent);
            }
        });

        movies.setAlpha(0.5f);
        userImage.setAlpha(0.5f);

        // The listener switches on keyCode alone, so it runs for both the key-down and the key-up
        // of one press. For DPAD_CENTER, tileIsClicked makes the second call a no-op.
        channels.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    // Right moves to the movies tile. Setting focusable before requestFocus makes
                    // sure the request is accepted.
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        movies.setFocusable(true);
                        movies.requestFocus();
                        movies.setAlpha(1f);
                        channels.setAlpha(0.5f);
                        userImage.setAlpha(0.5f);
                        break;
                    }
                    // Up from channels goes to the profile tile at the top of the screen.
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        userImage.setFocusable(true);
                        userImage.requestFocus();
                        userImage.setAlpha(1f);
                        channels.setAlpha(0.5f);
                        movies.setAlpha(0.5f);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER: {

                        if(!tileIsClicked) {
                            tileIsClicked=true;

                            Intent intent = new Intent(MainActivity.this, ChannelsActivity.class);
                            startActivity(intent);

                        }

                        break;
                    }

                    // The key is consumed here, so onBackPressed is called explicitly instead of
                    // relying on the activity's default back handling.
                    case KeyEvent.KEYCODE_BACK:{
                        MainActivity.this.onBackPressed();
                        break;
                    }
                    // Any other key keeps focus on channels. Because true is returned below, keys
                    // such as left or down cannot move focus elsewhere.
                    default: {
                        channels.requestFocus();
                        break;
                    }
                }
                // Returning true consumes every key, so focus moves only through the cases handled
                // above and not through the framework's own focus search.
                return true;
            }
        });

        movies.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    // From movies, left returns to channels and up goes to the profile tile. Other
                    // keys are swallowed, so focus stays on movies.
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        channels.setFocusable(true);
                        channels.requestFocus();
                        channels.setAlpha(1f);
                        movies.setAlpha(0.5f);
                        userImage.setAlpha(0.5f);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        userImage.setFocusable(true);
                        userImage.requestFocus();
                        userImage.setAlpha(1f);
                        channels.setAlpha(0.5f);
                        movies.setAlpha(0.5f);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER: {

                        if(!tileIsClicked) {
                            tileIsClicked=true;
                            Intent intent = new Intent(MainActivity.this, MoviesActivity.class);
                            startActivity(intent);

                        }

                        break;
                    }

                    case KeyEvent.KEYCODE_BACK:{
                        MainActivity.this.onBackPressed();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        });

        userImage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {

                    // Down is the only way out of the profile tile and always lands on channels.
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        channels.setFocusable(true);
                        channels.requestFocus();
                        channels.setAlpha(1f);
                        userImage.setAlpha(0.5f);
                        break;
                    }

                    case KeyEvent.KEYCODE_DPAD_CENTER: {

                        if(!tileIsClicked) {
                            tileIsClicked=true;
                            Intent intent= new Intent(MainActivity.this, UserProfile.class);
                            startActivity(intent);
                        }

                        break;
                    }

                    case KeyEvent.KEYCODE_BACK:{
                        MainActivity.this.onBackPressed();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here lets the tiles launch screens again after the user comes back
        // from one of them.
        tileIsClicked=false;
    }
}
