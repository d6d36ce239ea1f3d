package app.measurement;

/**
 * A screen that the app shows, by name.
 */
public final class ScreenInfo {
    /**
     * Printed after "screen" in AdExposureTracker's exposure logs.
     */
    public final String name;

    public ScreenInfo(String name) {
        this.name = name;
    }
}
