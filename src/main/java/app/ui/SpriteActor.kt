package app.ui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.Sprite

open class SpriteActor(val sprite: Sprite) : Actor() {

    /**
     * Centres the sprite on (x, y) at the given height, keeping its aspect ratio.
     */
    fun place(x: Float, y: Float, height: Float) = sprite.placeAt(x, y, height)

    override fun act(delta: Float) {
        sprite.translateY(delta)
    }

    override fun draw(batch: SpriteBatch) {
        sprite.draw(batch)
    }

    override fun tint(color: Color) {
        // Sprite.setColor copies the colour, so later changes to color do not reach the sprite.
        sprite.color = color
    }
}

/**
 * Centres the sprite on (x, y) at the given height, keeping its aspect ratio.
 */
fun Sprite.placeAt(x: Float, y: Float, height: Float) {
    // Example: height 4 over a 32 by 16 region gives width 8.
    val width = height * regionWidth / regionHeight
    setBounds(x - width / 2, y - height / 2, width, height)
}
