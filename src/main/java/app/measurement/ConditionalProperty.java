/*
 * Holds one conditional property (name, parameter value, origin and creation time) as an immutable
 * Parcelable. ConditionalPropertyCreator both reads and writes it, so the order of fields in the
 * parcel is set there.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named property with its parameters, origin and time; ConditionalPropertyCreator parcels it.
 */
public final class ConditionalProperty implements Parcelable {
    public static final Parcelable.Creator<ConditionalProperty> CREATOR = new ConditionalPropertyCreator();
    public final String name;
    /**
     * May be null; MeasurementUtils.convertResults then leaves out the value key.
     */
    public final PropertyValue value;
    public final String origin;
    public final long timestamp;

    public ConditionalProperty(String name, PropertyValue value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ConditionalPropertyCreator.writeToParcel(this, parcel, flags);
    }
}
