package com.ralroto.telsaiptv;

/**
 * A movie is listed, shown and played as a channel is.
 */
public class Movie extends Channel {
    public Movie(String id, String name, String url, String photoUrl) {
        super(id, name, url, photoUrl);
    }
}
