package app.measurement;

/**
 * A user property as set at timestamp, and as sent to the service.
 */
public final class UserProperty {
    public final String name;
    public final Object value;
    public final String origin;
    /**
     * When the property was set, as passed to EventManager.applyUserProperty.
     */
    public final long timestamp;

    public UserProperty(String name, Object value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
