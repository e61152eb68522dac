/*
 * Feeds ListLoadCallback an HTML body, an error and a JSON body, and checks that its listener
 * hears failed, failed, then loaded, once for each call.
 */
package gq.gtatv.net;

import static org.junit.Assert.assertEquals;

import app.youtube.LoadListener;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLoadCallbackTest {

    @Test
    public void aBodyThatIsNotJsonOrAnErrorIsAFailure() {
        StringBuilder heard = new StringBuilder();
        ListLoadCallback callback = new ListLoadCallback(new LoadListener() {
            @Override
            public void onLoaded(Object result) {
                heard.append("loaded ");
            }

            @Override
            public void onFailed() {
                heard.append("failed ");
            }
        });
        // A body that does not parse as JSON is reported as a failure, just as an error is.
        callback.onResult("<html>busy</html>");
        callback.onError(new IOException("HTTP 500"));
        callback.onResult("{\"items\": []}");
        assertEquals("failed failed loaded ", heard.toString());
    }
}
