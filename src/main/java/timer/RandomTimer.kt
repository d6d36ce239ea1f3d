package timer

import com.badlogic.gdx.math.MathUtils

/**
 * Once per period calls onPrimary or onSecondary, chosen at random.
 */
open class RandomTimer(seconds: Float) : Timer(seconds) {

    override fun fire() {
        // Each period picks anew, so the same branch can come up several times in a row.
        if (MathUtils.randomBoolean()) onPrimary() else onSecondary()
    }

    open fun onPrimary() {}

    open fun onSecondary() {}
}
