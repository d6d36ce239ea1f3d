/*
 * Parcelable pair of a result code and token data, written as fields 1 and 2 inside one header
 * block and read back by TokenResponseCreator.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import internal.TokenData;

import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

public final class TokenResponse extends SafeParcelableBase {

    public static final Parcelable.Creator<TokenResponse> CREATOR = new TokenResponseCreator();
    public final int code;
    public final TokenData token;

    public TokenResponse(int code, TokenData token) {
        this.code = code;
        this.token = token;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers here must match the creator's cases; a renumbered field would fall to its
        // default branch when read.
        int i = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeParcelable(parcel, 2, token, flags);
        ParcelWriter.endHeader(parcel, i);
    }
}
