/*
 * A Comment that also holds the id of the comment it answers, written to a Parcel after the base
 * Comment fields.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Reply extends Comment {
	private String parentId;
	
	public Reply(String id, String author, String icon, String text, 
			String date, String channelId, String parentId) {
		super(id, author, icon, text, date, channelId);
		this.parentId = parentId;
	}
	
	public Reply(Parcel in){
		super(in);
		parentId = in.readString();
	}
	
	public String getParentId() {
		return parentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Must follow the super call, because the Parcel constructor reads parentId after the
		// Comment fields.
		out.writeString(parentId);
	}

	public static final Parcelable.Creator CREATOR = new ReplyCreator();
}
