/*
 * A Parcelable snapshot of a two-page pager that nests each page's FragmentState and keeps the
 * selected index. writeToParcel and the parcel constructor must keep the same order: first page,
 * second page, then the int.
 */
package app.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A two-page pager's snapshot: each page's state and the selected page.
 */
class PagerFragmentState implements Parcelable {

    final FragmentState firstPageState;
    final FragmentState secondPageState;
    final int currentItem;

    PagerFragmentState(FragmentState firstPageState, FragmentState secondPageState, int currentItem) {
        this.firstPageState = firstPageState;
        this.secondPageState = secondPageState;
        this.currentItem = currentItem;
    }

    PagerFragmentState(Parcel in) {
        // The class loader lets readParcelable find FragmentState's CREATOR; a page written as
        // null reads back as null.
        this((FragmentState) in.readParcelable(FragmentState.class.getClassLoader()),
                (FragmentState) in.readParcelable(FragmentState.class.getClassLoader()), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(firstPageState, flags);
        out.writeParcelable(secondPageState, flags);
        out.writeInt(currentItem);
    }

    public static final Parcelable.Creator<PagerFragmentState> CREATOR = new PagerFragmentStateCreator();
}
