/*
 * Runs a snake mode on a board of 20 rows by 10 columns, with each cell indexed as row * 10 + col.
 * Snake keeps its body as a list of cell indexes, tail first. Its StepTimer moves the head one
 * cell per fire, growing when it eats food and costing a life when it leaves the board or runs
 * into its body. FoodSpawner puts food on a random free cell and shows and hides it on a repeating
 * timer. setPhase turns the snake or refreshes its step interval, and update drives the timers
 * only when no HUD, menu, animation, restart delay or sweep is active. onWrap advances columnIndex
 * and rowIndex and then arms the restart delay.
 */
package game.blocks

import app.play.BoardController
import app.play.PlayScreen
import timer.DelayTimer
import timer.RepeatTimer
import timer.Timer
import kotlin.math.abs

class SnakeGame(play: PlayScreen) : BoardController(play) {

    override val index: Int = 2

    val snake = Snake(play, computeDuration(), this)

    val food = FoodSpawner(this)

    val restartTimer = RestartTimer(this)

    /**
     * Below columnIndex 6 the value grows linearly, as columnIndex * levelGoals[2] +
     * pieceScores[2]; from 6 onward it stays at rowThresholds[2]. For example, columnIndex 3 with
     * a goal of 4 and a base of 10 gives 22.
     */
    override fun computeIndex(): Int {
        return if (columnIndex < 6) columnIndex * layout.levelGoals[2] + layout.pieceScores[2]
        else layout.rowThresholds[2]
    }

    override fun getLeftFrames(): Array<out IntArray> {
        return Array(5) {
            when (it) {
                0 -> intArrayOf(133, 134, 135, 136, 142, 152, 162, 173, 174, 175, 176)
                1 -> intArrayOf(133, 134, 135, 143, 153, 163, 173, 174, 175)
                2 -> intArrayOf(134, 144, 154, 164, 174)
                3 -> intArrayOf(133, 134, 135, 145, 155, 165, 173, 174, 175)
                else -> intArrayOf(132, 133, 134, 135, 146, 156, 166, 172, 173, 174, 175)
            }
        }
    }

    /**
     * Returns seven fixed frames for the right display, while the left display uses five.
     */
    override fun getRightFrames(): Array<out IntArray> {
        return arrayOf(
                intArrayOf(56, 61, 71, 81, 91, 101),
                intArrayOf(51, 52, 56, 61, 71, 81),
                intArrayOf(51, 52, 53, 54, 56, 61),
                intArrayOf(51, 52, 53, 54, 55, 56, 97),
                intArrayOf(53, 54, 55, 56, 57, 67, 97),
                intArrayOf(55, 56, 57, 67, 77, 87, 97),
                intArrayOf(57, 67, 77, 87, 97, 107)
        )
    }

    override fun resetCounter() {
        playScreen.boardView.score = 0
    }

    /**
     * The snake is reset before placeFood so that the food avoids the starting cells 0, 1 and 2,
     * and those cells are opened on the board before the food is drawn.
     */
    override fun reset() {
        super.reset()
        val play = playScreen
        play.boardView.score = 0
        rowIndex = 0

        setPeriod(computeIndex())
        setPosition(0)

        snake.reset()
        food.placeFood()
        boardView.openCells(snake.cells)
        food.commit()

        play.boardView.lives = 4
        play.boardView.setGoalVisible(true)
        updateLabel()
    }

    /**
     * Direction 0 is row+1, 1 is col+1, 2 is row-1 and 3 is col-1, so opposite directions differ
     * by exactly 2. A turn is rejected if it opposes either the pending direction or the last step
     * taken, which stops two quick turns between steps from reversing into the neck. Repeating the
     * current direction sets the step interval to rotateSpeeds[2] and flags a restart, and values
     * outside 0..3 are ignored.
     */
    override fun setPhase(direction: Int) {
        when (direction) {
            0, 1, 2, 3 -> {
                if (abs(snake.direction - direction) != 2 && abs(snake.lastDirection - direction) != 2) {
                    if (snake.direction == direction) {
                        val i = layout.rotateSpeeds[index]
                        snake.moveTimer.interval = i
                        snake.moveTimer.restartPending = true
                    } else {
                        snake.direction = direction
                        playSound("sounds/move.mp3")
                    }
                }
            }
        }
    }

    override fun onTick() {
        food.commit()
    }

    /**
     * Redraws the food and every body cell of the snake.
     */
    override fun onStop() {
        food.commit()
        boardView.openCells(snake.cells)
    }

    override fun update(deltaTime: Float) {
        super.update(deltaTime)
        val play = playScreen
        if (!play.hud.leftActive && !play.sideView.menuOpen && !animating) {
            // While the restart delay reports true, or while a sweep runs, neither the snake nor
            // the food timer advances.
            if (restartTimer.tick(deltaTime)) return
            if (boardView.sweepTask.isRunning()) return
            snake.moveTimer.update(deltaTime)
            food.spawnTimer.update(deltaTime)
        }
    }

