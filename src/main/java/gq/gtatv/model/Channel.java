/*
 * An immutable channel record that travels between screens as a Parcelable; ChannelActivity
 * receives it as its "channel_key" extra and ChannelFilter matches on its name.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel of the feed. Type 0 lists all of the channel's videos; any other type only those that
 * match the app's query.
 */
public class Channel implements Parcelable {
	private String name;
	private String thumbnail;
	private String id;
	private int type;

	public Channel(String name, String thumbnail, String id, int type) {
		this.name = name;
		this.thumbnail = thumbnail;
		this.id = id;
		this.type = type;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: name, thumbnail, id, then type. A change
	 * must be made on both sides.
	 */
	public Channel(Parcel in) {
		name = in.readString();
		thumbnail = in.readString();
		id = in.readString();
		type = in.readInt();
	}

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(thumbnail);
		out.writeString(id);
		out.writeInt(type);
	}

	public static final Parcelable.Creator CREATOR = new ChannelCreator();
}
