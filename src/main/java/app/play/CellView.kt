/*
 * Draws one board cell as a 1.94-unit square placed from its index on a 10-column grid, or a
 * 4-column grid when compact. While the blink animation runs, each draw advances it and picks a
 * sprite by frame parity; otherwise the highlighted flag picks the filled or the empty sprite.
 */
package app.play

import app.animation.TimedAnimation
import app.ui.CellActor
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.SpriteBatch

class CellView(cellHelper:CellSprites, val index:Int, compact:Boolean) : CellActor(0f, 0f) {

	companion object {

		@JvmField
		val LEFT_OFFSET = 28.5f - 1.94f * 2.0f
	}

	val sprites = cellHelper

	var highlighted = false

	var selected = false

	val blink: TimedAnimation

	init {
		// Example: non-compact index 23 is row 2, column 3, so posX = 6.92 and posY = 23.98.
		val row = index / (if(compact) 4 else 10)
		val col = index % (if(compact) 4 else 10)

		blink = TimedAnimation(0.15F)

		posX = (col * 1.94f) + (if(compact) LEFT_OFFSET else 1.1f)

		posY = (row * 1.94f) + (if(compact) 39.0f else 20.1f)
	}

	override fun draw(batch: SpriteBatch) {

		blink.let {
			when {
				it.isRunning() -> {
					it.act(Gdx.app.graphics.deltaTime)
					// While blinking, alternate between both sprites every frame
					if (it.frame % 2 == 0) {
						batch.draw(sprites.emptySprite,posX,posY, 1.94f, 1.94f)
					}
					else {
						batch.draw(sprites.filledSprite,posX,posY, 1.94f, 1.94f)
					}
				}
				else -> if(highlighted) {

					batch.draw(sprites.filledSprite,posX,posY, 1.94f, 1.94f)
				}
				else {
					batch.draw(sprites.emptySprite,posX,posY, 1.94f,1.94f)
				}
			}
		}
	}
}
