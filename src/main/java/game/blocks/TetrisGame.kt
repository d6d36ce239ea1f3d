/*
 * Runs a falling-block game on a 10-column, 20-row board whose cells are stored row-major in
 * boardView.cells, with row 0 at the bottom. Each frame, update checks the line-clear timer,
 * repeats held sideways moves and lowers the current Tetromino one row per drop interval. When a
 * brick can't go lower, it either ends the game or is committed to the board. Full rows then
 * blink, and the lineClear timeout compacts them, adds score and calls spawnNext. current and next
 * point into one shared tetrominoes array. A Tetromino takes its shape from 4x4 cell indices and
 * tests collisions against highlighted cells that are not selected.
 */
package game.blocks

import app.log.Log2
import app.play.BoardController
import app.play.BoardPanel
import app.play.PlayScreen
import timer.Timeout

class TetrisGame(play: PlayScreen) : BoardController(play) {
	/**
	 * Five fixed index lists: goals 0 and 4 share one list, goals 1 and 3 share another, and 2 has
	 * its own.
	 */
	override fun getLeftFrames(): Array<IntArray> {
		return Array(5) { goal ->
			when(goal) {
				0, 4 -> intArrayOf(132,136,142,143,144,145,146,152,156,163,165,174)
				1, 3 -> intArrayOf(133,135,143,144,145,153,155,163,165,174)
				else -> intArrayOf(134,144,154,164,174)
			}
		}
	}

	override fun getRightFrames(): Array<IntArray> {
		// One list per spawn value from 0 to 5; 6 and every other value get the last list.
		return Array(7) { spawn ->
			when (spawn) {
				0 -> intArrayOf(0,1,2,4,5,7,8,9,10,11,14,17,18,19,20,21,28,29,39,43,52,53,62)
				1 -> intArrayOf(0,1,2,4,5,7,8,9,10,11,14,17,18,19,20,21,23,28,29,32,33,39,42)
				2 -> intArrayOf(0,1,2,3,4,5,7,8,9,10,11,12,13,14,17,18,19,20,21,22,28,29,39)
				3 -> intArrayOf(0,1,2,3,4,5,7,8,9,10,11,12,13,14,17,18,19,20,21,22,28,29,39,46,56,66,67)
				4 -> intArrayOf(0,1,2,3,4,5,7,8,9,10,11,12,13,14,17,18,19,20,21,22,26,28,29,36,39,46,47)
				5 -> intArrayOf(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,16,17,18,19,20,21,22,26,27,28,29,39)
				else -> intArrayOf(0,1,2,3,4,6,7,8,9,10,11,12,16,17,18,19,29)
			}
		}
	}

	override val index: Int get() {
		return 0
	}

	override fun resetCounter() {
		this.playScreen.boardView.score = 0L
	}

	override fun setPhase(phase: Int) {
		// Phase 3 moves the brick left and phase 1 moves it right, one column per call. Each move
		// redraws only if the edge test and the collision test both pass.
		when(phase) {
			// left
			3 -> {
				if(this.current.col > 0 && this.current.canMoveLeft()) {
					this.current.col--
					this.playSound("sounds/move.mp3")
					this.current.redraw()
				}
			}
			// right
			1 -> {
				// width is the largest column offset, so this keeps the brick's right edge inside
				// column 9.
				if(this.current.col + this.current.width < 9 && this.current.canMoveRight()) {
					this.current.col++
					this.playSound("sounds/move.mp3")
					this.current.redraw()
				}
			}
		}
	}

	override fun onWrap() {
		// Raising columnIndex recomputes the period and the drop interval, and calculateScore also
		// uses it.
		this.columnIndex++
		this.setPeriod(this.computeIndex())
		this.dropInterval = this.computeDuration()
		this.updateCoords()
		this.playSound("sounds/levelupa.mp3")
	}

