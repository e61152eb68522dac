/*
 * Base of the network lists. onCreateView inflates simple_loadable_list, binds the list, spinner
 * and retry button, and installs a layout manager and a VideoScrollListener. A subclass then sets
 * adapter and calls loadPage, and each answer comes back through addVideoPage or onFailed. Both of
 * those clear loadingMore whatever the outcome, so the next page can be requested after either.
 */
package app.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import app.youtube.data.ResponseParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A list loaded from the network, with its spinner and retry button. Subclasses fetch a page in
 * loadPage; the video lists share the paging state and views kept here.
 */
public abstract class LoadableListHost extends Fragment {

    ProgressBar progressBar;
    Button retryButton;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Stays false until a page with "more" set arrives; optBoolean treats a missing "more" as
     * false.
     */
    boolean hasMore = false;
    /**
     * Cleared by addVideoPage and by onFailed on every outcome.
     */
    boolean loadingMore = false;

    public abstract void loadPage();

    /**
     * Adds a page of the adapter's own video objects, as a snapshot or the clip feed holds them.
     */
    void addVideoPage(JSONObject response) {
        try {
            // The snapshot stores "more" explicitly as written by onSaveInstanceState, not
            // derived from the token.
            hasMore = response.optBoolean("more");
            // Saved items are the adapter's own video objects written as JSON, so they use
            // parseVideos rather than parseSearchResults.
            ArrayList newVideos = ResponseParser.parseVideos(
                    response.getJSONArray("items"));
            // Pages are appended and never replaced, so each one adds to what earlier pages or a
            // restored snapshot gave.
            adapter.addVideos(newVideos);
            // On the last page the spinner row is dropped: for example 25 videos plus a last page
            // of 2 leaves 27 rows.
            if (!hasMore) {
                adapter.markLastPage();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A bad page is only logged: the videos already shown stay, and hasMore keeps the
            // value read above.
            Log.d("gtatv", "exception", e);
        } finally {
            // finally runs after a parse error too, so the spinner never stays up and paging is
            // never left blocked.
            loadingMore = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onFailed() {
        progressBar.setVisibility(View.GONE);
        // Only an empty list shows the retry button. A failed later page just clears loadingMore,
        // so the next scroll at the bottom tries again.
        if (adapter.getVideoCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
        loadingMore = false;
    }

    /**
     * Finds the list, spinner and retry button of simple_loadable_list in rootView.
     */
    View bindListViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        retryButton = (Button) rootView.findViewById(R.id.button);
        retryButton.setOnClickListener(new ErrorRetryClickListener(this));
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that overrides this without calling it, as ChannelListFragment does, gets no
        // layoutManager and no scroll listener.
        View rootView = bindListViews(inflater.inflate(R.layout.simple_loadable_list, container, false));

        // Tells RecyclerView that adapter changes never resize the list itself, so an update does
        // not need a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Requests the next page when scrolling reaches the last item.
        recyclerView.addOnScrollListener(new VideoScrollListener(this));

        return rootView;
    }
}
