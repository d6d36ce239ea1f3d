package app.ui

import app.input.TouchOwner
import com.badlogic.gdx.graphics.g2d.Batch

open class Stage : TouchOwner {

    val root = Menu()

    override val isActive: Boolean
        get() = true

    fun draw(batch: Batch) {
        root.draw(batch)
    }
}
