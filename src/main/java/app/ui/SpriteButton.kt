package app.ui

import com.badlogic.gdx.graphics.g2d.TextureAtlas

/**
 * A word from the atlas that is a button, centred across the world. factor is its width as a
 * share of the 36-unit world; setY puts its centre that far above the board's bottom edge (19),
 * so the exit dialog's answers sit over the board under its title.
 */
class SpriteButton(atlas: TextureAtlas, name: String) : Icon(atlas, name) {

    var factor = 0.25f

    fun setY(y: Float) {
        val width = factor * 36f
        // Height follows the region's aspect; the default factor 0.25 gives width 9.
        SpriteDrawer.draw(sprite, 18f, 19f + y, width, width * sprite.regionHeight / sprite.regionWidth)
    }
}
