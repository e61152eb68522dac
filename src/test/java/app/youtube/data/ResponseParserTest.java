/*
 * Tests ResponseParser and UrlBuilder using the app's resources from Robolectric. They cover how
 * comment dates read relative to now or as calendar dates, including in another locale, and how
 * comment threads, replies and a Parcel round trip keep their fields. They also cover parsing
 * videos, search results and channels from JSON, and how UrlBuilder joins query parameters.
 */
package app.youtube.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Parcel;

import gq.gtatv.model.Channel;
import gq.gtatv.model.Comment;
import gq.gtatv.model.Reply;
import gq.gtatv.model.TopLevelComment;
import gq.gtatv.model.Video;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    static final long HOUR = 3600 * 1000;
    final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Formats a time in UTC with milliseconds, for example at(0) gives "1970-01-01T00:00:00.000Z".
     */
    static String at(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * A comment JSON with both an author channel and a parentId, so the same object can be parsed
     * as a top-level comment or as a reply.
     */
    static JSONObject comment(String updatedAt) throws JSONException {
        return new JSONObject().put("id", "c1").put("snippet", new JSONObject()
                .put("authorDisplayName", "Ann").put("authorProfileImageUrl", "a.png")
                .put("textDisplay", "<b>hi</b>").put("textOriginal", "hi").put("updatedAt", updatedAt)
                .put("authorChannelId", new JSONObject().put("value", "UCann")).put("parentId", "p1"));
    }

    /**
     * Wraps the comment in a thread with no replies and returns the date text the parser makes for
     * it.
     */
    String dateText(String updatedAt) throws JSONException {
        JSONObject thread = new JSONObject().put("snippet", new JSONObject()
                .put("totalReplyCount", 0).put("topLevelComment", comment(updatedAt)));
        List threads = ResponseParser.parseCommentThreads(res, new JSONArray().put(thread));
        return ((Comment) threads.get(0)).getDate();
    }

    @Test
    public void commentDatesReadRelativeThenAsCalendarDates() throws Exception {
        long now = System.currentTimeMillis();
        // Half an hour ago reads as "now", and so does a time 5 hours in the future.
        assertEquals("now", dateText(at(now - HOUR / 2)));
        assertEquals("now", dateText(at(now + 5 * HOUR)));
        assertEquals("3 hours ago", dateText(at(now - 3 * HOUR)));
        // 50 hours ago is 2 whole days.
        assertEquals("2 days ago", dateText(at(now - 50 * HOUR)));
        assertEquals("March 5, 2020", dateText("2020-03-05T12:00:00.000Z"));
        // A value that is not a date is returned as it stands.
        assertEquals("yesterday", dateText("yesterday"));

        // Six days ago gives a month and day in the default time zone, with the year added only
        // when it differs from this year.
        Calendar sixDaysAgo = Calendar.getInstance();
        sixDaysAgo.setTimeInMillis(now - 6 * 24 * HOUR);
        String expected = String.format("%tB %d", sixDaysAgo, sixDaysAgo.get(Calendar.DAY_OF_MONTH));
        if (sixDaysAgo.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            expected += ", " + sixDaysAgo.get(Calendar.YEAR);
        }
        assertEquals(expected, dateText(at(now - 6 * 24 * HOUR)));

        Locale.setDefault(Locale.KOREAN);
        try {
            // Under the Korean locale the same date is expected as "3 5, 2020".
            assertEquals("3 5, 2020", dateText("2020-03-05T12:00:00.000Z"));
        } finally {
            // Resets to US, which the other date checks expect, so later tests do not run under
            // the Korean locale.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void threadsGiveTopLevelCommentsAndRepliesKeepTheirParent() throws Exception {
        JSONArray threads = new JSONArray();
        // Two threads, with 0 and 1 replies, give hasReplies false and then true.
        for (int replies = 0; replies < 2; replies++) {
            threads.put(new JSONObject().put("snippet", new JSONObject()
                    .put("totalReplyCount", replies).put("topLevelComment", comment(at(0)))));
        }
        List comments = ResponseParser.parseCommentThreads(res, threads);
        assertFalse(((TopLevelComment) comments.get(0)).getHasReplies());
        assertTrue(((TopLevelComment) comments.get(1)).getHasReplies());
        // A top-level comment keeps textDisplay with its HTML, and takes the channel id from
        // authorChannelId.value.
        assertEquals("<b>hi</b>", ((Comment) comments.get(0)).getText());
        assertEquals("UCann", ((Comment) comments.get(0)).getChannelId());

        TopLevelComment withReplies = (TopLevelComment) comments.get(1);
        withReplies.setReplyPageToken("r2");
        Parcel parcel = Parcel.obtain();
        withReplies.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 so that reading starts at the first written field.
        parcel.setDataPosition(0);
        TopLevelComment restored = (TopLevelComment) TopLevelComment.CREATOR.createFromParcel(parcel);
        assertTrue(restored.getHasReplies());
        assertEquals("r2", restored.getReplyPageToken());
        assertEquals("<b>hi</b>", restored.getText());

        // With these arguments the parser returns a Reply that keeps parentId, takes its text from
        // textOriginal and uses the passed channel id rather than the author's.
        Reply reply = (Reply) ResponseParser.parseComment(res, comment(at(0)), false, true, "UCvideo");
        assertEquals("p1", reply.getParentId());
        assertEquals("hi", reply.getText());
        assertEquals("UCvideo", reply.getChannelId());
    }

    @Test
    public void videosSearchResultsAndChannels() throws Exception {
        Video video = (Video) ResponseParser.parseVideos(new JSONArray("[{\"title\": \"t\", \"video_id\": \"v\", "
                + "\"picture\": \"p\"}]")).get(0);
        // Missing fields become "" and kind becomes 0; toString writes JSON in this key order.
        assertEquals("{\"title\":\"t\",\"video_id\":\"v\",\"picture\":\"p\",\"channel_id\":\"\",\"kind\":0,"
                + "\"channelTitle\":\"\",\"channelThumbnail\":\"\"}", video.toString());

        JSONArray items = new JSONArray("[{\"id\": {\"kind\": \"youtube#channel\"}, \"snippet\": {\"title\": \"c\"}},"
                + "{\"id\": {\"videoId\": \"v2\"}, \"snippet\": {\"title\": \"t2\"}}]");
        // The channel item is dropped, leaving only the video, whose picture is built from its id
        // and whose channel fields come from the arguments.
        List results = ResponseParser.parseSearchResults(items, "UC1", 1, "News", "n.png");
        assertEquals(1, results.size());
        JSONObject result = new JSONObject(results.get(0).toString());
        assertEquals("t2 v2 https://i.ytimg.com/vi/v2/hqdefault.jpg UC1 1 News n.png", result.getString("title")
                + " " + result.getString("video_id") + " " + result.getString("picture") + " "
                + result.getString("channel_id") + " " + result.getInt("kind") + " "
                + result.getString("channelTitle") + " " + result.getString("channelThumbnail"));

        Channel channel = (Channel) ResponseParser.parseChannels(new JSONArray("[{\"name\": \"News\", "
                + "\"picture\": \"n.png\", \"channel_id\": \"UC1\", \"kind\": 1}]")).get(0);
        assertEquals(1, channel.getType());
        // A channel without kind throws a JSONException instead of getting a default.
        try {
            ResponseParser.parseChannels(new JSONArray("[{\"name\": \"News\", \"picture\": \"n.png\", \"channel_id\": \"UC1\"}]"));
            throw new AssertionError("a channel without kind was parsed");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void urlBuilderJoinsParameters() {
        // A null cursor is skipped; the first parameter follows "?" and the next one follows "&".
        assertEquals("https://f/videos?order=hot&cursor=20",
                new UrlBuilder("https://f/videos").withOrder("hot").withCursor(null).withCursor("20").build());
        // With true the base URL already has a query, so parameters start with "&"; a null order
        // adds nothing.
        assertEquals("https://f/s?q=a&pageToken=5&key=k",
                new UrlBuilder("https://f/s?q=a", true).withPageToken("5").withKey("k").withOrder(null).build());
        // A base URL ending in "?" takes the key directly, with no "&".
        assertEquals("https://f/s?key=k", new UrlBuilder("https://f/s?", true).withKey("k").build());
    }
}
