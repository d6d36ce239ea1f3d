/*
 * Immutable FriendsVisibility holding one int, built from a raw value or from any other
 * FriendsVisibility's current value. Since nothing can change, freeze returns the same instance.
 * CREATOR rebuilds instances from the layout that writeToParcel writes. equals, hashCode and
 * toString match DataHolderFriendsVisibility, so the two types compare equal whenever their
 * integers match.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.ObjectHelper;
import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

import java.util.Arrays;

public final class FriendsVisibilityValue extends SafeParcelableBase implements FriendsVisibility {
	public static final Parcelable.Creator<FriendsVisibilityValue> CREATOR = new FriendsVisibilityCreator();
	public final int visibility;

	public FriendsVisibilityValue(int visibility) {
		this.visibility = visibility;
	}

	/**
	 * Takes a snapshot of the source's value at this moment; later changes to a row-backed source
	 * do not show up here.
	 */
	public FriendsVisibilityValue(FriendsVisibility v) {
		this.visibility = v.getVisibility();
	}

	@Override
	public final Object freeze() {
		return this;
	}

	@Override
	public final int getVisibility() {
		return this.visibility;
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
		// Only field 1 is written; on reading, FriendsVisibilityCreator skips unknown fields and
		// falls back to 0 if field 1 is absent.
		int header = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeInt(parcel, 1, this.visibility);
		ParcelWriter.endHeader(parcel, header);
	}
}
