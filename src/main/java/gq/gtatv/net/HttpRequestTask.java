/*
 * Set up by chaining setRequest and setCallback, then executed once. Both must be set before
 * execute, since onPreExecute calls the callback and doInBackground runs the request. Any
 * exception from the request is returned as the result, not only IOException, and onPostExecute
 * tells an error from a body by its type.
 */
package gq.gtatv.net;

import android.os.AsyncTask;

/**
 * Runs an HttpRequest off the main thread and reports to its LoadCallback on the main thread.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, Object> {

    private HttpRequest request;
    private LoadCallback callback;

    public HttpRequestTask setRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public HttpRequestTask setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        callback.onStarted();
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return request.execute();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callback.onError((Exception) result);
        } else {
            callback.onResult(result);
        }
    }
}