    /**
     * Moves to the next level, recomputes the period and step duration, and arms the restart
     * delay, which puts the snake back at its start.
     */
    override fun onWrap() {
        columnIndex++
        rowIndex++
        setPeriod(computeIndex())
        snake.moveTimer.duration = computeDuration()
        updateCoords()
        playSound("sounds/levelupa.mp3")
        restartTimer.armed = true
    }

    override fun onStart() {
        // no-op
    }

    override fun refresh() {
        // no-op
    }

    class Snake(val play: PlayScreen, duration: Float, snakeGame: SnakeGame) {

        /**
         * Body cell indexes are kept tail first and head last. The body starts on row 0, columns 0
         * to 2, heading in direction 1.
         */
        val cells = arrayListOf(0, 1, 2)

        var direction = 1

        /** The direction of the last step taken, from the neck to the head; a turn against it would run into the neck. */
        val lastDirection get() = when (cells[cells.lastIndex] - cells[cells.lastIndex - 1]) { 10 -> 0; 1 -> 1; -10 -> 2; else -> 3 }

        /**
         * A scratch cell reused by every step to compute the next head position.
         */
        val head = Cell()

        val moveTimer = StepTimer(duration, this, snakeGame)

        class StepTimer(duration: Float, val snake: Snake, val snakeGame: SnakeGame) : Timer(duration) {

            // Steps are gated on the side-view button for the current direction.
            override fun canFire() = snake.play.sideView.getButton(snake.direction).pressed

            override fun onRestart() {}

            // Splits the head index into row and column (for example, 37 gives row 3, column 7)
            // and shifts it one cell in the current direction. The move is accepted only if the
            // new cell is inside rows 0..19 and columns 0..9 and is not already in the body. The
            // tail is still in the list during this check.
            override fun fire() {
                val cells = snake.cells
                val head = snake.head
                val square = cells[cells.lastIndex]
                head.row = square / 10
                head.col = square % 10
                when (snake.direction) {
                    0 -> head.row++
                    1 -> head.col++
                    2 -> head.row--
                    3 -> head.col--
                }
                val play = snake.play
                if (head.row in 0..19 && head.col in 0..9 && !cells.contains(head.row * 10 + head.col)) {
                    // The old body is closed before the list changes and the new body is opened
                    // afterwards, so the board shows the moved snake.
                    play.boardView.closeCells(cells)
                    // Eating keeps the tail, so the snake grows by one cell; it adds columnIndex *
                    // clearBonuses[2] + levelScores[2] to the score, advances the position and
                    // places new food. Otherwise the tail is dropped and the length stays the
                    // same.
                    if (head.row * 10 + head.col == snakeGame.food.getIndex()) {
                        snakeGame.playSound("sounds/breakc.mp3")
                        snakeGame.boardView.addScore(snakeGame.columnIndex * snakeGame.layout.clearBonuses[snakeGame.index] + snakeGame.layout.levelScores[snakeGame.index])
                        snakeGame.setPosition(snakeGame.phase + 1)
                        snakeGame.food.placeFood()
                        snakeGame.food.commit()
                    } else {
                        cells.removeAt(0)
                    }
                    cells.add(head.row * 10 + head.col)
                    play.boardView.openCells(cells)
                } else {
                    val boardView = play.boardView
                    boardView.lives--
                    snakeGame.playSound("sounds/dead.wav")
                    // The head index at the moment of the hit is passed to setLevel, and then the
                    // game either ends or waits on the restart delay.
                    snakeGame.setLevel(cells[cells.lastIndex])
                    if (boardView.lives <= 0) snakeGame.startAnimation()
                    else snakeGame.restartTimer.armed = true
                }
            }

        }

        /**
         * Resets only the body to cells 0, 1 and 2 and the direction to 1; the board and moveTimer
         * are left untouched.
         */
        fun reset() {
            cells.clear()
            for (i in 0..2) cells.add(i)
            direction = 1
        }
    }

    class FoodSpawner(val snakeGame: SnakeGame) : SizedPiece(intArrayOf(0), snakeGame.playScreen) {

        /**
         * Every 0.2 seconds it alternately draws and erases the food cell.
         */
        val spawnTimer = object : RepeatTimer(0.2f) {
            override fun onShow() {
                commit()
            }

            override fun onHide() {
                erase()
            }
        }

        /**
         * Draws cells from 0..199 until it gets one that is not part of the body, then moves the
         * food piece there.
         */
        fun placeFood() {
            var square = snakeGame.tmpTransform.nextInt(200)
            while (snakeGame.snake.cells.contains(square)) square = snakeGame.tmpTransform.nextInt(200)
            setIndex(square)
        }
    }

    class Cell {

        var row = 0
        var col = 0
    }

    /**
     * After a hit that leaves lives, or after a wrap, it resets the snake, places new food and
     * starts the sweep.
     */
    class RestartTimer(val snakeGame: SnakeGame) : DelayTimer() {

        override fun onFinish() {
            snakeGame.snake.reset()
            snakeGame.food.placeFood()
            snakeGame.boardView.sweepTask.start(-5, 50)
        }
    }
}
