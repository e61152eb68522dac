/*
 * A Comment that also tracks whether replies exist and holds a token for fetching the next page of
 * replies. Both values travel through a Parcel after the base Comment fields.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopLevelComment extends Comment {
	/**
	 * False until setHasReplies is called, as parseCommentThreads does when the reply count is
	 * above zero; replyPageToken stays null until it is set.
	 */
	private boolean hasReplies = false;
	private String replyPageToken;
	
	public TopLevelComment(String id, String author, String icon, String text, 
			String date, String channelId) {
		super(id, author, icon, text, date, channelId);
	}
	
	/**
	 * Reads in the same order writeToParcel writes: the Comment fields first, then hasReplies
	 * and replyPageToken.
	 */
	public TopLevelComment(Parcel in){
		super(in);
		hasReplies = in.readInt() != 0;
		replyPageToken = in.readString();
	}
	
	public void setReplyPageToken(String replyPageToken) {
		this.replyPageToken = replyPageToken;
	}
	
	public void setHasReplies(boolean hasReplies) {
		this.hasReplies = hasReplies;
	}
	
	public boolean getHasReplies() {
		return hasReplies;
	}
	
	public String getReplyPageToken() {
		return replyPageToken;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// The flag is written as 1 or 0 to match the nonzero check in the Parcel constructor.
		out.writeInt(hasReplies ? 1 : 0);
		out.writeString(replyPageToken);
	}
	
	public static final Parcelable.Creator CREATOR = new TopLevelCommentCreator();
}
