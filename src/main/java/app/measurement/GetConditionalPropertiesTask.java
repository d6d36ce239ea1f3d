/*
 * Legacy fetch of conditional properties that stores its result in a shared AtomicReference and
 * then notifies on that reference, waking any thread waiting on its monitor. The whole body runs
 * while holding the reference's lock. A disconnected service or a remote exception stores an empty
 * list; a successful call stores the service's list and records the owner's activity.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import common.Checks;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class GetConditionalPropertiesTask implements Runnable {
    public final ServiceClient owner;
    public final AtomicReference resultHolder;
    public final String origin;
    public final String name;
    public final AppInfo callback;


   public GetConditionalPropertiesTask(ServiceClient owner, AtomicReference resultHolder, String origin, String name, AppInfo callback) {
      super();
      this.owner = owner;
      this.resultHolder = resultHolder;
      this.origin = origin;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // Holding this monitor is required for the notify call in the finally block; without it
      // notify throws IllegalMonitorStateException.
      synchronized(this.resultHolder){
         try {
            ServiceClient owner = this.owner;
            IMeasurementService service = owner.service;
            if (service == null) {
               Logger logger = ((MeasurementHost)owner.host).logger;
               MeasurementHost.checkReady(logger);
               logger.error.logFormat("(legacy) Failed to get conditional properties; not connected to service", null, this.origin, this.name);
               this.resultHolder.set(Collections.emptyList());
               // Returning inside the try still runs the finally block, so the waiter is notified
               // with the empty list.
               return;
            }

            if (TextUtils.isEmpty((CharSequence)null)) {
               AppInfo app = this.callback;
               Checks.checkNotNull(app);
               this.resultHolder.set(service.getConditionalProperties(this.origin, this.name, app));
            } else {
               this.resultHolder.set(service.getConditionalPropertiesByOrigin((String)null, this.origin, this.name));
            }

            this.owner.recordActivity();
         } catch (RemoteException e) {
            Logger logger = ((MeasurementHost)this.owner.host).logger;
            MeasurementHost.checkReady(logger);
            logger.error.logFormat("(legacy) Failed to get conditional properties; remote exception", null, this.origin, e);
            // An empty list rather than null, so a thread reading the reference after an exception
            // gets a usable list.
            this.resultHolder.set(Collections.emptyList());
         } finally {
            // Wakes the thread waiting for the result on every path.
            this.resultHolder.notify();
         }
      }
   }
}
