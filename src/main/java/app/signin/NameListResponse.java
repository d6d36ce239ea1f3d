/*
 * Parcelable result carrying a list of names and an optional label, and its status depends only on
 * whether label is present. NameListResponseCreator restores both fields from field numbers 1 and
 * 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import safeparcel.SafeParcelableBase;
import writer.ParcelWriter;

public final class NameListResponse extends SafeParcelableBase implements Result {

    public static final Parcelable.Creator<NameListResponse> CREATOR = new NameListResponseCreator();
    public final List<String> names;
    public final String label;

    /**
     * Arguments come label first and names second, the reverse of the field order in the parcel.
     */
    public NameListResponse(String label, ArrayList names) {
    this.names = names;
    this.label = label;
    }


    @Override
    public final Status getStatus() {
        // A null label selects Status.z and any non-null label selects Status.v; names are not
        // consulted.
        return label != null ? Status.v : Status.z;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeStringList(parcel, 1, names);
        ParcelWriter.writeString(parcel, 2, label);
        ParcelWriter.endHeader(parcel, i);
    }
}
