package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FriendsVisibilityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int start = SafeParcelReader.validateObjectHeader(parcel);
		int visibilityStatus = 0;

		while (parcel.dataPosition() < start) {
			int location = parcel.readInt();
			switch ((char) location) {
				case '\u0001':
					visibilityStatus = SafeParcelReader.readInt(parcel, location);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, location);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, start);
		return new FriendsVisibilityValue(visibilityStatus);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FriendsVisibilityValue[size];
	}
}
