/*
 * Stand-in for the VXG media player SDK (veg.mediaplayer.sdk), which can't be had here.
 * Only what the app calls: a view holding a SurfaceView; Open reads the connection url off the
 * main thread and, when it answers, reports PLP_PLAY_SUCCESSFUL through Status on the main thread;
 * Close stops it. It decodes and renders nothing.
 */
package veg.mediaplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public class MediaPlayer extends FrameLayout {

    public interface MediaPlayerCallback {
        int Status(int arg);

        int OnReceiveData(ByteBuffer buffer, int size, long pts);
    }

    public enum PlayerNotifyCodes {
        PLP_PLAY_SUCCESSFUL
    }

    private final SurfaceView surfaceView;
    private final MediaPlayerConfig config = new MediaPlayerConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean closed;
    private volatile HttpURLConnection connection;

    public MediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public MediaPlayerConfig getConfig() {
        return config;
    }

    public void Open(final MediaPlayerConfig playConfig, final MediaPlayerCallback callback) {
        closed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection open = null;
                try {
                    open = (HttpURLConnection) new URL(playConfig.getConnectionUrl()).openConnection();
                    connection = open;
                    open.setConnectTimeout(playConfig.getConnectionDetectionTime());
                    open.setReadTimeout(playConfig.getDataReceiveTimeout());
                    InputStream stream = open.getInputStream();
                    if (stream.read() < 0 || closed) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!closed) {
                                callback.Status(PlayerNotifyCodes.PLP_PLAY_SUCCESSFUL.ordinal());
                            }
                        }
                    });
                } catch (Exception e) {
                    // nothing answered: nothing to report
                } finally {
                    if (open != null) {
                        open.disconnect();
                    }
                }
            }
        }, "MediaPlayer").start();
    }

    public void Close() {
        closed = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }
}
