package features;

/**
 * A named API feature and the version (level) at which it is offered.
 */
public final class FeatureFlag {
    public final String name;
    public final long version;

    /**
     * Neither field is checked, so name may be null.
     */
    public FeatureFlag(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
