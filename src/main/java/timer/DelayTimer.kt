package timer

/**
 * A one-shot delay of about a second that runs while armed; onFinish runs at its end.
 */
open class DelayTimer(val delay: Float = 1f) {

    var armed = false

    private var elapsed = 0f

    /**
     * Returns true while the delay runs, so the caller skips its own work meanwhile.
     */
    fun tick(delta: Float): Boolean {
        if (!armed) return false
        elapsed += delta
        // Any overshoot past delay is dropped, and the next arming counts from zero.
        if (elapsed >= delay) {
            elapsed = 0f
            armed = false
            onFinish()
        }
        // This is true on the finishing tick as well, so the caller skips that frame too.
        return true
    }

    open fun onFinish() {}
}
