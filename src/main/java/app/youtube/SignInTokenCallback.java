/*
 * First step of fetching the signed-in user's channel: it takes the token reply, pulls out
 * "access_token" and requests the caller's own channel ids with it. The next step,
 * ChannelIdLoadCallback, stores the id. Failures at either step are only logged.
 */
package app.youtube;

import android.util.Log;

import gq.gtatv.net.HttpRequest;
import gq.gtatv.net.HttpRequestTask;
import gq.gtatv.net.LoadCallback;

import org.json.JSONObject;

class SignInTokenCallback implements LoadCallback {

    final MainActivity activity;

    public SignInTokenCallback(MainActivity activity) {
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
        onTokenReceived((String) result);
    }

    public void onTokenReceived(String result) {
        // An empty reply is skipped before JSON parsing would throw.
        if (result.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A reply without "access_token" throws here and stops the chain in the catch.
            String accessToken = json.getString("access_token");
            // mine=true asks for the channels owned by the token's user, so the reply holds that
            // user's channel id.
            String url = "https://www.googleapis.com/youtube/v3/channels?part=id&mine=true&access_token="
                    + accessToken;
            new HttpRequestTask().setRequest(new HttpRequest(url)).setCallback(
                    new ChannelIdLoadCallback(activity)).execute();
        } catch (Exception e) {
            Log.d("gtatv", "exception", e);
        }
    }
}
