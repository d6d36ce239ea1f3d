/*
 * Loads the filled and empty cell sprites from the atlas once, so cell views can share them.
 */
package app.play

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas

class CellSprites(atlas:TextureAtlas) {

	val filledSprite: Sprite = atlas.createSprite("cella")
	val emptySprite: Sprite = atlas.createSprite("cellda")
}
