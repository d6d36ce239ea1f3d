package app.ui

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.NinePatch

/**
 * A nine-patch drawn over the rectangle from (x, y), its edges scaled by scale.
 */
class PatchActor(val patch: NinePatch, scale: Float, var x: Float, var y: Float, val width: Float, val height: Float) : Actor() {

    init {
        // Scales the given patch in place, so a patch shared with others is scaled for them too.
        patch.scale(scale, scale)
    }

    override fun act(delta: Float) {
        y += delta
    }

    override fun draw(batch: SpriteBatch) {
        patch.draw(batch, x, y, width, height)
    }
}
