/*
 * Holds a list of channels and shows them in a RecyclerView, one tag-style row per channel with a
 * thumbnail and a name. Two lists are kept: channels holds everything added, and filteredChannels
 * holds what the ChannelFilter from getFilter lets through. The row count, binding and position
 * lookups all read filteredChannels. addChannels appends to both lists and refreshes the view.
 */
package app.youtube;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;

import gq.gtatv.model.Channel;

import java.util.ArrayList;

/**
 * Channel list adapter that keeps every channel plus the filter's matches. The list shows the
 * matches: getItemCount, getChannel and getFilteredCount read that second list.
 */
public class ChannelAdapter extends RecyclerView.Adapter implements Filterable {

    Context context;
    /**
     * Every channel ever added, in insertion order; the filter reads from this.
     */
    ArrayList<Channel> channels = new ArrayList<>();
    /**
     * The rows actually displayed; position arguments index into this list.
     */
    ArrayList<Channel> filteredChannels = new ArrayList<>();
    private ChannelFilter filter;

    public ChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filteredChannels.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing the parent still
     * lets the layout params resolve against it.
     */
    public ChannelViewHolder createChannelHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.adapter_tag, viewGroup, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindChannel((ChannelViewHolder) viewHolder, position);
    }

    /**
     * Binds the filtered list's channel at the given position. A null entry leaves the holder
     * untouched.
     */
    public void bindChannel(final ChannelViewHolder holder, int position) {
        Channel channel = getChannel(position);
        if (channel != null) {
            // A fresh listener per bind captures this row's channel, so a recycled holder never
            // opens the channel it showed before.
            holder.layout.setOnClickListener(new ChannelClickListener(this, channel));
            Glide.with(context).load(channel.getThumbnail()).centerCrop().placeholder(R.color.thumb_background).
                    crossFade().into(holder.thumb);
            holder.name.setText(channel.getName());
        }
    }

    public void addChannels(ArrayList<Channel> newChannels) {
        // Both lists grow together, so until a filter runs the displayed rows equal all channels,
        // e.g. adding 3 to an empty adapter gives getItemCount 3.
        channels.addAll(newChannels);
        filteredChannels.addAll(newChannels);
        notifyDataSetChanged();
    }

    public int getFilteredCount() {
        return filteredChannels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createChannelHolder(viewGroup, viewType);
    }

    public Channel getChannel(int position) {
        return filteredChannels.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so repeated getFilter calls share one filter.
        if (filter == null) {
            filter = new ChannelFilter(this);
        }

        return filter;
    }
}
