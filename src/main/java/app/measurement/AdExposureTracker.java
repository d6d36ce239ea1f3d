package app.measurement;

import android.util.Log;

import androidx.collection.ArrayMap;

/**
 * Times ad exposures on the thread that built it: open starts per ad unit, each unit's first start
 * time, and when the first ad exposure began (0: unset).
 */
public final class AdExposureTracker {
    public final MeasurementHost host;
    public final ArrayMap<String, Integer> adUnitCounts = new ArrayMap<>();
    public final ArrayMap<String, Long> adUnitStartTimes = new ArrayMap<>();
    public long adExposureStart;
    /**
     * Captured at construction, so checkThread compares against the thread that built the tracker.
     */
    private final Thread thread = Thread.currentThread();

    public AdExposureTracker(MeasurementHost host) {
        this.host = host;
    }

    /**
     * Throws IllegalStateException when called from any other thread.
     */
    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void logAdUnitExposure(String unit, long millis, ScreenInfo screen) {
        Log.i("FA", "Ad unit exposure: " + unit + ", " + millis + " ms" + on(screen));
    }

    public void logAdExposure(long millis, ScreenInfo screen) {
        Log.i("FA", "Ad exposure: " + millis + " ms" + on(screen));
    }

    private static String on(ScreenInfo screen) {
        // A null screen adds nothing, giving for example "Ad exposure: 500 ms".
        return screen == null ? "" : ", screen " + screen.name;
    }
}
