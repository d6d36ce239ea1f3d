package app.ui

import app.input.TouchOwner
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch

/**
 * Something drawn in the 36 by 60 world. act(delta) moves it up by delta world units.
 */
open class Actor : TouchOwner {

    var visible = true
        /**
         * The setter is renamed for Java so it does not clash with the explicit setVisible below.
         */
        @JvmName("assignVisible") set(value) {
            field = value
            onVisibilityChanged(value)
        }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * A hidden actor's touch targets take no touches.
     */
    override val isActive: Boolean
        get() = visible

    open fun act(delta: Float) {}

    open fun draw(batch: SpriteBatch) {}

    open fun onVisibilityChanged(visible: Boolean) {}

    open fun tint(color: Color) {}
}
