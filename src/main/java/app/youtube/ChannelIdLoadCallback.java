/*
 * Handles the reply to a request for the signed-in user's own channel: it pulls the first item's
 * "id" out of the JSON and hands it to the application, which stores it and then applies it.
 * Errors are only logged.
 */
package app.youtube;

import android.util.Log;

import gq.gtatv.net.LoadCallback;

import org.json.JSONObject;

class ChannelIdLoadCallback implements LoadCallback {

    final MainActivity activity;

    public ChannelIdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onError(Exception e) {
        Log.d("gtatv", "exception", e);
    }

    @Override
    public void onResult(Object result) {
        onChannelIdReceived((String) result);
    }

    public void onChannelIdReceived(String result) {
        // An empty reply means there is nothing to parse, so it returns before JSON parsing would
        // throw.
        if (result.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // Only the first entry in "items" is used; an empty array throws and lands in the
            // catch below.
            String channelId = json.getJSONArray("items").getJSONObject(0).getString("id");
            AnalyticsApplication app = (AnalyticsApplication) activity.getApplication();
            app.setChannelId(channelId);
            // The id is stored before it is applied, so applyChannelId sees the new value.
            app.applyChannelId();
        } catch (Exception e) {
            Log.d("gtatv", "exception", e);
        }
    }
}
