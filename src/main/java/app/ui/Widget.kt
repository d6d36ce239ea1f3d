package app.ui

import app.input.Touchable
import com.badlogic.gdx.math.Rectangle

/**
 * An actor that takes touches inside its bounds while visible.
 */
abstract class Widget : Actor(), Touchable {

    abstract fun getBounds(): Rectangle

    /**
     * A hidden widget takes no touches even when the point is inside its bounds.
     */
    override fun holds(x: Float, y: Float) = visible && getBounds().contains(x, y)
}
