package app.input

import com.badlogic.gdx.math.Vector2

/**
 * Both methods default to doing nothing, so a listener overrides only the ones it needs.
 */
interface ClickListener {

    /** A touch that went down on target was released over it. */
    fun onClick(target: Touchable?, pos: Vector2) {}

    /** A touch went down on target. */
    fun onPress(target: Touchable?) {}
}
