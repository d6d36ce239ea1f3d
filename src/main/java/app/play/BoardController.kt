/*
 * Base for a game mode's controller, holding two cell animators, a wrap-around phase counter shown
 * as text on the board, and level digits turned into cell hints. PlayScreen calls update every
 * render frame, which passes time to both animators only after they have started, and reset stops
 * them and clears the board. Subclasses supply the frame tables, the mode index that picks entries
 * from the settings arrays, and the setPhase, onWrap and onTick hooks.
 */
package app.play

import app.animation.TimedAnimation
import com.badlogic.gdx.math.RandomXS128
import game.blocks.LevelTable

abstract class BoardController(val playScreen:PlayScreen) {

	/**
	 * Timed animation that lights a set of board cells per frame; subclasses map frame numbers to
	 * index arrays through onFrame and setFrames.
	 */
	open class CellAnimator(

			play:PlayScreen,
			duration:Float,
			val frameLimit:Int) : TimedAnimation(duration) {

		val playScreen = play

		var started = false

		val looping = true

		var currentIndices = IntArray(0)

		/**
		 * looping is fixed at true, so starting always requests frames 0 to frameLimit - 1 and
		 * marks the animator started.
		 */
		final override fun onStart() {
			if(this.looping) {
				play(0,this.frameLimit - 1)
				started = true
			}
		}

		/**
		 * Time reaches the base animation only after onStart; reset clears started, so update then
		 * stops advancing it.
		 */
		final override fun act(deltaTime:Float) {

			if(this.started) {
				super.act(deltaTime)
			}
		}

		// Closes the previously lit cells, then lights the given ones
		fun setFrames(animData:IntArray) {

			val playScreen = playScreen
			val boardView = playScreen.boardView

			currentIndices.forEach {
				boardView.closeCell(it)
			}

			val boardView1 = playScreen.boardView

			animData.forEach {
				boardView1.openCell(it,false)
			}

			// The caller's array is stored as is, and the next call closes exactly these cells.
			currentIndices = animData
		}
	}

	/**
	 * Fourteen frames: 0 and 10 show table 0, frames 3 to 6 show tables 1 to 4, frames 7 to 9 step
	 * back through tables 3, 2, 1 (index 8 gives 3 - 1 = 2), and the other frames change nothing,
	 * so frames needs at least five tables.
	 */
	class SweepAnimator(play:PlayScreen, val frames:Array<out IntArray>): BoardController.CellAnimator(play,0.2f,14) {

		override fun onFinish() {
			setFrames(frames[0])
		}

		override fun onFrame(index:Int) {

			when(index) {

				0,10 -> this.setFrames(frames[0])

				3,4,5,6 -> this.setFrames(frames[index - 2])

				7,8,9 -> this.setFrames(frames[3 - (index - 7)])
			}
		}
	}

	/**
	 * One frame per table plus one, e.g. three tables give frameLimit 4; onFrame skips the last
	 * frame, so the last table stays lit until onFinish restores table 0.
	 */
	class PulseAnimator(play:PlayScreen, val frames:Array<out IntArray>): BoardController.CellAnimator(play,0.5f,frames.size + 1) {

		override fun onFinish() {
			this.setFrames(frames[0])
		}

		override fun onFrame(index:Int) {
			if(index < frames.size) {
				this.setFrames(frames[index])
			}
		}
	}

	abstract fun getLeftFrames():Array<out IntArray>

	abstract fun getRightFrames():Array<out IntArray>

	abstract val index:Int

	var animating = false

	var columnIndex = 0

	var rowIndex = 0

	/**
	 * The setter gets its own JVM name because its default name, setPhase(int), would clash with
	 * the abstract setPhase declared below.
	 */
	var phase = 0
		@JvmName("assignPhase") set

	val layout = this.playScreen.settings

	val boardView = this.playScreen.boardView

	val overlay = this.playScreen.sideView

	val tmpTransform = RandomXS128()

	/**
	 * setPeriod can replace this; a value of zero or less disables wrapping in setPosition.
	 */
	var limit = computeIndex()

	/**
	 * boardView is assigned above this block, and initializers run in declaration order, so the
	 * score can be zeroed here.
	 */
	init {
		resetCounter()
	}

	val cellAnimator = SweepAnimator(playScreen, this.getLeftFrames())

	val pulseAnimator = PulseAnimator(playScreen, this.getRightFrames())

	val levelCode = LevelTable.Digits()

