/*
 * Carries an account name and a session id across a Parcel, the string first and then the int.
 */
package internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to resolve an account: the account name (null for the default one) and the session.
 */
public final class TokenData implements Parcelable {
    public static final Parcelable.Creator<TokenData> CREATOR = new Parcelable.Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes. A null account name comes back as null,
            // because Parcel's readString and writeString keep null.
            return new TokenData(parcel.readString(), parcel.readInt());
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };
    /**
     * A null account name stands for the default account.
     */
    public final String accountName;
    public final int sessionId;

    public TokenData(String accountName, int sessionId) {
        this.accountName = accountName;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountName);
        // If this order changes, the CREATOR above must change with it.
        parcel.writeInt(sessionId);
    }
}