	override fun onResume() {
		this.playSound("sounds/rotate.mp3")
		// rotation vars
		val brick = this@TetrisGame.current
		// rotateEnabled picks the turn direction. The index wraps, so with four rotations, going
		// forward from 3 gives 0 and going back from 0 gives 3.
		var rotation = when (this.playScreen.rotateEnabled) {
			true -> brick.rotation + 1
			else -> brick.rotation - 1
		}
		if (rotation >= brick.rotations.size) {
			rotation = 0
		} else if (rotation < 0) {
			rotation = brick.rotations.size-1
		}
		// calculate required frame space
		var cols = 0
		// cols becomes the largest column offset of the target rotation and bounds the column
		// search below.
		val currentCells = brick.rotationCells[rotation]
		for(cell in currentCells) {
			if(cell.col > cols) cols = cell.col
		}
		var row = brick.rotations[rotation].startRow
		var chosenRow = row
		var col = brick.rotations[rotation].startCol
		// First tries the rotation's own start offsets. If they are blocked, it tries row offsets
		// 0 and then 1, scanning column offsets 0 to cols - 2 and then -1 down to -cols. The scan
		// stops at the first offset that fits.
		var canPlace = brick.canPlace(row, col, currentCells)
		if(!canPlace) {
			for (i in 0 until 2) if (!canPlace) {
				row = i
				for (j in 0 until cols-1) {
					canPlace = brick.canPlace(row, j, currentCells)
					if(canPlace) {
						chosenRow = row
						col = j
						break
					}
					col = j
					chosenRow = row
				}
				if(!canPlace) {
					// try shifting to the left
					for(j in -1 downTo -(cols)) {
						canPlace = brick.canPlace(row, j, currentCells)
						if(canPlace) {
							chosenRow = row
							col = j
							break
						}
						if(j == -(cols)) {
							chosenRow = row
							col = j
						}
					}
				}
			}
		}
		// rotate brick if there is space
		if(canPlace) {
			brick.rotation = rotation
			brick.baseCells = brick.rotations[rotation].cellIndices
			brick.updateCells()
			brick.col += col
			brick.row += chosenRow
		}
		// display rotated brick
		this.current.redraw()
	}

	override fun onTick() {
		// nothing to do
	}

	override fun refresh() {
		// nothing to do
	}

	override fun reset() {
		// The steps run in this order: zero the score and columnIndex, derive period and drop
		// interval, clear the board, then preview next by selecting its cells.
		super.reset()
		val game = this@TetrisGame.playScreen
		game.boardView.score = 0
		this.columnIndex = 0
		this.setPeriod(this.computeIndex())
		this.dropInterval = this.computeDuration()
		this.setPosition(0)
		val boardView = game.boardView
		boardView.clearCells()
		boardView.selectCells(this.next.baseCells)
		this.playSound("sounds/gamestart.mp3")
		this.updateCoords()
		boardView.setGoalVisible(true)
		this.updateLabel()
		this.current.redraw()
	}

	/**
	 * These timers accumulate update's delta. The two sideways timers fire a repeat once they pass
	 * 0.08, and dropTimer is compared with the drop duration.
	 */
	var leftTimer = 0f
	var rightTimer = 0f
	var dropTimer = 0f
	var dropInterval = this.computeDuration()

