/*
 * Scrolls all its sprites together so any frame chosen later is already in place, but draws only
 * sprites[frame].
 */
package app.ui

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas

/**
 * Shows one of its sprites, the one at frame.
 */
class IconToggle(atlas: TextureAtlas, vararg names: String) : Actor() {

    val sprites: Array<Sprite> = Array(names.size) { atlas.createSprite(names[it]) }

    /**
     * Index into sprites; 0 is the first name given.
     */
    var frame = 0

    override fun act(delta: Float) {
        for (sprite in sprites) sprite.translateY(delta)
    }

    override fun draw(batch: SpriteBatch) {
        sprites[frame].draw(batch)
    }
}
