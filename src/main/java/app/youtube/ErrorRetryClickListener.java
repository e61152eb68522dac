/*
 * On a retry tap, swaps the retry button for the progress bar and asks the list host to load
 * again.
 */
package app.youtube;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {

    final LoadableListHost host;

    ErrorRetryClickListener(LoadableListHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.retryButton.setVisibility(View.GONE);
        host.progressBar.setVisibility(View.VISIBLE);
        host.loadPage();
    }
}
