package safeparcel;

import android.os.Parcelable;

/**
 * Base of the Parcelables that write the safe-parcel layout; none of them holds file descriptors.
 */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        // No file descriptors are written, so the CONTENTS_FILE_DESCRIPTOR flag is never set.
        return 0;
    }
}
