/*
 * Rebuilds a SignInResponse from a parcel, reading numbered fields until the block's end position.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.q(parcel);
            Intent intent = null;
            // These are the values used when a field is absent: version 0, status 0 and no Intent.
            // A parcel without field 1 therefore yields version 0, not the 2 set by the
            // no-argument constructor.
            int i = 0;
            int statusCode = 0;
            while (parcel.dataPosition() < end) {
                int readInt = parcel.readInt();
                // The field number comes from the header's low 16 bits. Fields 1 and 2 are both
                // ints read the same way, field 3 is an Intent read with Intent.CREATOR, and any
                // other number falls to the default branch.
                switch ((char) readInt) {
                    case 1:
                        i = SafeParcelReader.l(parcel, readInt);
                        break;
                    case 2:
                        statusCode = SafeParcelReader.l(parcel, readInt);
                        break;
                    case 3:
                        intent = SafeParcelReader.c(parcel, readInt, Intent.CREATOR);
                        break;
                    default:
                        SafeParcelReader.p(parcel, readInt);
                        break;
                }
            }
            SafeParcelReader.i(parcel, end);
            // Argument order matches the constructor: version, then status code, then Intent.
            return new SignInResponse(i, statusCode, intent);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SignInResponse[size];
        }
    }
