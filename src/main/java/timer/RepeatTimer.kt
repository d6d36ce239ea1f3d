package timer

/**
 * Alternates onShow and onHide once per period, starting with onShow.
 */
open class RepeatTimer(seconds: Float) : Timer(seconds) {

    private var shown = false

    override fun fire() {
        // The flag is flipped before the call, so the first fire shows.
        shown = !shown
        if (shown) onShow() else onHide()
    }

    open fun onShow() {}

    open fun onHide() {}
}