	override fun update(delta: Float) {
		super.update(delta)

		val game = this@TetrisGame.playScreen
		// A HUD panel, an open menu or a running animation freezes all timers and movement.
		if(game.hud.leftActive) {
			return
		}
		if(game.sideView.menuOpen) {
			return
		}

		if(animating) {
			return
		}

		// advance the line clear animation, the break sound plays once past 0.3
		if(lineClear.running) {
			// The break sound plays once: either when the eased progress first exceeds 0.3, or at
			// completion if it never did. Gameplay stays paused until the timer finishes.
			lineClear.elapsed += delta
			val elapsed = lineClear.elapsed
			if(elapsed >= lineClear.duration) {
				if(lineClear.interpolation.apply(1.0f) > 0.3f && !lineClear.hasPlayed) {
					lineClear.hasPlayed = true
					this@TetrisGame.playSound("sounds/breakc.mp3")
				}
				lineClear.running = false
				lineClear.onTimeout()
			} else if(lineClear.interpolation.apply(elapsed / lineClear.duration) > 0.3f && !lineClear.hasPlayed) {
				lineClear.hasPlayed = true
				this@TetrisGame.playSound("sounds/breakc.mp3")
			}
		}
		if(lineClear.running) {
			return
		}

		dropTimer += delta

		// if hold down direction to move brick right
		if(game.sideView.rightButton.pressDuration() > 250) {
			rightTimer += delta
			if(rightTimer > .08f) {
				rightTimer = 0f
				if(this@TetrisGame.current.canMoveRight()) {
					this@TetrisGame.current.col++
					this@TetrisGame.playSound("sounds/move.mp3")
					this@TetrisGame.current.redraw()
				}
			}
		}
		// if hold down direction to move brick left
		if(game.sideView.upButton.pressDuration() > 250) {
			leftTimer += delta
			if(leftTimer > .08f) {
				leftTimer = 0f
				if(this@TetrisGame.current.canMoveLeft()) {
					this@TetrisGame.current.col--
					this@TetrisGame.playSound("sounds/move.mp3")
					this@TetrisGame.current.redraw()
				}
			}
		}
		// kill or save brick if contacts with bottom or other bricks
		val duration = when (game.sideView.downButton.pressed) {
			// Holding down uses the first rotateSpeeds entry instead of dropInterval.
			true -> this@TetrisGame.layout.rotateSpeeds[0]
			else -> dropInterval
		}
		if (dropTimer > duration) {
			dropTimer = 0f
			this@TetrisGame.current.redraw()
			var saved = true
			val brickA = this@TetrisGame.current
			val currentCells = brickA.getCells()
			// The brick has landed if it sits on row 0, or if any cell has an occupied cell one
			// row lower. For example, brick row 5 with offset row 0 checks row 4; rows above 19
			// count as free.
			for (value in currentCells) {
				val row = brickA.row
				if (row != 0) {
					val above = row + value.row - 1
					if (above > 19 || !brickA.isOccupied(above, brickA.col + value.col)) {
						continue
					}
				}
				saved = false
				break
			}
			if (!saved) {
				val brickB = this@TetrisGame.current
				var end = false
				// A landed brick with any cell above row 19 ends the game. Otherwise, its opened
				// cells are committed with openCell(index, false).
				for (value in brickB.getCells()) {
					if (brickB.row + value.row > 19) {
						end = true
						break
					}
				}
				val display = game.boardView
				when(end) {
					true -> {
						this@TetrisGame.startAnimation()
						this@TetrisGame.playSound("sounds/dead.wav")
						display.setCellHints(0,0,6,174,175,184,185)
						display.setCellHints(0,1,8,163,166,193,196)
					}
					else -> {
						for (index in display.openedIndices) display.openCell(index, false)
						display.openedIndices.clear()
						this@TetrisGame.playSound("sounds/finish.mp3")
					}
				}
				val highlightedCells = display.pending
				highlightedCells.clear()
				// A row is full when all 10 of its cells are highlighted, and full row numbers are
				// collected in pending for the timeout.
				for(i in 0..19) {
					val filled = (i*10 until (i*10)+10).all { display.cells[it].highlighted }
					if(filled) highlightedCells.add(i)
				}
				if(highlightedCells.size == 0) {
					this@TetrisGame.spawnNext()
				} else {
					// Each cell of a full row blinks while the 0.6 lineClear timer runs.
					for(index in highlightedCells) {
						for(x in 0..9) {
							display.cells[(index * 10) + x].blink.start(0, 4)
						}
					}
					lineClear.elapsed = 0f
					lineClear.duration = .6f
					lineClear.running = true
					lineClear.hasPlayed = false
				}
			}
			if (saved) {
				// Falling lowers the row number because row 0 is the bottom.
				this@TetrisGame.current.row--
				this@TetrisGame.current.redraw()
			}
		}
	}


