/*
 * Plays the stream URL passed in the url extra inside a full-screen player view. A progress dialog
 * shows until the player reports that playback has started. The player is closed in onStop and
 * reopened from the saved config in onRestart.
 */
package com.ralroto.telsaiptv.player;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.ralroto.telsaiptv.R;

import java.nio.ByteBuffer;

import veg.mediaplayer.sdk.MediaPlayer;
import veg.mediaplayer.sdk.MediaPlayerConfig;

public class PlayerActivity extends AppCompatActivity implements MediaPlayer.MediaPlayerCallback {
    MediaPlayer mediaPlayer;
    MediaPlayerConfig config;
    ProgressDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_channel);
        Bundle extras = getIntent().getExtras();
        // Only the url extra is read; media_id and current_pos are not used here.
        String ChannelUrl = extras.getString("url");
        mediaPlayer = (MediaPlayer) findViewById(R.id.playerView7);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        if (mediaPlayer != null) {
            // Puts the player's surface above the other views in the window.
            mediaPlayer.getSurfaceView().setZOrderOnTop(true);
            mediaPlayer.getConfig().setConnectionUrl(ChannelUrl);
            // A new config is built and opened only for a non-empty URL. Otherwise config stays
            // null, nothing is opened and onRestart skips reopening.
            if (!mediaPlayer.getConfig().getConnectionUrl().isEmpty()) {
                config = new MediaPlayerConfig();
                config.setConnectionUrl(mediaPlayer.getConfig().getConnectionUrl());
                config.setConnectionNetworkProtocol(0);
                config.setConnectionDetectionTime(2000);
                config.setConnectionBufferingTime(3000);
                config.setDecodingType(1);
                config.setRendererType(1);
                config.setSynchroEnable(1);
                config.setSynchroNeedDropVideoFrames(0);
                config.setEnableColorVideo(1);
                config.setDataReceiveTimeout(30000);
                config.setNumberOfCPUCores(0);
                mediaPlayer.Open(config, this);
            }
        }
    }

    /**
     * Player callback: only the play-successful code closes the dialog, and every code returns 0.
     */
    @Override
            public int Status(int notifyCode) {
            if (notifyCode == MediaPlayer.PlayerNotifyCodes.PLP_PLAY_SUCCESSFUL.ordinal())
            mDialog.dismiss();
            return 0;
            }


    /**
     * Received data buffers are ignored.
     */
    @Override
            public int OnReceiveData(ByteBuffer byteBuffer, int i, long l) {
            return 0;
            }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the player whenever the screen stops; onRestart reopens it.
        if (mediaPlayer != null) {
            mediaPlayer.Close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reuses the config built in onCreate. When none was built, nothing is reopened.
        if (config != null) {
            mediaPlayer.Open(config, this);
        }
    }



}
