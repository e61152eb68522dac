/*
 * A Parcelable snapshot of one list page, which HotListFragment writes on save and reads back on
 * create. writeToParcel writes json, offset, position and the parcel constructor reads them in the
 * same order, so changing only one side would swap the two ints.
 */
package app.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list page's snapshot: its items as JSON, and the first visible item with its pixel offset.
 */
class FragmentState implements Parcelable {

    final String json;
    final int offset;
    final int position;

    FragmentState(String json, int offset, int position) {
        this.json = json;
        this.offset = offset;
        this.position = position;
    }

    FragmentState(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(json);
        out.writeInt(offset);
        out.writeInt(position);
    }

    public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();
}
