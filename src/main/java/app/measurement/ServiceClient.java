package app.measurement;

import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The connection to the measurement service that the program binds; service is null while not
 * connected.
 */
public final class ServiceClient {
    public final MeasurementHost host;
    private final AppInfo app;
    public IMeasurementService service;
    /** Elapsed realtime of the last service call; the idle disconnect counts from it. */
    public long lastActivityMillis;

    public ServiceClient(MeasurementHost host, AppInfo app) {
        this.host = host;
        this.app = app;
    }

    public void recordActivity() {
        // Elapsed realtime is unaffected by wall-clock changes and keeps counting through deep
        // sleep.
        lastActivityMillis = SystemClock.elapsedRealtime();
    }

    /** Sends the given property, if any, to the service; a remote failure is logged. */
    public void dispatch(IMeasurementService service, UserProperty property, AppInfo app) {
        // A null property sends nothing and logs nothing.
        if (property != null) {
            try {
                service.setUserProperty(property, app);
            } catch (RemoteException e) {
                host.logger.error.logArg(e, "Failed to send user property to the service");
            }
        }
    }

    /** Sets the app instance id from the service into reference, then wakes a thread waiting on it. */
    public void requestData(AtomicReference<String> reference) {
        // Holding the monitor is required to call notify; the waiting thread must wait on this
        // same reference.
        synchronized (reference) {
            try {
                if (service == null) {
                    host.logger.error.log("Failed to get app instance id; not connected to service");
                } else {
                    reference.set(service.getAppInstanceId(app));
                }
            } catch (RemoteException e) {
                host.logger.error.logArg(e, "Failed to get app instance id");
            } finally {
                // In finally, so the waiter wakes on success, no connection or a remote failure
                // alike; reference is set only on success.
                reference.notify();
            }
        }
    }
}
