/*
 * Holds one grid item's id, name, URL and photo URL; Movie subclasses it so both share
 * ChannelsAdapter.
 */
package com.ralroto.telsaiptv;

public class Channel {
    public String id;
    private String name;
    private String url;
    private String photoUrl;

    public Channel(String id, String name, String url, String photoUrl) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.photoUrl = photoUrl;
    }

    /**
     * ChannelsAdapter reads only the name and photo URL.
     */
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
