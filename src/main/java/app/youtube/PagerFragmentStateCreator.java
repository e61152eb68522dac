/*
 * Rebuilds PagerFragmentState objects and arrays from a Parcel for the Android Parcelable
 * mechanism, delegating to the state's Parcel constructor.
 */
package app.youtube;

import android.os.Parcel;
import android.os.Parcelable;

final class PagerFragmentStateCreator implements Parcelable.Creator<PagerFragmentState> {

    public PagerFragmentState createState(Parcel source) {
        return new PagerFragmentState(source);
    }

    public PagerFragmentState[] createArray(int size) {
        return new PagerFragmentState[size];
    }

    @Override
    public PagerFragmentState createFromParcel(Parcel source) {
        // Fields are read in whatever order the PagerFragmentState(Parcel) constructor reads them.
        return createState(source);
    }

    @Override
    public PagerFragmentState[] newArray(int size) {
        return createArray(size);
    }
}
