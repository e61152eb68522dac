/*
 * The CREATOR that FragmentState exposes, so Android can rebuild it from a parcel and make typed
 * arrays of it.
 */
package app.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FragmentState through its parcel constructor.
 */
final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {

    @Override
    public FragmentState createFromParcel(Parcel source) {
        return new FragmentState(source);
    }

    @Override
    public FragmentState[] newArray(int size) {
        return new FragmentState[size];
    }
}
