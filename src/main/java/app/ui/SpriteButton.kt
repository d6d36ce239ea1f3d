package app.ui

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.graphics.g2d.SpriteBatch

/**
 * A word from the atlas that is a button, centred across the world. factor is its width as a
 * share of the 36-unit world; setY puts its centre that far above the board's bottom edge (19),
 * so the exit dialog's answers sit over the board under its title.
 */
class SpriteButton(atlas: TextureAtlas, name: String) : Widget() {

    val sprite: Sprite = atlas.createSprite(name)

    var factor = 0.25f

    fun setY(y: Float) {
        val width = factor * 36f
        SpriteDrawer.draw(sprite, 18f, 19f + y, width, width * sprite.regionHeight / sprite.regionWidth)
    }

    override fun getBounds(): Rectangle = sprite.boundingRectangle

    override fun act(delta: Float) {
        sprite.translateY(delta)
    }

    override fun draw(batch: SpriteBatch) {
        sprite.draw(batch)
    }
}
