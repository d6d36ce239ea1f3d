package app.ui

import com.badlogic.gdx.graphics.g2d.Sprite

object SpriteDrawer {

    /**
     * Places the sprite centred on (centreX, centreY) at the given size.
     */
    fun draw(sprite: Sprite, centreX: Float, centreY: Float, width: Float, height: Float) {
        // setBounds takes the lower-left corner, so half the size is taken off each axis.
        sprite.setBounds(centreX - width / 2, centreY - height / 2, width, height)
    }
}
