package game.blocks

import app.play.PlayScreen
import timer.Timer

/**
 * Starts as a single cell at offset 0.
 */
abstract class TimedPiece(fallSpeed: Float, play: PlayScreen) : SizedPiece(intArrayOf(0), play) {
	val fallTimer = object: Timer(fallSpeed) {
		override fun fire() {
			val game = this@TimedPiece
			// When the timed move is blocked, the piece is rotated and reported landed with
			// rotated set to true.
			if(!game.tryMove(game.orientation)) {
				game.rotate()
				game.onLanded(true)
			}
		}
	}.apply {
		// The timer is running as soon as the piece is built.
		restartPending = true
	}
	// 0 = down
	var orientation = 0
	abstract fun rotate()
	fun settle() {
		if(canMove(this, this.orientation)) {
			// Restart the fall count with the manual move, so the next timed step is a full period away.
			this.fallTimer.restartPending = true
			val after = this.orientation
			this.setIndex((this.rowAfter(after) * 10) + this.colAfter(after))
			this.commit()
		} else {
			// A blocked settle reports landing without rotating.
			this.onLanded(false)
		}
	}

	abstract fun onLanded(rotated: Boolean)
}
