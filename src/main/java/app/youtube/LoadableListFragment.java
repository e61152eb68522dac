package app.youtube;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.youtube.data.ResponseParser;
import app.youtube.data.UrlBuilder;
import gq.gtatv.model.Channel;
import gq.gtatv.net.HttpRequest;
import gq.gtatv.net.HttpRequestTask;
import gq.gtatv.net.ListLoadCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists one channel's videos page by page from the YouTube search API, in the order given by its
 * arguments. onCreate builds the base URL from the channel and, unless the channel type is 0, adds
 * a search term. loadPage requests the next page in the background, and appendPage adds the
 * results, records the next page token and marks the end when none remains. On save, the shown
 * videos, token and scroll position are serialized into a FragmentState. When that state comes
 * back in the arguments, onActivityCreated rebuilds the list from it instead of loading.
 */
public class LoadableListFragment extends LoadableListHost implements LoadListener {

    private String url;
    private String orderKey;
    /**
     * The token the next loadPage sends; null before the first page, empty once the API returns
     * none.
     */
    private String nextPageToken;
    private Channel channel;
    /**
     * Kept so onDetach can cancel a request still in flight.
     */
    private AsyncTask loadTask;
    /**
     * Restored list from the arguments; when present, it replaces the first network load.
     */
    private FragmentState savedState;

    @Override
    public void loadPage() {
        // Each call sends the current nextPageToken, so calling again after a failure requests the
        // same page again rather than skipping it.
        loadTask = new HttpRequestTask().setRequest(new HttpRequest(new UrlBuilder(url, true).
                        withOrder(orderKey).withPageToken(nextPageToken).build())).
                setCallback(new ListLoadCallback(this)).execute();
    }

    @Override
    public void onLoaded(Object result) {
        appendPage((JSONObject) result);
    }

    public void appendPage(JSONObject response) {
        try {
            // optString yields an empty string when the key is missing, which makes hasMore false
            // on the last page.
            nextPageToken = response.optString("nextPageToken");
            hasMore = !nextPageToken.isEmpty();
            // Each result is tagged with this fragment's channel id, type, name and thumbnail.
            ArrayList newVideos = ResponseParser.parseSearchResults(
                    response.getJSONArray("items"),
                    channel.getId(), channel.getType(), channel.getName(), channel.getThumbnail());
            adapter.addVideos(newVideos);
            if (!hasMore) {
                adapter.markLastPage();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("gtatv", "exception", e);
        } finally {
            // In finally so a parse failure still clears loadingMore and hides the spinner;
            // otherwise the scroll listener would never load again.
            loadingMore = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before either branch below adds videos to it.
        adapter = new VideoAdapter(getActivity(), false, true);
        recyclerView.setAdapter(adapter);
        if (savedState == null) {
            loadPage();
        } else {
            // Restore the saved items and scroll position.
            try {
                JSONObject response = new JSONObject(savedState.json);
                // Restoring the token lets scrolling continue from where the saved list stopped.
                nextPageToken = response.optString("nextPageToken");
                addVideoPage(response);
                // Applied after the items are added so the target position exists.
                layoutManager.scrollToPositionWithOffset(savedState.position, savedState.offset);
            } catch (Exception e) {
                Log.d("gtatv", "exception", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            orderKey = args.getString("order_key");
            channel = args.getParcelable("channel_key");
            savedState = args.getParcelable("fragment_state");

            // Type 0 searches the channel's uploads only; any other type also sends the q string
            // resource as a search term.
            if (channel.getType() == 0) {
                url = "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&maxResults=25&channelId="
                        + channel.getId() + "&key=" + getString(R.string.browser_api_key);
            } else {
                String q = getString(R.string.q);
                try {
                    // On an encoding failure q keeps its unencoded value.
                    q = URLEncoder.encode(q, "utf-8");
                } catch (Exception e) {
                    Log.d("gtatv", "exception", e);
                }
                url = "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&maxResults=25&channelId="
                        + channel.getId() + "&q=" + q + "&key=" + getString(R.string.browser_api_key);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // cancel(true) also stops the task's completion callback, so a result arriving after
        // detach does not touch this fragment's views.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list saves nothing, so the next start loads from the network.
        if (adapter != null && adapter.getVideoCount() != 0) {
            String itemsJson = adapter.getVideo(0).toString();
            for (int i=1; i<adapter.getVideoCount(); i++) {
                // Joins the videos' string forms with ",\n"; for videos A, B and C this gives
                // "A,\nB,\nC".
                itemsJson = itemsJson + ",\n" + adapter.getVideo(i).toString();
            }
            // The wrapper mirrors the search response shape read by appendPage and
            // onActivityCreated: nextPageToken, an items array and a "more" flag.
            itemsJson = "{\n" +
                    "\"nextPageToken\": \"" + nextPageToken + "\",\n" +
                    "\"items\": [\n" +
                    itemsJson + "\n" +
                    "],\n" +
                    "\"more\": " + hasMore + "\n" +
                    "}";

            int itemPos = layoutManager.findFirstVisibleItemPosition();
            View itemView = recyclerView.getChildAt(0);
            // Offset of the first visible row below the top padding, e.g. a row top of 40 with
            // padding 16 gives 24; with no child views it is 0.
            int itemOffset = (itemView == null) ? 0 : itemView.getTop() - recyclerView.getPaddingTop();
            FragmentState state = new FragmentState(itemsJson, itemOffset, itemPos);
            outState.putParcelable("fragment_state", state);
        }
    }
}
