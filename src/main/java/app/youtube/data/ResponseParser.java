/*
 * Turns JSON from web responses into the app's model objects: comments and replies, comment
 * threads, videos and channels. parseCommentThreads passes each thread's top-level comment to
 * parseComment. parseComment also turns the comment's update time into a localized relative or
 * calendar label, using the passed Resources. Each list parser walks its array in order and adds
 * at most one object per element; only parseSearchResults skips elements. Every method is static,
 * and the only class state is three static time spans used for the relative labels.
 */
package app.youtube.data;

import android.content.res.Resources;
import android.util.Log;

import app.youtube.R;
import gq.gtatv.model.Channel;
import gq.gtatv.model.Comment;
import gq.gtatv.model.Reply;
import gq.gtatv.model.TopLevelComment;
import gq.gtatv.model.Video;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	// global constants
	private static long hourMillis = 1000 * 60 * 60;
	/**
	 * Each span builds on the one above: 3,600,000 ms per hour, 86,400,000 ms per day and
	 * 432,000,000 ms for five days.
	 */
	private static long dayMillis = hourMillis * 24;
	private static long fiveDaysMillis = dayMillis * 5;

	/**
	 * Builds a TopLevelComment when topLevel is true, otherwise a Reply carrying snippet.parentId;
	 * original picks textOriginal over textDisplay. A non-null videoChannelId replaces the
	 * author's channel id from snippet.authorChannelId.value. A missing required key throws
	 * JSONException and no comment is built.
	 */
	public static Comment parseComment(Resources res, JSONObject currentComment,
			boolean topLevel, boolean original, String videoChannelId) throws JSONException {
		String commentId = currentComment.getString("id");
		JSONObject commentSnippet = currentComment.getJSONObject("snippet");
		String authorName = commentSnippet.getString("authorDisplayName");
		String authorImage = commentSnippet
				.getString("authorProfileImageUrl");
		String commentText;

		if (original) {
			commentText = commentSnippet.getString("textOriginal");
		} else {
			commentText = commentSnippet.getString("textDisplay");
		}

		String dateCommentCreated = commentSnippet.getString("updatedAt");
		String commentChannelId;
		
		if (videoChannelId == null) {
			commentChannelId = commentSnippet.getJSONObject(
				"authorChannelId").getString("value");
		}
		else {
			commentChannelId = videoChannelId;
		}

		// convert date created into usable format
		SimpleDateFormat dateParser = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:sss");
		// The timestamp is read as UTC; if parsing or formatting throws, the catch only logs it
		// and the raw updatedAt string stays as the date label.
		dateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date dateCreated = dateParser.parse(dateCommentCreated);
			// get current time
			Calendar now = Calendar.getInstance();
			now.setTimeZone(TimeZone.getTimeZone("UTC"));
			// get difference between two dates
			long elapsedTime = now.getTimeInMillis() - dateCreated.getTime();
			// Buckets by elapsed time, with integer division truncating: 40 minutes gives
			// time_now, 5.5 hours gives 5 hours ago, 50 hours gives 2 days ago, and five days or
			// more falls through to a calendar date.
			if (elapsedTime < hourMillis) {
				dateCommentCreated = res.getString(R.string.time_now);
			} else if (elapsedTime < dayMillis) {
				int hours = (int) (elapsedTime / hourMillis);
				dateCommentCreated = String.format(res.getQuantityString(R.plurals.time_hours_ago, hours), hours);
			} else if (elapsedTime < fiveDaysMillis) {
				int days = (int) (elapsedTime / dayMillis);
				dateCommentCreated = String.format(res.getQuantityString(R.plurals.time_days_ago, days), days);
			} else {
				// show actual months and date
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateCreated);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				int monthNumeric= cal.get(Calendar.MONTH);
				String month;
				// Korean locales show the month as a number, and Calendar.MONTH is zero-based, so
				// March (2) becomes "3"; other locales take the month's full name from the default
				// locale's symbols.
				if (Locale.getDefault().getLanguage().equals("ko")) {
					month = String.valueOf(monthNumeric + 1);	
				}
				else {
					month = new DateFormatSymbols().getMonths()[monthNumeric];
				}
				int year = cal.get(Calendar.YEAR);
				// The year is shown only when it differs from the current year.
				if (year != now.get(Calendar.YEAR)){
					dateCommentCreated = String.format(res.getString(R.string.time_date_with_year), month, day, 
							year);
				}
				else {
					dateCommentCreated = String.format(res.getString(R.string.time_date), month, day);
				}
			}
		} catch (Exception e) {
			Log.d("gtatv", "exception", e);
		}
		// top level comments and replies carry different info
		Comment comment;
		if (topLevel) {
			comment = new TopLevelComment(commentId, authorName,
					authorImage, commentText, dateCommentCreated,
					commentChannelId);
		} else {
			String parentId = commentSnippet.getString("parentId");
			comment = new Reply(commentId, authorName,
					authorImage, commentText, dateCommentCreated,
					commentChannelId, parentId);
		}
		return comment;
	}

	/**
	 * Parses each thread's snippet.topLevelComment with display text and the author's own channel
	 * id. The cast is valid because topLevel true always yields a TopLevelComment. Returns a raw
	 * list in array order; an empty array gives an empty list.
	 */
	public static ArrayList parseCommentThreads(Resources res,
			JSONArray allComments) throws JSONException {
		ArrayList comments = new ArrayList();
		// go through each individual comment
		for (int i = 0; i < allComments.length(); i++) {
			// get basic comment info
			JSONObject currentComment = allComments.getJSONObject(i);
			JSONObject commentSnippet = currentComment
					.getJSONObject("snippet");
			int numReplies = commentSnippet.getInt("totalReplyCount");
			JSONObject topLevelComment = commentSnippet
					.getJSONObject("topLevelComment");
			TopLevelComment comment = (TopLevelComment) parseComment(res,
					topLevelComment, true, false, null);
			comments.add(comment);
			// Only a flag is recorded here; the replies themselves are not parsed.
			if (numReplies > 0){
				comment.setHasReplies(true);
			}
		}
		return comments;
	}
	
	/**
	 * Parses a JSON response for Videos
	 * @param videos A JSONArray to be parsed for Video objects
	 * @return An ArrayList of Video objects
	 * @throws JSONException
	 */
	public static ArrayList parseVideos(JSONArray videos) throws JSONException {
		ArrayList results = new ArrayList();
		for (int i = 0; i < videos.length(); i++) {
			JSONObject currentVideo = videos.getJSONObject(i);
			String itemTitle = currentVideo.getString("title");
			String itemVideoId = currentVideo.getString("video_id");
			String itemImageUrl = currentVideo.getString("picture");
			// title, video_id and picture are required and throw JSONException if absent, while
			// the channel fields fall back to an empty string and kind falls back to 0.
			String itemChannelId = currentVideo.optString("channel_id");
			int itemKind = currentVideo.optInt("kind");
			String itemChannelTitle = currentVideo.optString("channelTitle");
			String itemChannelThumbUrl = currentVideo.optString("channelThumbnail");
			Video video = new Video(itemTitle, itemVideoId, itemImageUrl, itemChannelId, 
					itemKind, itemChannelTitle, itemChannelThumbUrl);
			results.add(video);
		}
		return results;
	}

	/**
	 * Every resulting Video gets the same caller-supplied channel id, kind, channel title and
	 * thumbnail, whatever channel the item itself came from.
	 */
	public static ArrayList parseSearchResults(JSONArray items, 
			String channelId, int kind, String channelTitle, String channelThumbUrl) 
					throws JSONException {
		ArrayList results = new ArrayList();
		for (int i = 0; i < items.length(); i++) {
			// get individual items from JSONArray
			JSONObject resultItem = items.getJSONObject(i);
			JSONObject snippet = resultItem.getJSONObject("snippet");
			String itemTitle = snippet.getString("title");
			JSONObject itemId = resultItem.getJSONObject("id");
			String itemVideoId = itemId.optString("videoId");

			// if the result doesn't have a video id, don't make a video object
			if (itemVideoId.isEmpty()) {
				continue;
			}
			// The thumbnail URL is built from a fixed image host prefix, the video id and
			// /hqdefault.jpg, not read from the response.
			String itemImageUrl = "https://i.ytimg.com/vi/" + itemVideoId
					+ "/hqdefault.jpg";
			Video video = new Video(itemTitle, itemVideoId, itemImageUrl, channelId, 
					kind, channelTitle, channelThumbUrl);
			// add to arraylist
			results.add(video);
		}
		return results;
	}
	
	/**
	 * Every channel needs name, picture, channel_id and kind; one missing key throws, and no
	 * partial list is returned.
	 */
	public static ArrayList parseChannels(JSONArray channels) 
					throws JSONException {
		ArrayList results = new ArrayList();
		for (int i = 0; i < channels.length(); i++) {
			// get individual items from JSONArray
			JSONObject currentChannel = channels.getJSONObject(i);
			String channelName = currentChannel.getString("name");
			String channelImageUrl = currentChannel.getString("picture");
			String channelId = currentChannel.getString("channel_id");
			int channelKind = currentChannel.getInt("kind");
			Channel channel = new Channel(channelName, channelImageUrl, channelId, 
					channelKind);
			// add to arraylist
			results.add(channel);
		}
		return results;
	}
}
