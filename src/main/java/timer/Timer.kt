package timer

/**
 * Calls fire once per period: duration normally, interval while canFire() is true (a held
 * button). restartPending restarts the count on the next update.
 */
open class Timer(var duration: Float) {

    var interval = duration

    var restartPending = false

    var elapsed = 0f

    fun update(delta: Float) {
        // A pending restart zeroes the count before this delta is added, so this frame's delta
        // still counts.
        if (restartPending) {
            restartPending = false
            elapsed = 0f
            onRestart()
        }
        elapsed += delta
        // The period is chosen on every update, so interval applies only while canFire() holds.
        val period = if (canFire()) interval else duration
        if (elapsed >= period) {
            // The overshoot is dropped rather than carried into the next period.
            elapsed = 0f
            fire()
        }
    }

    open fun canFire() = false

    open fun onRestart() {}

    open fun fire() {}
}
