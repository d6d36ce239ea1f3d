package app.measurement;

import androidx.collection.ArrayMap;

/**
 * Keeps the user properties set in this session, by name.
 */
public final class EventManager {
    public final MeasurementHost host;
    public final ArrayMap<String, UserProperty> userProperties = new ArrayMap<>();
    /** When the session was last reset. */
    public long sessionStart;

    public EventManager(MeasurementHost host) {
        this.host = host;
    }

    /**
     * With clearProperties false the properties are kept and only sessionStart moves.
     */
    public void reset(boolean clearProperties, long timestamp) {
        if (clearProperties) {
            userProperties.clear();
        }
        sessionStart = timestamp;
    }

    public void applyUserProperty(long timestamp, Object value, String name, String origin) {
        // A later property with the same name replaces the earlier one.
        userProperties.put(name, new UserProperty(name, value, origin, timestamp));
    }
}
