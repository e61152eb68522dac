/*
 * Opens the channel screen for one tapped channel, passing the Channel object in the intent under
 * "channel_key".
 */
package app.youtube;

import android.content.Intent;
import android.view.View;

import gq.gtatv.model.Channel;

class ChannelClickListener implements View.OnClickListener {

    final ChannelAdapter adapter;
    final Channel channel;

    ChannelClickListener(ChannelAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context starts the activity, so the screen launches from whatever context
        // the adapter was built with.
        Intent intent = new Intent(adapter.context, ChannelActivity.class);
        intent.putExtra("channel_key", channel);
        adapter.context.startActivity(intent);
    }
}
