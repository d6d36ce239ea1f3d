/*
 * Runnable that asks the connected measurement service for conditional properties matching an
 * event name and origin, then hands the converted list to a result sink. The finally block sends a
 * list whether the service is missing, the call throws, or it succeeds, so the receiver gets an
 * answer on each path. The list is empty on the failure paths. The owner's activity is recorded
 * only on success.
 */
package app.measurement;

import android.os.RemoteException;

import common.Checks;

import java.util.ArrayList;

public final class ConditionalPropertiesFetchTask implements Runnable {
    public final ServiceClient owner;
    public final String eventName;
    public final String origin;
    public final AppInfo callback;
    public final com.google.android.gms.internal.measurement.x0_2 resultSink;


    public ConditionalPropertiesFetchTask(ServiceClient owner, String eventName, String origin, AppInfo callback, com.google.android.gms.internal.measurement.x0_2 resultSink) {
        this.owner = owner;
        this.eventName = eventName;
        this.origin = origin;
        this.callback = callback;
        this.resultSink = resultSink;
    }

    @Override
    public final void run() {

        // Starts empty so the finally block has a list to send when the service is absent or the
        // remote call throws.
        ArrayList list = new ArrayList<>();

        try {
            ServiceClient owner = this.owner;
            IMeasurementService service = owner.service;
            if (service == null) {
                Logger logger = ((MeasurementHost)owner.host).logger;
                MeasurementHost.checkReady(logger);
                logger.error.logArgs(this.eventName, this.origin, "Failed to get conditional properties; not connected to service");
            } else {
                AppInfo app = this.callback;
                Checks.checkNotNull(app);
                list = MeasurementUtils.convertResults(service.getConditionalProperties(this.eventName, this.origin, app));
                // Reached only after the remote call returns, so neither the disconnected path nor
                // a remote exception counts as activity.
                this.owner.recordActivity();
            }
        } catch (RemoteException e) {
            Logger logger = ((MeasurementHost)this.owner.host).logger;
            MeasurementHost.checkReady(logger);
            logger.error.logFormat("Failed to get conditional properties; remote exception", this.eventName, this.origin, e);
        } finally {
            MeasurementUtils utils = ((MeasurementHost)this.owner.host).utils;
            MeasurementHost.checkInitialized(utils);
            utils.sendResult(this.resultSink, list);
        }

    }
}