	/**
	 * Runs once the blink period is over and removes the pending rows.
	 */
	private val lineClear = object : Timeout() {
		var hasPlayed = false

		override fun onTimeout() {
			val playScreen = this@TetrisGame.playScreen
			val boardView = playScreen.boardView
			val set1 = boardView.cells
			val length = set1.size

			// Highlight states are copied into flags first, so rows shifted downward read the
			// original values rather than cells already overwritten.
			var index = 0
			while (index < length) {
				val indexedValue = set1[index++]
				boardView.flags[indexedValue.index] = indexedValue.highlighted
			}

			var lines = 0
			var cleared = 0
			val cleared2 = boardView.pending
			// Destination row lines takes source row lines + cleared, and cleared counts the
			// pending rows skipped so far. With pending {2}, rows 0 and 1 stay, row 2 takes row 3,
			// and row 19 is closed because its source would be 20.
			while(lines < 20) {
				while(cleared2.contains(lines+cleared)) cleared++
				if(lines + cleared > 19) {
					boardView.closeRow(lines)
					lines++
				} else {
					for(i in 0 until 10) {
						set1[(lines * 10) + i].highlighted = boardView.flags[((lines + cleared) * 10) + i]
					}
					lines++
				}
			}
			
			boardView.pending.clear()

			playScreen.boardView.addScore(this@TetrisGame.calculateScore(cleared))
			this@TetrisGame.setPosition(this@TetrisGame.phase + cleared)

			this@TetrisGame.spawnNext()
		}
	}

	/**
	 * Each extra line doubles the previous total and adds k = levelScores[0] + columnIndex *
	 * levelGoals[0], so n lines give (2^n - 1) * k. For example, 3 lines give 7k.
	 */
	private fun calculateScore(lines: Int) : Long {
		// calculate score
		return when {
			lines <= 0 -> 0L
			else -> {
				2 * calculateScore(lines - 1) + this@TetrisGame.layout.levelScores[0] + (this@TetrisGame.columnIndex * this@TetrisGame.layout.levelGoals[0])
			}
		}
	}

	private fun spawnNext() {
		// spawn next set of blocks
		this@TetrisGame.current = this@TetrisGame.next
		val dir = this@TetrisGame.nextDirection
		val newBrick = this@TetrisGame.current
		// Bricks spawn at column 4, row 19, without a collision check.
		newBrick.col = 4
		newBrick.row = 19
		if (newBrick.rotation != dir && dir < newBrick.rotations.size) {
			Log2.log("fixing brick direction " + newBrick.rotation + "!=" + dir)
			newBrick.rotation = dir
			newBrick.baseCells = newBrick.rotations[dir].cellIndices
			newBrick.updateCells()
		}
		val bs = this@TetrisGame.tetrominoes
		val createdBrick = bs[this@TetrisGame.tmpTransform.nextInt(bs.size)]
		this@TetrisGame.next = createdBrick
		this@TetrisGame.nextDirection = createdBrick.rotation
		val boardView2 = this@TetrisGame.playScreen.boardView
		boardView2.selectCells(createdBrick.baseCells)
		this@TetrisGame.current.redraw()
	}

	/**
	 * startRow and startCol are offsets that onResume tries first when turning into this rotation.
	 * cellIndices are positions in a 4x4 box.
	 */
	class Rotation(
		val startRow : Int,
		val startCol : Int,
		vararg val cellIndices : Int
	)

	/**
	 * Index 9 gives row 2, col 1.
	 */
	class CellOffset(index: Int) {
		val row = index / 4
		val col = index % 4
	}

