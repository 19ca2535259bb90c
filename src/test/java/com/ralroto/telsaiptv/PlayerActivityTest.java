package com.ralroto.telsaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralroto.telsaiptv.player.PlayerActivity;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends ServerTest {

    @Test
    public void aTappedChannelPlaysOnceItsUrlAnswersStopClosesThePlayerAndRestartReopensIt() throws Exception {
        ChannelsActivity channels = openLoaded(ChannelsActivity.class);
        clickCategory((RecyclerView) channels.findViewById(R.id.recyclerView), "Kids");
        tap((RecyclerView) channels.findViewById(R.id.recyclerView1), 0);
        Intent play = nextStarted();

        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        final Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", ((ShadowProgressDialog) Shadow.extract(wait)).getMessage());
        waitUntil(() -> ((ShadowDialog) Shadow.extract(wait)).hasBeenDismissed());

        // a stream that has not answered yet: stopping the screen hangs the player up, and nothing is reported
        try (ServerSocket stream = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            play.putExtra("url", "http://127.0.0.1:" + stream.getLocalPort() + "/live");
            ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
            Dialog stillWaiting = ShadowDialog.getLatestDialog();
            // The test never writes to this connection, so the player's first read keeps waiting
            // and the dialog stays up.
            Socket connection = stream.accept();
            player.pause().stop();
            // The time-out makes a player that fails to hang up end the test with an exception
            // instead of hanging it.
            connection.setSoTimeout(5000);
            InputStream request = connection.getInputStream();
            while (request.read() >= 0) {
                // the request, then the player's hang-up
            }
            assertTrue(stillWaiting.isShowing());

            // coming back to the screen opens the stream again
            player.restart().start().resume();
            stream.setSoTimeout(5000);
            // This second accept returns only when the restarted player connects again. The
            // time-out fails the test if it never does.
            stream.accept().close();
        }
    }
}
