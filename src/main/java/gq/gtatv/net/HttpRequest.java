/*
 * Makes one blocking request over HttpURLConnection and returns the whole body as UTF-8 text.
 * Given a body, it turns on output and sets the form content type, which makes the request a POST;
 * without one it is a plain GET. It must run off the main thread, as HttpRequestTask runs it, and
 * each call opens and disconnects its own connection.
 */
package gq.gtatv.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: a GET, or a POST of a form body. An answer outside 2xx is an IOException.
 */
public class HttpRequest {

    private final String url;
    private final String body;

    public HttpRequest(String url) {
        this(url, null);
    }

    public HttpRequest(String url, String formBody) {
        this.url = url;
        this.body = formBody;
    }

    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request and waits for the status; for example a 404 throws
            // "HTTP 404 for" plus the url before any body is read.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // The buffer only limits the size of each read; the whole body still ends up in
                // memory.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    result.write(buffer, 0, n);
                }
            }
            return result.toString("UTF-8");
        } finally {
            // Runs on success and on every throw, including the status check.
            connection.disconnect();
        }
    }
}
