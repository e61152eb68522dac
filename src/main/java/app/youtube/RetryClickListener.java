/*
 * On a retry tap, swaps the retry button for the progress bar and reloads the current page of a
 * channel video list.
 */
package app.youtube;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadableListFragment host;

    RetryClickListener(LoadableListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.retryButton.setVisibility(View.GONE);
        host.progressBar.setVisibility(View.VISIBLE);
        // loadPage resends the current nextPageToken, so the page that failed is the one requested
        // again.
        host.loadPage();
    }
}
