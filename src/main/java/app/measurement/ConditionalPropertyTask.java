/*
 * Runnable that sends a conditional user property to the measurement service through the owner, or
 * logs and drops it when the owner has no service. When fromInternal is set, null is passed in
 * place of the UserProperty callback.
 */
package app.measurement;

import common.Checks;

public final class ConditionalPropertyTask implements Runnable {
    public final ServiceClient owner;
    public final AppInfo property;
    public final boolean fromInternal;
    public final UserProperty callback;

    public ConditionalPropertyTask(ServiceClient owner, AppInfo property, boolean fromInternal, UserProperty callback) {
        this.owner = owner;
        this.property = property;
        this.fromInternal = fromInternal;
        this.callback = callback;

    }

    @Override
    public final void run() {

        ServiceClient owner = this.owner;
        IMeasurementService service = owner.service;
        if (service == null) {
            Logger logger = ((MeasurementHost)owner.host).logger;
            MeasurementHost.checkReady(logger);
            logger.error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        AppInfo property = this.property;
        Checks.checkNotNull(property);
        owner.dispatch(service, this.fromInternal ? null : callback, property);
        // Runs only after dispatch, since the disconnected path returns early.
        owner.recordActivity();
    }

}
