/*
 * Requests pages of the server's "videos" path, built by UrlBuilder from the order key and the
 * last cursor, and hands each answer to the base class's addVideoPage. On save it writes every
 * loaded video, the cursor and hasMore as one JSON object, along with the scroll position. On
 * create, if its arguments hold such a snapshot, it sends that JSON through onLoaded in place of a
 * request and then scrolls back.
 */
package app.youtube;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.youtube.data.UrlBuilder;
import gq.gtatv.net.HttpRequest;
import gq.gtatv.net.HttpRequestTask;
import gq.gtatv.net.ListLoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the app's clip feed, in the order named by "order_key" (newest first without one).
 * Pages follow the feed's cursor; a snapshot has the feed's own shape, so it is read back as a page.
 */
public class HotListFragment extends LoadableListHost implements LoadListener {

    private String url;
    private String orderKey;
    private String cursor;
    private FragmentState savedState;

    @Override
    public void loadPage() {
        new HttpRequestTask().setRequest(new HttpRequest(new UrlBuilder(url).withOrder(orderKey).
                withCursor(cursor).build())).setCallback(new ListLoadCallback(this)).execute();
    }

    @Override
    public void onLoaded(Object result) {
        // optString gives "" when the answer has no cursor, so after any load the next request
        // passes a non-null cursor to withCursor.
        cursor = ((JSONObject) result).optString("cursor");
        addVideoPage((JSONObject) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        orderKey = args.getString("order_key");
        savedState = args.getParcelable("fragment_state");
        // Set here in onCreate, before onActivityCreated can call loadPage with it.
        url = getString(R.string.server_url) + "videos";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base onCreateView, so recyclerView and layoutManager already exist; the
        // adapter shows the channel line and a trailing spinner row.
        adapter = new VideoAdapter(getActivity(), true, true);
        recyclerView.setAdapter(adapter);
        if (savedState == null) {
            loadPage();
        } else {
            try {
                onLoaded(new JSONObject(savedState.json));
                // Scrolling comes after onLoaded, so the restored items exist for the saved
                // position to land on.
                layoutManager.scrollToPositionWithOffset(savedState.position, savedState.offset);
            } catch (Exception e) {
                Log.d("gtatv", "exception", e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or unbuilt list saves nothing, so the next create finds no snapshot and loads
        // from the start.
        if (adapter != null && adapter.getVideoCount() != 0) {
            try {
                JSONArray items = new JSONArray();
                for (int i = 0; i < adapter.getVideoCount(); i++) {
                    // Each video goes through Video.toString, which is the JSON shape that
                    // parseVideos reads back.
                    items.put(new JSONObject(adapter.getVideo(i).toString()));
                }
                String json = new JSONObject().put("items", items).put("cursor", cursor).
                        put("more", hasMore).toString();
                View itemView = recyclerView.getChildAt(0);
                // For example, a first child at top 40 in a list with 16 px top padding saves 24;
                // a row scrolled partly above the padding gives a negative offset.
                int itemOffset = (itemView == null) ? 0 : itemView.getTop() - recyclerView.getPaddingTop();
                outState.putParcelable("fragment_state", new FragmentState(json, itemOffset,
                        layoutManager.findFirstVisibleItemPosition()));
            } catch (Exception e) {
                Log.d("gtatv", "exception", e);
            }
        }
    }
}
