/*
 * Narrows a ChannelAdapter's full list, adapter.channels, to the names that contain the typed
 * text. The matching runs on Filter's worker thread; the adapter's filteredChannels is then
 * swapped and redrawn on the main thread. The full list is only read here and never changed.
 */
package app.youtube;

import android.widget.Filter;

import gq.gtatv.model.Channel;

import java.util.ArrayList;

/**
 * Keeps the channels whose name contains the text, ignoring case; an empty text keeps all.
 */
class ChannelFilter extends Filter {

    final ChannelAdapter adapter;

    ChannelFilter(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Both sides are lowercased, so "sTUNT" matches "Stunt Club". A null constraint becomes
        // "", which every name contains.
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList<Channel> matches = new ArrayList<>();
        for (Channel channel : adapter.channels) {
            if (channel.getName().toLowerCase().contains(text)) {
                matches.add(channel);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredChannels = (ArrayList<Channel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
