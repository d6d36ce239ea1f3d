/*
 * Rebuilds a ConditionalProperty from a parcel and writes one back with the same field ids: 2
 * name, 3 value, 4 origin, 5 timestamp. Reading loops over field headers, choosing a field by id,
 * so the order of fields in the parcel does not matter.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import writer.ParcelWriter;

public final class ConditionalPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = SafeParcelReader.q(parcel);
        // Fields absent from the parcel keep these defaults: null name, value and origin, and a
        // timestamp of 0.
        long n = 0L;
        String name = null;
        PropertyValue value = null;
        String origin = null;
        while (parcel.dataPosition() < end) {
            int j = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; for example a
            // header of 0x00100004 selects case 4, origin.
            switch ((char) j) {
                case 2:
                    name = SafeParcelReader.d(parcel, j);
                    break;
                case 3:
                    value = SafeParcelReader.c(parcel, j, PropertyValue.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.d(parcel, j);
                    break;
                case 5:
                    n = SafeParcelReader.m(parcel, j);
                    break;
                // Ids other than 2 to 5 are not stored in any local.
                default:
                    SafeParcelReader.p(parcel, j);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        return new ConditionalProperty(name, value, origin, n);
    }

    @Override
    public final Object[] newArray(int size) {

        return new ConditionalProperty[size];
    }

    /**
     * Uses the ids the reader switches on, so changing an id here needs the matching case in
     * createFromParcel changed too.
     */
    public static void writeToParcel(ConditionalProperty s, Parcel p, int flags) {
        int header = ParcelWriter.beginHeader(p, 20293);
        ParcelWriter.writeString(p, 2, s.name);
        ParcelWriter.writeParcelable(p, 3, s.value, flags);
        ParcelWriter.writeString(p, 4, s.origin);
        ParcelWriter.writeLong(p, 5, s.timestamp);
        ParcelWriter.endHeader(p, header);
    }
}
