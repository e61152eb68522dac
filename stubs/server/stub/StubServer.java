// Stand-in for the YouTube Data API, Google's token endpoint and the app's own feed server (see README).
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers on 127.0.0.1 from stubs/feed.json. Every https request of this process comes here,
 * whatever its host, so the app keeps its real URLs.
 */
public class StubServer {

    static {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("stub.port"), url.getFile())
                            .openConnection();
                }
            } : null);
        } catch (Error alreadySet) {
            // Another class loader of this process set it; it reads the same port property.
        }
    }

    /** Path and query of each request to a known path, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, every answer is an HTTP 500. */
    public volatile boolean failing;
    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    public StubServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feed.json")), UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        routes.put("/youtube/v3/search", this::search);
        // The channel comes from an access_token parameter alone, so a token sent only in an
        // Authorization header is refused with 401, unlike the YouTube Data API.
        routes.put("/youtube/v3/channels", p -> new JSONObject().put("items", new JSONArray().put(
                new JSONObject().put("id", account("access_token", p.get("access_token"), 401).getString("channel_id")))));
        // Any code found among the accounts is accepted, as often as asked, and nothing else is
        // checked or returned, whereas Google's endpoint also checks the client and grant type,
        // takes each code once and answers an expiry too.
        routes.put("/oauth2/v4/token", p -> new JSONObject().put("token_type", "Bearer")
                .put("access_token", account("code", p.get("code"), 400).getString("access_token")));
        routes.put("/videos", this::feed);
        routes.put("/channels", p -> new JSONObject().put("items", data.getJSONArray("channels")));
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("stub.port", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Route route = routes.get(uri.getPath());
        Map<String, String> params = params(uri.getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        int status = 500;
        String body = "{\"error\": \"failing\"}";
        try {
            if (route == null) {
                throw new Refusal(404);
            }
            requests.add(uri.toString());
            if (!failing) {
                body = route.answer(params).toString();
                status = 200;
            }
        } catch (Refusal e) {
            status = e.status;
            body = "{\"error\": " + status + "}";
        } catch (Exception e) {
            body = "{\"error\": \"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A channel's videos whose title holds q, newest or most viewed first, maxResults a page. */
    private JSONObject search(Map<String, String> p) throws Exception {
        // Any key value passes, where the YouTube Data API rejects keys it does not know.
        if (!p.containsKey("key")) {
            throw new Refusal(403);
        }
        String q = p.getOrDefault("q", "").toLowerCase();
        List<JSONArray> found = new ArrayList<>();
        for (JSONArray video : videos("viewCount".equals(p.get("order")) ? 4 : 3)) {
            // A video matches when its title holds q in any case, a much narrower test than
            // YouTube's own search.
            if (video.getString(1).equals(p.get("channelId")) && video.getString(2).toLowerCase().contains(q)) {
                found.add(video);
            }
        }
        // Page tokens here are plain offsets into the matches, so token "5" with maxResults 5
        // gives matches 5 to 9, while YouTube's tokens are opaque strings.
        int from = number(p.get("pageToken"), 0);
        int to = Math.min(found.size(), from + number(p.get("maxResults"), 5));
        JSONArray items = new JSONArray();
        for (JSONArray video : found.subList(from, to)) {
            items.put(new JSONObject().put("id", new JSONObject().put("videoId", video.getString(0)))
                    .put("snippet", new JSONObject().put("title", video.getString(2))
                            .put("channelId", video.getString(1)).put("publishedAt", video.getString(3))));
        }
        JSONObject answer = new JSONObject().put("items", items);
        return to < found.size() ? answer.put("nextPageToken", String.valueOf(to)) : answer;
    }

    /** All clips, hottest or newest first, twenty a page from the cursor on. */
    private JSONObject feed(Map<String, String> p) throws Exception {
        List<JSONArray> all = videos("hot".equals(p.get("order")) ? 5 : 3);
        int from = number(p.get("cursor"), 0);
        int to = Math.min(all.size(), from + 20);
        JSONArray items = new JSONArray();
        for (JSONArray video : all.subList(from, to)) {
            JSONObject channel = find(data.getJSONArray("channels"), "channel_id", video.getString(1));
            items.put(new JSONObject().put("title", video.getString(2)).put("video_id", video.getString(0))
                    .put("picture", "https://i.ytimg.com/vi/" + video.getString(0) + "/hqdefault.jpg")
                    .put("channel_id", video.getString(1)).put("kind", channel.getInt("kind"))
                    .put("channelTitle", channel.getString("name"))
                    .put("channelThumbnail", channel.getString("picture")));
        }
        return new JSONObject().put("items", items).put("cursor", String.valueOf(to)).put("more", to < all.size());
    }

    /** The data file's videos, sorted by one column, largest first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<JSONArray> videos(int column) throws Exception {
        JSONArray rows = data.getJSONArray("videos");
        List<JSONArray> videos = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            videos.add(rows.getJSONArray(i));
        }
        videos.sort((a, b) -> ((Comparable) b.opt(column)).compareTo(a.opt(column)));
        return videos;
    }

    private JSONObject account(String key, String value, int refusal) throws Exception {
        JSONObject account = find(data.getJSONArray("accounts"), key, value);
        if (account == null) {
            throw new Refusal(refusal);
        }
        return account;
    }

    private static JSONObject find(JSONArray objects, String key, String value) throws Exception {
        for (int i = 0; i < objects.length(); i++) {
            if (objects.getJSONObject(i).getString(key).equals(value)) {
                return objects.getJSONObject(i);
            }
        }
        return null;
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return params;
    }

    private interface Route {

        JSONObject answer(Map<String, String> params) throws Exception;
    }

    private static class Refusal extends RuntimeException {

        final int status;

        Refusal(int status) {
            this.status = status;
        }
    }
}
