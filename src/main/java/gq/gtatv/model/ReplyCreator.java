/*
 * Recreates Reply objects from a Parcel and makes empty Reply arrays of a given size.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyCreator implements Parcelable.Creator {
	public Reply createFromParcel(Parcel in) {
		return new Reply(in); 
		}

		public Reply[] newArray(int size) {
		return new Reply[size];
		}	
}
