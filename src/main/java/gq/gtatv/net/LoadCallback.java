/*
 * HttpRequestTask calls these on the main thread: onStarted first, then onError or onResult.
 */
package gq.gtatv.net;

/**
 * Hears how an HttpRequestTask goes: started, then the body or the error.
 */
public interface LoadCallback {

    void onStarted();

    void onError(Exception e);

    void onResult(Object result);
}
