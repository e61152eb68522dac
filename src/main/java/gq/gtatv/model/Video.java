/*
 * A plain video record whose toString is its JSON form. HotListFragment saves each loaded video in
 * that form, and its keys are what a restored page is parsed from.
 */
package gq.gtatv.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Video {
	private String title;
	private String videoId;
	private String imageUrl;
	private String channelId;
	/**
	 * channelId, kind and channelThumbUrl have no getters but go into toString, so they survive a
	 * save and restore.
	 */
	private int kind;
	private String channelTitle;
	private String channelThumbUrl;

	public Video(String title, String videoId, String imageUrl, String channelId, int kind,
			String channelTitle, String channelThumbUrl) {
		this.title = title;
		this.videoId = videoId;
		this.imageUrl = imageUrl;
		this.channelId = channelId;
		this.kind = kind;
		this.channelTitle = channelTitle;
		this.channelThumbUrl = channelThumbUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	/**
	 * The JSON object that ResponseParser.parseVideos reads back.
	 */
	@Override
	public String toString() {
		try {
			// Android's JSONObject.put drops a key whose value is null, so a null field is left
			// out of the JSON.
			return new JSONObject().put("title", title).put("video_id", videoId)
					.put("picture", imageUrl).put("channel_id", channelId).put("kind", kind)
					.put("channelTitle", channelTitle).put("channelThumbnail", channelThumbUrl)
					.toString();
		} catch (JSONException e) {
			// All keys are literals and the only number is an int, so put has nothing to reject;
			// its checked exception is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
