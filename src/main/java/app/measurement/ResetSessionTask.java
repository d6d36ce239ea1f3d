/*
 * Runnable that resets the event manager with the given timestamp, passing true, then asks the
 * host's service connection for data into a new AtomicReference that is not kept afterward.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetSessionTask implements Runnable {
    public final EventManager owner;
    public final long timestamp;

    public ResetSessionTask(EventManager owner, long times) {
        this.owner = owner;
        this.timestamp = times;
    }

    @Override
    public final void run() {
        long timestamp = this.timestamp;
        EventManager owner = this.owner;
        owner.reset(true, timestamp);
        AtomicReference reference = new AtomicReference();
        ((MeasurementHost)owner.host).getConnection().requestData(reference);
    }
}
