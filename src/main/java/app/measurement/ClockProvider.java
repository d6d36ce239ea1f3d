package app.measurement;

import time.DefaultClock;

/**
 * A component that has a clock.
 */
public interface ClockProvider {
    /**
     * Implementations return the clock the component reads its time from.
     */
    DefaultClock getClock();
}
