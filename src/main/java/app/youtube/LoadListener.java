package app.youtube;

/**
 * Callback for a list page load: the parsed result on success, or failure.
 */
public interface LoadListener {

    void onLoaded(Object result);

    void onFailed();
}
