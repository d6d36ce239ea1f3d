/*
 * Wraps a property's parameter Bundle so it can cross a parcel, written and read as that single
 * bundle.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters of a conditional property, kept in a Bundle.
 */
public final class PropertyValue implements Parcelable {
    public static final Parcelable.Creator<PropertyValue> CREATOR = new Parcelable.Creator<PropertyValue>() {
        @Override
        public PropertyValue createFromParcel(Parcel parcel) {
            // Reads with this class's loader so parcelable values inside the bundle can be
            // rebuilt; it must mirror writeToParcel, which writes only the bundle.
            return new PropertyValue(parcel.readBundle(PropertyValue.class.getClassLoader()));
        }

        @Override
        public PropertyValue[] newArray(int size) {
            return new PropertyValue[size];
        }
    };
    public final Bundle params;

    public PropertyValue(Bundle params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(params);
    }
}
