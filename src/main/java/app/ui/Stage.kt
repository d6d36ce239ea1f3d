/*
 * Draws its root menu, and as a touch owner is always active.
 */
package app.ui

import app.input.TouchOwner
import com.badlogic.gdx.graphics.g2d.SpriteBatch

open class Stage : TouchOwner {

    val root = Menu()

    override val isActive: Boolean
        get() = true

    fun draw(batch: SpriteBatch) {
        root.draw(batch)
    }
}
