/*
 * Loads the server's whole channel list once, when its view is built, and shows it through a
 * ChannelAdapter whose filter narrows the rows on every edit of the search field. It overrides
 * onCreateView without calling the base version, so it has its own channel_list layout, adapter
 * and layout manager and no paging or scroll listener. A failed load hides the spinner and shows
 * the retry button.
 */
package app.youtube;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.youtube.data.ResponseParser;
import gq.gtatv.net.HttpRequest;
import gq.gtatv.net.HttpRequestTask;
import gq.gtatv.net.ListLoadCallback;

import org.json.JSONObject;

/**
 * The feed's channels in one list, narrowed by the search field's text.
 */
public class ChannelListFragment extends LoadableListHost implements LoadListener, TextWatcher {

    ChannelAdapter channelAdapter;

    @Override
    public void loadPage() {
        // One request, with no cursor; ListLoadCallback turns the body into a JSONObject or calls
        // onFailed.
        new HttpRequestTask().setRequest(new HttpRequest(getString(R.string.server_url) + "channels")).
                setCallback(new ListLoadCallback(this)).execute();
    }

    @Override
    public void onLoaded(Object result) {
        progressBar.setVisibility(View.GONE);
        // An answer with no "items" array, or one that fails to parse, is only logged: the list is
        // not made visible and no retry button appears.
        try {
            channelAdapter.addChannels(ResponseParser.parseChannels(
                    ((JSONObject) result).getJSONArray("items")));
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("gtatv", "exception", e);
        }
    }

    @Override
    public void onFailed() {
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindListViews(inflater.inflate(R.layout.channel_list, container, false));
        getActivity().setTitle(R.string.navigation_channels);
        ((EditText) rootView.findViewById(R.id.search_field)).addTextChangedListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        channelAdapter = new ChannelAdapter(getActivity());
        recyclerView.setAdapter(channelAdapter);
        loadPage();

        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit filters again from the full list, so clearing the text brings back every
        // channel.
        channelAdapter.getFilter().filter(s);
    }
}
