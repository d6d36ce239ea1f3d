/*
 * Creates the logger, utilities, screen tracker and service connection once per host, handing the
 * logger to the utilities and the host itself to the connection.
 */
package app.measurement;

/**
 * Owns the measurement components; the static checks fail when a component was never created.
 */
public final class MeasurementHost {
    public final Logger logger = new Logger();
    public final MeasurementUtils utils = new MeasurementUtils(logger);
    public final ScreenTracker screenTracker = new ScreenTracker();
    private final ServiceClient connection;

    public MeasurementHost(AppInfo app) {
        this.connection = new ServiceClient(this, app);
    }

    public ServiceClient getConnection() {
        return connection;
    }

    public static void checkReady(Logger logger) {
        checkCreated(logger);
    }

    public static void checkInitialized(MeasurementUtils utils) {
        checkCreated(utils);
    }

    public static void checkActive(ScreenTracker screens) {
        checkCreated(screens);
    }

    /**
     * Every public check funnels here and throws IllegalStateException only for a null component,
     * so a host's own final fields pass.
     */
    private static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
