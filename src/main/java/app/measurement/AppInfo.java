package app.measurement;

/**
 * Describes the calling app to the measurement service; every service call carries one.
 */
public final class AppInfo {
    /**
     * Passed along with each call made to IMeasurementService.
     */
    public final String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}
