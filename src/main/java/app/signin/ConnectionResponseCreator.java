/*
 * Rebuilds a ConnectionResponse from a parcel by reading field headers until the block's end and
 * dispatching on each field number.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import internal.ConnectionInfo;
import connection.ConnectionDetails;

public final class ConnectionResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        int i = 0;
        ConnectionDetails connection = null;
        ConnectionInfo info = null;
        // The char cast keeps the low 16 bits of each header int as the field number. Numbers 1, 2
        // and 3 fill code, connection and info; any other number goes to the default branch, and
        // parsing continues. Fields absent from the parcel keep their defaults of 0 and null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.l(parcel, readInt);
                    break;
                case 2:
                    connection = SafeParcelReader.c(parcel, readInt, ConnectionDetails.CREATOR);
                    break;
                case 3:
                    info = SafeParcelReader.c(parcel, readInt, ConnectionInfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.p(parcel, readInt);
                    break;
            }
        }
        // Called after the loop with the end position computed at the start; only then is the
        // response built.
        SafeParcelReader.i(parcel, end);
        return new ConnectionResponse(i, connection, info);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResponse[size];
    }
}
