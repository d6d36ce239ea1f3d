/*
 * Immutable, parcelable range made of start and end times in milliseconds and two SnapshotPosition
 * endpoints. The constructor enforces its rules up front. equals compares all four fields and
 * hashCode hashes the same four, so equal ranges always hash alike. writeToParcel stores the
 * fields under ids 1 to 4 in declaration order, and CREATOR reads them back.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import common.Checks;
import helpers.ObjectHelper;
import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

import java.util.Arrays;

public final class SnapshotRange extends SafeParcelableBase {
	public static final Parcelable.Creator<SnapshotRange> CREATOR = new SnapshotRangeCreator();
	public final long startMillis;
	public final long endMillis;
	public final SnapshotPosition startPosition;
	public final SnapshotPosition endPosition;

	public SnapshotRange(long startMillis, long endMillis, SnapshotPosition startPosition, SnapshotPosition endPosition) {
		// A startMillis of -1 is rejected, while every other value passes, negatives included.
		// endMillis is never checked, so the constructor does not require it to be at or after the
		// start.
		Checks.check(startMillis != -1L);
		Checks.checkNotNull(startPosition);
		Checks.checkNotNull(endPosition);
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof SnapshotRange) {
			if (obj == this) {
				ret = true;
			} else {
				SnapshotRange snapshotRange = (SnapshotRange) obj;
				ret = ObjectHelper.equal(this.startMillis, snapshotRange.startMillis) &&
						ObjectHelper.equal(this.endMillis, snapshotRange.endMillis) &&
						ObjectHelper.equal(this.startPosition, snapshotRange.startPosition) &&
						ObjectHelper.equal(this.endPosition, snapshotRange.endPosition);
			}
		}

		return ret;
	}

	@Override
	public final int hashCode() {
		// The two longs are boxed to Long here, so each adds Long.hashCode to the result, next to
		// the hashes of the two positions.
		return Arrays.hashCode(new Object[]{this.startMillis, this.endMillis, this.startPosition, this.endPosition});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeLong(parcel, 1, this.startMillis);
		ParcelWriter.writeLong(parcel, 2, this.endMillis);
		// The caller's flags pass through unchanged to the nested positions, so they parcel under
		// the same write context as this range.
		ParcelWriter.writeParcelable(parcel, 3, this.startPosition, flags);
		ParcelWriter.writeParcelable(parcel, 4, this.endPosition, flags);
		ParcelWriter.endHeader(parcel, header);
	}
}
