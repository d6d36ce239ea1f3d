/*
 * Rebuilds a SnapshotRange from a safe-parcel object by field number: two millisecond values and
 * two SnapshotPositions. Fields may come in any order, and missing ones keep their defaults.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a SnapshotRange from fields 1 to 4 as SnapshotRange.writeToParcel writes them.
 */
public final class SnapshotRangeCreator implements Parcelable.Creator<SnapshotRange> {
    @Override
    public SnapshotRange createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 or 2 is absent its time stays 0. If field 3 or 4 is absent its position stays
        // null.
        long startMillis = 0;
        long endMillis = 0;
        SnapshotPosition startPosition = null;
        SnapshotPosition endPosition = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, the field number.
            switch ((char) header) {
                case 1:
                    startMillis = SafeParcelReader.m(parcel, header);
                    break;
                case 2:
                    endMillis = SafeParcelReader.m(parcel, header);
                    break;
                case 3:
                    // The nested position is built through SnapshotPosition.CREATOR, so its layout
                    // must match SnapshotPosition.writeToParcel.
                    startPosition = SafeParcelReader.c(parcel, header, SnapshotPosition.CREATOR);
                    break;
                case 4:
                    endPosition = SafeParcelReader.c(parcel, header, SnapshotPosition.CREATOR);
                    break;
                default:
                    // Unknown field numbers are skipped, so extra fields do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SnapshotRange(startMillis, endMillis, startPosition, endPosition);
    }

    @Override
    public SnapshotRange[] newArray(int size) {
        return new SnapshotRange[size];
    }
}
