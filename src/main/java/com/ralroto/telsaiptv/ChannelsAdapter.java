/*
 * Binds a list of channels, or of any Channel subtype such as movies, to grid cells that show each
 * item's name and photo. Each cell that gains focus tells the TVGridView to move its selector
 * there, so D-pad focus and the drawn highlight stay in step.
 */
package com.ralroto.telsaiptv;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import info.ralrevan.tvgrid.library.TVGridView;

import java.util.List;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.MyViewHolder> {
    private Context context;
    /**
     * The wildcard lets MoviesAdapter pass a List<Movie> straight through.
     */
    private List<? extends Channel> channelsList;
    private TVGridView gridView;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView photo;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            photo = (ImageView) view.findViewById(R.id.photo);
            // Set once per holder rather than per bind, because the holder keeps the same view
            // across rebinds.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Loss of focus is ignored, so the selector stays on the last focused cell
                        // until another cell gains focus.
                        gridView.selectView(v);
                    }
                }
            });
        }
    }

    public ChannelsAdapter(Activity activity, Context context, List<? extends Channel> channelsList, TVGridView gridView) {
        this.context = context;
        this.channelsList = channelsList;
        this.gridView = gridView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_grid_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the list directly; the list is the same object the caller passed in, so
        // changes to it must be followed by a notify call on the adapter.
        Channel channel = channelsList.get(position);
        holder.name.setText(channel.getName());
        // The photo loads asynchronously into the recycled ImageView, replacing whatever the
        // holder showed for its previous position.
        Picasso.with(context).load(channel.getPhotoUrl()).into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return channelsList.size();
    }
}
