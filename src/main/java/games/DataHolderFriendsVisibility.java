/*
 * Exposes one DataHolder row, reached through RowReference, as a FriendsVisibility; the column
 * name comes from the shared ColumnNames buffer. The row view is live, so freeze and writeToParcel
 * first copy the current integer into a FriendsVisibilityValue. equals, hashCode and toString use
 * only that integer. A row view and a frozen value with the same number therefore compare equal
 * and hash alike.
 */
package games;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import helpers.ObjectHelper;
import writer.ParcelWriter;

import java.util.Arrays;

@SuppressLint("ParcelCreator")
public final class DataHolderFriendsVisibility extends RowReference implements FriendsVisibility {
	public final data.ColumnNames buffer;

	public DataHolderFriendsVisibility(DataHolder dataHolder, int dataRow, data.ColumnNames exploitedBuffer) {
		super(dataHolder, dataRow);
		this.buffer = exploitedBuffer;
	}

	@Override
	public final Object freeze() {
		return new FriendsVisibilityValue(this);
	}

	@Override
	public final int getVisibility() {
		String visibility = this.buffer.visibilityColumn;
		// The result is 0 when hasColumn fails or hasNull reports a null for the visibility
		// column, so an absent value and a stored 0 look the same.
		return hasColumn(visibility) && !hasNull(visibility) ? getInteger(visibility) : 0;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof FriendsVisibility) {
			if (obj == this) {
				ret = true;
			} else {
				FriendsVisibility friendsVisibility = (FriendsVisibility) obj;
				ret = friendsVisibility.getVisibility() == this.getVisibility();
			}
		}

		return ret;
	}

	@Override
	public final int hashCode() {
		// The single boxed int in the array gives the same hash as FriendsVisibilityValue for the
		// same visibility, which keeps hashCode consistent with the cross-type equals.
		return Arrays.hashCode(new Object[]{this.getVisibility()});
	}

	@Override
	public final String toString() {
		ObjectHelper.ToStringBuilder helperClass = new ObjectHelper.ToStringBuilder(this);
		helperClass.add(this.getVisibility(), "FriendsListVisibilityStatus");
		return helperClass.toString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		FriendsVisibilityValue friendsVisibilityValue = new FriendsVisibilityValue(this);
		// Writes the same layout as FriendsVisibilityValue: a header wrapping one int under field
		// id 1, which FriendsVisibilityCreator reads back as a FriendsVisibilityValue.
		int start = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeInt(parcel, 1, friendsVisibilityValue.getVisibility());
		ParcelWriter.endHeader(parcel, start);
	}
}
