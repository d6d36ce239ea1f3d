/*
 * Represents a numbered position spanning min to max, with value equality and a plain Parcel form
 * of int, long, long.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A numbered position and the span of values, from min to max, that it covers.
 */
public final class SnapshotPosition implements Parcelable {
    public static final Parcelable.Creator<SnapshotPosition> CREATOR = new Parcelable.Creator<SnapshotPosition>() {
        @Override
        public SnapshotPosition createFromParcel(Parcel parcel) {
            // Reads number, min and max in the order writeToParcel writes them. A change to either
            // order must be made in both places.
            return new SnapshotPosition(parcel.readInt(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public SnapshotPosition[] newArray(int size) {
            return new SnapshotPosition[size];
        }
    };
    public final int number;
    public final long min;
    public final long max;

    /**
     * No check is made that min is at most max, so any span is accepted as given.
     */
    public SnapshotPosition(int number, long min, long max) {
        this.number = number;
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SnapshotPosition)) {
            return false;
        }
        SnapshotPosition other = (SnapshotPosition) obj;
        // All three fields must match; another class never equals a SnapshotPosition.
        return other.number == number && other.min == min && other.max == max;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal positions give equal hashes.
        return Arrays.hashCode(new Object[]{number, min, max});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(number);
        parcel.writeLong(min);
        parcel.writeLong(max);
    }
}
