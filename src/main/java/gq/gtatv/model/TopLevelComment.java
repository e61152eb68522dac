package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopLevelComment extends Comment {
	private boolean hasReplies = false;
	private String replyPageToken;
	
	public TopLevelComment(String id, String author, String icon, String text, 
			String date, String channelId) {
		super(id, author, icon, text, date, channelId);
	}
	
	/**
	 * Only the Comment fields are read back; hasReplies and replyPageToken start as false and
	 * null.
	 */
	public TopLevelComment(Parcel in){
		super(in);
	}
	
	public void setReplyPageToken(String replyPageToken) {
		this.replyPageToken = replyPageToken;
	}
	
	/**
	 * Set by parseCommentThreads when totalReplyCount is above zero.
	 */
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
	
	public static final Parcelable.Creator CREATOR = new TopLevelCommentCreator();
}
