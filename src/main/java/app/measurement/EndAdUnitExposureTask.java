/*
 * Ends one exposure of an ad unit by decrementing its open count. When the count reaches zero it
 * logs the unit's exposure duration, and when no units remain open it logs the overall ad exposure
 * duration. Start times come from the tracker's adUnitStartTimes map and adExposureStart field,
 * which this task clears once their durations are logged. An unknown unit id is logged as an error
 * and changes nothing.
 */
package app.measurement;

import androidx.collection.ArrayMap;
import common.Checks;

public final class EndAdUnitExposureTask implements Runnable {
    public final AdExposureTracker owner;
    public final String adUnitId;

    public final long timestamp;

    public EndAdUnitExposureTask(AdExposureTracker owner, String adUnitId, long timestamp) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdExposureTracker tracker = this.owner;
        tracker.checkThread();
        String unit = this.adUnitId;
        Checks.checkNotEmpty(unit);
        ArrayMap c = tracker.adUnitCounts;
        Integer currentCount = (Integer)c.getOrDefault(unit, null);
        Object ref = tracker.host;
        if (currentCount != null) {
            MeasurementHost host = (MeasurementHost)ref;
            ScreenTracker screens = host.screenTracker;
            MeasurementHost.checkActive(screens);
            // Fetched once and shared by both duration logs below.
            ScreenInfo screen = screens.getCurrentScreen(false);
            int count = currentCount;
            // Repeated starts of one unit are counted: with a count of 3 this run stores 2 and
            // logs nothing; only the run that reaches 0 closes the unit.
            int remaining = count - 1;
            if (remaining == 0) {
                // Removed even when no start time was recorded, so the unit is closed either way.
                c.remove(unit);
                ArrayMap totalExposuresMap = tracker.adUnitStartTimes;
                Long startTimestamp = (Long)totalExposuresMap.getOrDefault(unit, null);
                Logger logger;
                if (startTimestamp == null) {
                    logger = host.logger;
                    MeasurementHost.checkReady(logger);
                    logger.error.log("First ad unit exposure time was never set");
                } else {
                    // Measured from the unit's recorded start, for example started at 1000 and
                    // ended at 4500 gives 3500.
                    long timeExposed = this.timestamp - startTimestamp;
                    totalExposuresMap.remove(unit);
                    tracker.logAdUnitExposure(unit, timeExposed, screen);
                }
                // Checked after this unit is removed, so the overall exposure ends only when the
                // last open unit closes.
                if (c.isEmpty()) {
                    long firstEventTimestamp = tracker.adExposureStart;
                    if (firstEventTimestamp == 0L) {
                        logger = host.logger;
                        MeasurementHost.checkReady(logger);
                        logger.error.log("First ad exposure time was never set");
                    } else {
                        tracker.logAdExposure(this.timestamp - firstEventTimestamp, screen);
                        // Zero marks no exposure in progress, which the check above reports as
                        // never set.
                        tracker.adExposureStart = 0L;
                    }
                }
            } else {
                c.put(unit, remaining);
            }
        } else {
            Logger logger = ((MeasurementHost)ref).logger;
            MeasurementHost.checkReady(logger);
            logger.error.logArg(unit, "Call to endAdUnitExposure for unknown ad unit id");
        }
    }
}
