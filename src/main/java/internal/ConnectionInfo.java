/*
 * Carries two account flags across a Parcel. Each boolean is written as an int, 1 or 0, and read
 * back in the same order.
 */
package internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an account was resolved: whether to keep it as the default account, and whether it came
 * from cross-client authorisation.
 */
public final class ConnectionInfo implements Parcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel parcel) {
            // Any nonzero int reads as true. For example, writing (true, false) gives ints 1 and
            // 0, which read back as (true, false).
            return new ConnectionInfo(parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };
    /**
     * The first int in the parcel.
     */
    public final boolean saveDefaultAccount;
    /**
     * The second int in the parcel; swapping the write or read order alone would exchange the two
     * flags.
     */
    public final boolean fromCrossClientAuth;

    public ConnectionInfo(boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(saveDefaultAccount ? 1 : 0);
        parcel.writeInt(fromCrossClientAuth ? 1 : 0);
    }
}
