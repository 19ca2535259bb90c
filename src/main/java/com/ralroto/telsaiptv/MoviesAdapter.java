package com.ralroto.telsaiptv;

import android.app.Activity;
import android.content.Context;

import info.ralrevan.tvgrid.library.TVGridView;

import java.util.List;

/**
 * The movies grid: its cells are the channels grid's.
 */
public class MoviesAdapter extends ChannelsAdapter {
    public MoviesAdapter(Activity activity, Context context, List<Movie> moviesList, TVGridView gridView) {
        super(activity, context, moviesList, gridView);
    }
}
