/*
 * Stand-in for the VXG media player SDK's MediaPlayerConfig (see MediaPlayer.java).
 * The connection url and its two timeouts are used; the decoder, renderer and sync settings
 * mean nothing to a player that decodes nothing, and are taken and left alone.
 */
package veg.mediaplayer.sdk;

public class MediaPlayerConfig {
    private String connectionUrl = "";
    private int connectionDetectionTime;
    private int dataReceiveTimeout;

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public int getConnectionDetectionTime() {
        return connectionDetectionTime;
    }

    public void setConnectionDetectionTime(int connectionDetectionTime) {
        this.connectionDetectionTime = connectionDetectionTime;
    }

    public int getDataReceiveTimeout() {
        return dataReceiveTimeout;
    }

    public void setDataReceiveTimeout(int dataReceiveTimeout) {
        this.dataReceiveTimeout = dataReceiveTimeout;
    }

    /**
     * These setters keep nothing in this stub, unlike a real config, which holds its settings.
     */
    public void setConnectionNetworkProtocol(int connectionNetworkProtocol) {
    }

    public void setConnectionBufferingTime(int connectionBufferingTime) {
    }

    public void setDecodingType(int decodingType) {
    }

    public void setRendererType(int rendererType) {
    }

    public void setSynchroEnable(int synchroEnable) {
    }

    public void setSynchroNeedDropVideoFrames(int synchroNeedDropVideoFrames) {
    }

    public void setEnableColorVideo(int enableColorVideo) {
    }

    public void setNumberOfCPUCores(int numberOfCPUCores) {
    }
}
