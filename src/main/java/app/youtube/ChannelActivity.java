/*
 * Opens one channel, taken from the Parcelable "channel_key" extra of its intent, titles the
 * screen with its name and puts a ChannelPagerFragment into the content view. That fragment gets
 * the channel and any saved "fragment_state" as its arguments. On save the fragment writes its own
 * "fragment_state" into the activity's bundle, which is where onCreate looks after a recreate.
 */
package app.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import gq.gtatv.model.Channel;

/**
 * One channel's videos under "channel_key", kept over a recreate as MainActivity keeps its section.
 */
public class ChannelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra: with no channel, getName fails before any view is
        // built.
        Channel channel = getIntent().getParcelableExtra("channel_key");
        setTitle(channel.getName());
        Bundle args = new Bundle();
        args.putParcelable("channel_key", channel);
        if (savedInstanceState != null) {
            args.putParcelable("fragment_state", savedInstanceState.getParcelable("fragment_state"));
        }
        Fragment fragment = new ChannelPagerFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fragment writes into the activity's own outState, so its "fragment_state" sits at
        // the top level of the bundle that onCreate reads back.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            fragment.onSaveInstanceState(outState);
        }
    }
}
