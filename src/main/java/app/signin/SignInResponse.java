/*
 * Parcelable sign-in result holding a version, a status code and an optional Intent, written as
 * fields 1 to 3. A status code of zero maps to one Status and every other code to another.
 * SignInResponseCreator restores the three fields.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

public final class SignInResponse extends SafeParcelableBase implements Result {

        public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
        public final int version;
        public final int statusCode;
        public final Intent data;

        public SignInResponse() {
            // The no-argument form uses version 2, status code 0 and no Intent, so getStatus
            // returns the zero-code case.
            this(2, 0, null);
        }

        @Override
        public final Status getStatus() {
            // Only statusCode decides: 0 gives Status.v, and anything else, negative codes
            // included, gives Status.z.
            return statusCode == 0 ? Status.v : Status.z;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            int i = ParcelWriter.beginHeader(parcel, 20293);
            ParcelWriter.writeInt(parcel, 1, version);
            ParcelWriter.writeInt(parcel, 2, statusCode);
            ParcelWriter.writeParcelable(parcel, 3, data, flags);
            ParcelWriter.endHeader(parcel, i);
        }

        public SignInResponse(int version, int statusCode, Intent data) {
            this.version = version;
            this.statusCode = statusCode;
            this.data = data;
        }
    }
