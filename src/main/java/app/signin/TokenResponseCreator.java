/*
 * Rebuilds a TokenResponse from a parcel by reading numbered fields up to the block's end.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import internal.TokenData;

public final class TokenResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        int i = 0;
        TokenData tokenData = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field number is the header's low 16 bits. Field 1 sets the code and field 2 the
            // token via TokenData.CREATOR; any other number goes to the default branch, and
            // parsing continues.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.l(parcel, readInt);
                    break;
                case 2:
                    tokenData = SafeParcelReader.c(parcel, readInt, TokenData.CREATOR);
                    break;
                default:
                    SafeParcelReader.p(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        // Missing fields leave the code at 0 and the token null.
        return new TokenResponse(i, tokenData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenResponse[size];
    }
}
