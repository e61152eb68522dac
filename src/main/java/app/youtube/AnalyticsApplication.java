/*
 * Keeps one analytics tracker for the whole process, built on first use, and a channel id that
 * reaches the tracker only when applyChannelId runs, so setChannelId must be called before it.
 */
package app.youtube;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one analytics tracker and the signed-in user's channel id.
 */
public class AnalyticsApplication extends Application {

    private Tracker tracker;
    private String channelId;

    /**
     * Synchronized so two first callers build one tracker between them.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Hits sent from now on carry the stored channel id as their user id.
     */
    public void applyChannelId() {
        getTracker().set("&uid", channelId);
    }
}
