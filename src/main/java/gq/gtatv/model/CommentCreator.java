/*
 * Recreates Comment objects from a Parcel and makes empty Comment arrays of a given size.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {
	public Comment createFromParcel(Parcel in) {
		return new Comment(in); 
		}

		public Comment[] newArray(int size) {
		return new Comment[size];
		}	
}
