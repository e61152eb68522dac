/*
 * Adapts a LoadCallback to a LoadListener. It ignores the start and parses a string result into a
 * JSONObject for onLoaded. Request errors and parse errors both go to onFailed, so the listener
 * gets one of the two per request.
 */
package gq.gtatv.net;

import app.youtube.LoadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a list answer to its LoadListener as a JSONObject; an error or a body that is not JSON is a
 * failure.
 */
public class ListLoadCallback implements LoadCallback {

    private final LoadListener listener;

    public ListLoadCallback(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onError(Exception e) {
        listener.onFailed();
    }

    @Override
    public void onResult(Object result) {
        JSONObject json;
        try {
            json = new JSONObject((String) result);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        listener.onLoaded(json);
    }
}
