package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns service results into bundles and hands them to the caller's receiver.
 */
public final class MeasurementUtils {
    private final Logger logger;

    public MeasurementUtils(Logger logger) {
        this.logger = logger;
    }

    /** One bundle per conditional property: name, origin, creation_timestamp and value. */
    public static ArrayList<Bundle> convertResults(List<ConditionalProperty> properties) {
        // Sized to the input, one bundle per property; an empty list gives an empty result.
        ArrayList<Bundle> bundles = new ArrayList<>(properties.size());
        for (ConditionalProperty property : properties) {
            Bundle bundle = new Bundle();
            bundle.putString("name", property.name);
            bundle.putString("origin", property.origin);
            bundle.putLong("creation_timestamp", property.timestamp);
            // A property without a value gets no "value" key at all, rather than a null one.
            if (property.value != null) {
                bundle.putBundle("value", property.value.params);
            }
            bundles.add(bundle);
        }
        return bundles;
    }

    /** Delivers the list under key "r"; a receiver that has gone away is logged. */
    public void sendResult(x0_2 receiver, ArrayList<Bundle> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", list);
        try {
            // A remote call; RemoteException is logged and the result is not delivered.
            receiver.zzd(bundle);
        } catch (RemoteException e) {
            logger.error.logArg(e, "Error returning bundle list to wrapper");
        }
    }
}
