/*
 * Hands act and draw to its content menu; the panel draws nothing itself.
 */
package app.ui

import com.badlogic.gdx.graphics.g2d.SpriteBatch

open class Panel : Actor() {

    val content = Menu()

    override fun act(delta: Float) {
        content.act(delta)
    }

    override fun draw(batch: SpriteBatch) {
        content.draw(batch)
    }
}
