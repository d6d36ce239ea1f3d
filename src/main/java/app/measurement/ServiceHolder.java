/*
 * Holds a Backend delegate passed through Checks.checkNotNull at construction; the final field
 * never changes afterward.
 */
package app.measurement;

import common.Checks;

public final class ServiceHolder {
    public final Backend delegate;

    public ServiceHolder(Backend delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }
}
