/*
 * Reads a NameListResponse back from a parcel, where field 1 holds the string list and field 2 the
 * label.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class NameListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        String str = null;
        ArrayList<String> list = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field number; unrecognised
            // numbers go to the default branch, and parsing continues.
            switch ((char) readInt) {
                case 1:
                    list = SafeParcelReader.f(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.d(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.p(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        // Fields missing from the parcel stay null, so a parcel without field 2 yields a response
        // whose status comes from the null-label case.
        return new NameListResponse(str, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NameListResponse[size];
    }
}
