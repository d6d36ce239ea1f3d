/*
 * Recreates an EmptyParcelable from any parcel without reading it, and allocates arrays of it.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EmptyParcelable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyParcelable[size];
    }
}
