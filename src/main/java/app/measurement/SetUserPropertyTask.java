/*
 * Runnable that defers applying a user property to the event manager. It captures name, origin,
 * value and timestamp at construction, then on run passes them in timestamp, value, name, origin
 * order.
 */
package app.measurement;

public final class SetUserPropertyTask implements Runnable {
    public final EventManager owner;
    public final String name;
    public final String origin;
    public final Object value;
    public final long timestamp;
    public SetUserPropertyTask(EventManager owner, String name, String origin, Object value, long times) {
        this.owner = owner;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = times;
    }
    @Override
    public final void run() {

        this.owner.applyUserProperty(this.timestamp, this.value, this.name, this.origin);
    }
}
