/*
 * Writes a RankedPlayerValue as one safe-parcel object with numbered fields.
 * RankedPlayerValue.CREATOR reads those same numbers back.
 */
package games;

import android.os.Parcel;

import writer.ParcelWriter;

/**
 * Writes a RankedPlayerValue's safe-parcel layout, which RankedPlayerValue.CREATOR reads.
 */
public final class RankedPlayerParcelWriter {
    private RankedPlayerParcelWriter() {
    }

    public static void write(RankedPlayerValue value, Parcel parcel) {
        // The value beginHeader returns must be passed to endHeader once the last field is
        // written, so the object is closed around fields 1 to 4.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, value.getRank());
        ParcelWriter.writeString(parcel, 2, value.getPrimaryText());
        ParcelWriter.writeString(parcel, 3, value.getSecondaryText());
        ParcelWriter.writeString(parcel, 4, value.getTertiaryText());
        ParcelWriter.endHeader(parcel, header);
    }
}
