/*
 * Parcelable holder of a result code plus connection details and connection info. It is written as
 * one header-delimited block with fields numbered 1 to 3, and ConnectionResponseCreator reads the
 * fields back by the same numbers.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import internal.ConnectionInfo;
import connection.ConnectionDetails;

import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

public final class ConnectionResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new ConnectionResponseCreator();
    public final int code;
    public final ConnectionDetails connection;
    public final ConnectionInfo info;

    public ConnectionResponse(int code, ConnectionDetails connection, ConnectionInfo info) {
        this.code = code;
        this.connection = connection;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The begin/end pair brackets the fields as one block; field numbers must stay in step
        // with the creator's switch cases.
        int i = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeParcelable(parcel, 2, connection, flags);
        ParcelWriter.writeParcelable(parcel, 3, info, flags);
        ParcelWriter.endHeader(parcel, i);
    }
}
