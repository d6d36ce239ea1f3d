package app.ui

import com.badlogic.gdx.graphics.g2d.SpriteBatch

/**
 * A group of actors, drawn in the order they were added; hidden ones are skipped.
 */
open class Menu : Actor() {

    val items = ArrayList<Actor>()

    fun add(actor: Actor) = addAll(actor)

    fun add(visible: Boolean, vararg actors: Actor) {
        // Visibility is set before adding, so the actors start hidden or shown.
        for (actor in actors) actor.visible = visible
        items.addAll(actors)
    }

    fun addAll(vararg actors: Actor) {
        items.addAll(actors)
    }

    /**
     * Hidden items still act, so they keep pace with the rest while hidden.
     */
    override fun act(delta: Float) {
        for (item in items) item.act(delta)
    }

    override fun draw(batch: SpriteBatch) {
        for (item in items) if (item.visible) item.draw(batch)
    }
}
