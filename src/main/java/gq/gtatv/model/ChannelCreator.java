/*
 * Recreates Channel objects from a Parcel and makes empty Channel arrays of a given size.
 */
package gq.gtatv.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator {
	public Channel createFromParcel(Parcel in) {
		return new Channel(in); 
		}

		public Channel[] newArray(int size) {
		return new Channel[size];
		}	
}
