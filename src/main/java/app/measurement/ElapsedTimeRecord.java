package app.measurement;

import android.os.SystemClock;

import time.DefaultClock;

/**
 * Pairs a name with the elapsed-realtime reading taken when the record is built.
 */
public final class ElapsedTimeRecord {
    public final String name;
    public final long createdAtMillis; // Stored at creation time.

   
    public ElapsedTimeRecord(ClockProvider owner, String name) {

        this.name = name;
        // Fails fast when the owner has no clock.
        ((DefaultClock)owner.getClock()).getClass();
        // Elapsed realtime keeps counting through deep sleep and is not moved by wall-clock
        // changes.
        this.createdAtMillis = SystemClock.elapsedRealtime();

    }

}
