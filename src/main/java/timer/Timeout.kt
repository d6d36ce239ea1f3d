package timer

import com.badlogic.gdx.math.Interpolation

/**
 * A timeout that its caller drives: it adds to elapsed and calls onTimeout past duration.
 */
open class Timeout {

    var running = false

    var elapsed = 0f

    var duration = 0f

    var interpolation: Interpolation = Interpolation.linear

    /**
     * Empty by default; subclasses override it to react when the time is up.
     */
    open fun onTimeout() {}
}