	class Tetromino(
		private val displayPanel: BoardPanel,
		vararg val rotations: Rotation
	) {
		// cell offsets for each rotation
		val rotationCells = Array(rotations.size) {
				rotation -> Array(rotations[rotation].cellIndices.size) { index -> CellOffset(rotations[rotation].cellIndices[index]) }
		}
		var rotation = 0
		lateinit var brickCells: Array<CellOffset>
		var baseCells = this.rotations[0].cellIndices
		var col = 4
		var row = 19
		var width = 0
		init {
			updateCells()
		}

		fun updateCells() {
			brickCells = this.rotationCells[rotation]
			// width ends as the largest column offset; offsets 0, 1, 2, 3 give 3.
			width = 0
			for(c in this.getCells()) {
				if(c.col > width) width = c.col
			}
		}

		fun getCells(): Array<CellOffset> {
			return this.brickCells
		}

		fun isOccupied(row: Int, col: Int): Boolean {
			var occupied = false
			val index = (row * 10) + col
			// Indices outside the board give a null cell and so count as free.
			val cell = if(index >= 0 && index < displayPanel.cells.size) displayPanel.cells[index] else null
			if(cell != null && cell.highlighted && !cell.selected) occupied = true
			return occupied
		}

		fun canMoveLeft(): Boolean {
			for(c in this.getCells()) {
				if(this.col == 0) {
					return false
				}
				// Cells above row 19 skip the occupancy test, so a brick still entering from the
				// top can move sideways.
				if(this.row + c.row <= 19 && this.isOccupied(this.row + c.row, (this.col + c.col) - 1)) {
					return false
				}
			}
			return true
		}

		fun canMoveRight(): Boolean {
			for(c in this.getCells()) {
				if(this.col == 9) {
					return false
				}
				if(this.col + c.col + 1 > 9 || (this.row + c.row <= 19 && this.isOccupied(this.row + c.row, this.col + c.col + 1))) {
					return false
				}
			}
			return true
		}

		/**
		 * The offsets are added to the brick's position. Any column outside 0 to 9 or any row
		 * below 0 fails, and rows above 19 only need to be inside the columns.
		 */
		fun canPlace(rowOff: Int, colOff: Int, cells: Array<CellOffset>): Boolean {
			for(cell in cells) {
				val row = this.row + cell.row + rowOff
				val col = this.col + cell.col + colOff
				if(col < 0 || col > 9) return false
				if(row < 0) return false
				if(row in 0..19) {
					if (this.isOccupied(row, col)) return false
				}
			}
			return true
		}

		fun redraw() {
			val display = this.displayPanel
			// Closes whatever openedIndices lists, empties it, and then opens each current cell
			// with true.
			for(brick in display.openedIndices) {
				display.closeCell(brick)
			}
			display.openedIndices.clear()
			for(c in this.getCells()) {
				display.openCell((this.row + c.row) * 10 + (this.col + c.col), true)
			}
		}
	}

	/**
	 * Seven shapes, one shared instance each. Their cell indices map through CellOffset; 0, 1, 4,
	 * 5 gives a 2x2 square.
	 */
	private val tetrominoes = arrayOf(
		Tetromino(play.boardView,
			Rotation(0,0, 0, 1, 4, 5),
		),
		Tetromino(play.boardView,
			Rotation(-1,1, 0, 4, 8, 12),
			Rotation(1,-1,0, 1, 2, 3)
		),
		Tetromino(play.boardView,
			Rotation(1,0, 0, 1, 2, 5),
			Rotation(-1,1, 0, 4, 5, 8),
			Rotation(0,-1,1, 4, 5, 6),
			Rotation(0,0, 1, 4, 5, 9)
		),
		Tetromino(play.boardView,
			Rotation(0,0, 0, 1, 4, 8),
			Rotation(0,0, 0, 4, 5, 6),
			Rotation(0,0, 1, 5, 8, 9),
			Rotation(0,0, 0, 1, 2, 6)
		),
		Tetromino(play.boardView,
			Rotation(0,0, 0, 1, 5, 9),
			Rotation(0,0, 0, 1, 2, 4),
			Rotation(0,0, 0, 4, 8, 9),
			Rotation(0,0, 2, 4, 5, 6)
		),
		Tetromino(play.boardView,
			Rotation(0,0, 0, 4, 5, 9),
			Rotation(0,0, 1, 2, 4, 5)
		),
		Tetromino(play.boardView,
			Rotation(0,0, 1, 4, 5, 8),
			Rotation(0,0, 0, 1, 5, 6)
		)
	)

	/**
	 * current and next come from tmpTransform.nextInt over the array size, and nextDirection
	 * records next's rotation at the time it is picked.
	 */
	private var current = this.tetrominoes[this.tmpTransform.nextInt(this.tetrominoes.size)]
	private var next = this.tetrominoes[this.tmpTransform.nextInt(this.tetrominoes.size)]
	private var nextDirection = this.next.rotation
}
