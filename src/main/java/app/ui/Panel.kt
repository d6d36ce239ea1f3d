package app.ui

import com.badlogic.gdx.graphics.g2d.Batch

open class Panel : Actor() {

    val content = Menu()

    override fun act(delta: Float) {
        content.act(delta)
    }

    override fun draw(batch: Batch) {
        content.draw(batch)
    }
}
