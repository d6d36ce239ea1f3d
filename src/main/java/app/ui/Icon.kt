/*
 * A sprite-backed widget whose bounding rectangle is its touch area; act scrolls it up with the
 * world.
 */
package app.ui

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Rectangle

/**
 * A touchable picture from the atlas.
 */
open class Icon(atlas: TextureAtlas, name: String) : Widget() {

    var sprite: Sprite = atlas.createSprite(name)

    fun place(x: Float, y: Float, height: Float) = sprite.placeAt(x, y, height)

    /**
     * Shows another region in the same place and height.
     */
    fun setImage(atlas: TextureAtlas, name: String) {
        val old = sprite
        sprite = atlas.createSprite(name)
        // Recentres on the old sprite's centre, so an old x of 4 and width of 2 give a centre x of
        // 5; the new width follows the new region's aspect.
        sprite.placeAt(old.x + old.width / 2, old.y + old.height / 2, old.height)
    }

    override fun getBounds(): Rectangle = sprite.boundingRectangle

    override fun act(delta: Float) {
        sprite.translateY(delta)
    }

    override fun draw(batch: SpriteBatch) {
        sprite.draw(batch)
    }
}
