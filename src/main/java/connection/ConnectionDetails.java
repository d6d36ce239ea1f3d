/*
 * Carries a connection status code and message across a Parcel. writeToParcel and CREATOR must use
 * the same order: the int first, then the string.
 */
package connection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of connecting to a service: a status code (0 is success) and an optional message.
 */
public final class ConnectionDetails implements Parcelable {
    public static final Parcelable.Creator<ConnectionDetails> CREATOR = new Parcelable.Creator<ConnectionDetails>() {
        @Override
        public ConnectionDetails createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel writes: the int, then the string. Swapping either
            // side alone would read the message bytes as the code.
            return new ConnectionDetails(parcel.readInt(), parcel.readString());
        }

        @Override
        public ConnectionDetails[] newArray(int size) {
            return new ConnectionDetails[size];
        }
    };
    public final int statusCode;
    public final String message;

    public ConnectionDetails(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(statusCode);
        // Parcel.writeString accepts null, and readString gives the null back, so a missing
        // message survives the round trip.
        parcel.writeString(message);
    }
}
