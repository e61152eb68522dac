/*
 * Loads the next page of a video list when it is scrolled to its last item, and only if more pages
 * exist and none is already loading.
 */
package app.youtube;

import android.support.v7.widget.RecyclerView;

class VideoScrollListener extends RecyclerView.OnScrollListener {

    final LoadableListHost host;

    VideoScrollListener(LoadableListHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int len = host.adapter.getVideoCount();
        // For 25 videos this fires once position 24 becomes visible.
        if (host.layoutManager.findLastVisibleItemPosition() == len - 1 && host.hasMore && !host.loadingMore) {
            // Reached the bottom edge, re-perform the query to load next page.
            host.loadingMore = true;
            host.loadPage();
        }
    }
}