	// Splits the value into tens and ones, clamps both digits and sets the cell hints for it
	fun setLevel(value:Int) {

		val order = this.levelCode

		val tens = value / 10
		order.tens = tens

		val ones = value % 10
		order.ones = ones

		// Ones are clamped to 2..8 and tens to 2..18 on their own, so 59 becomes 58 and 7 becomes
		// 27.
		if(ones > 8) {
			order.ones = 8
		}
		else if(ones < 2) {
			order.ones = 2
		}

		if(tens > 18) {
			order.tens = 18
		}
		else if(tens < 2) {
			order.tens = 2
		}

		// Shifts the clamped range so 22 maps to 0 and 188 to 166; e.g. 57 gives 35.
		val quantity = order.tens * 10 + order.ones - 22

		playScreen.boardView.setCellHints(quantity,0,6,1,2,10,13,20,23,31,32)

		playScreen.boardView.setCellHints(quantity,1,8,0,3,11,12,21,22,30,33)
	}

	open fun computeIndex():Int {
		val index = this.index
		// For example pieceScores 3, levelGoals 2 and speed 4 give 3 + 4 * 2 = 11.
		return layout.pieceScores[index] + columnIndex * layout.levelGoals[index]
	}

	/**
	 * Seconds per step grow shorter with the speed column, e.g. moveSpeeds 2, fallSpeeds 1 and
	 * columnIndex 3 give 1 / 7; a zero sum yields Infinity because Float division does not throw.
	 */
	fun computeDuration():Float {
		val index = this.index
		return 1f / (columnIndex * layout.moveSpeeds[index] + layout.fallSpeeds[index])
	}

	/**
	 * Marks animating, submits the board score to the leaderboard for the current level's index,
	 * stores a new high score and starts the board's reveal task.
	 */
	fun startAnimation() {

		animating = true

		val playScreen = playScreen

		val modeIndex = playScreen.currentLevel.index

		val board = playScreen.boardView

		val services = playScreen.game.gmsService

		services.leaderboards.submitScore(services.leaderboardId(modeIndex),board.score)

		val currentScore = board.score

		// Only a strictly higher score is kept and saved; a tie leaves the stored value alone.
		if(currentScore > board.highScore) {
			board.highScore = currentScore
			board.saveHighScore()
		}

		val services2 = playScreen.game.gmsService

		services2.leaderboards.submitScore(services2.leaderboardId(playScreen.currentLevel.index),board.score)

		board.revealTask.start(-40,280)
	}

	open fun resetCounter() {
		boardView.score = 0L
	}

	open fun refresh() {}

	open fun onStart() {}

	open fun onPause() {}

	open fun onStop() {}

	open fun onResume() {}

	fun playSound(name:String) {
		val sounds = this.playScreen.game.sounds
		// Throws if the game has no sound player, because of the non-null assertion.
		sounds!!.play(name)
	}

	// Wraps the value around the limit, notifying onWrap when it does
	fun setPosition(value:Int) {

		if(this.limit > 0 && value >= this.limit) {
			this.phase = value % this.limit
			// onWrap sees the remainder already stored, e.g. limit 10 and value 23 give phase 3;
			// values below the limit, negatives included, are kept unchanged.
			onWrap()
		}
		else {
			this.phase = value
		}

		updateLabel()
	}

	abstract fun setPhase(phase:Int)

	fun setPeriod(period:Int) {
		// The current phase is not wrapped again against the new period; only the label changes.
		this.limit = period
		updateLabel()
	}

	abstract fun onWrap()

	abstract fun onTick()

	/**
	 * Clearing both started flags stops update from advancing the animators.
	 */
	open fun reset() {

		this.cellAnimator.started = false

		this.pulseAnimator.started = false

		this.animating = false

		val playScreen = playScreen

		playScreen.boardView.setGameOver(false)

		playScreen.boardView.clearCells()
	}

	open fun update(deltaTime:Float) {
		this.cellAnimator.act(deltaTime)
		this.pulseAnimator.act(deltaTime)
	}

	fun updateLabel() {
		// For example phase 3 and limit 10 show "3b10".
		this.playScreen.boardView.goalText = this.phase.toString() + "b" + this.limit
	}

	/**
	 * The zero-based column and row appear on the board as one-based speed and level.
	 */
	fun updateCoords() {

		playScreen.boardView.speed = this.columnIndex + 1
		playScreen.boardView.level  = this.rowIndex + 1
	}
}
