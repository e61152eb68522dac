/*
 * An immutable record of a comment: its id, author, icon, text, date and channelId, all strings.
 * It is Parcelable so it can travel in Intents and Bundles.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
	private String id;
	private String author;
	private String icon;
	private String text;
	/**
	 * Kept as the text it was given; nothing here parses or checks it.
	 */
	private String date;
	private String channelId;

	public Comment(String id, String author, String icon, String text,
			String date, String channelId) {
		this.id = id;
		this.author = author;
		this.icon = icon;
		this.text = text;
		this.date = date;
		this.channelId = channelId;
	}

	/**
	 * Reads the six strings in the order writeToParcel writes them; reordering either side shifts
	 * every later field.
	 */
	public Comment(Parcel in) {
		id = in.readString();
		author = in.readString();
		icon = in.readString();
		text = in.readString();
		date = in.readString();
		channelId = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getAuthor() {
		return author;
	}

	public String getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}

	public String getDate() {
		return date;
	}

	public String getChannelId() {
		return channelId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(author);
		out.writeString(icon);
		out.writeString(text);
		out.writeString(date);
		out.writeString(channelId);
	}

	public static final Parcelable.Creator CREATOR = new CommentCreator();
}
