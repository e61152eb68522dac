/*
 * Recreates TopLevelComment objects through their Parcel constructor and makes empty
 * TopLevelComment arrays of a given size.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopLevelCommentCreator implements Parcelable.Creator {
	public TopLevelComment createFromParcel(Parcel in) {
		return new TopLevelComment(in); 
		}

		public TopLevelComment[] newArray(int size) {
		return new TopLevelComment[size];
		}	
}
