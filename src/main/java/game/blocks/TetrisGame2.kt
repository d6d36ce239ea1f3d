/*
 * Runs a block-shooting mode on a 10-wide, 200-cell board whose occupied cells live in activeCells
 * as row*10+col. The Controller slides along row 0 and fires Block pieces. gravityTimer lifts the
 * stack a row and feeds a random bottom row, while a landed Block may complete a row and clear it
 * for points. update drives every timer each frame, gated by menus, animation, the restart delay
 * and the sweep. loseLife either ends the game or arms restartTimer, which wipes the board when it
 * finishes.
 */
package game.blocks

import com.badlogic.gdx.utils.SnapshotArray
import app.play.BoardController
import app.play.PlayScreen
import timer.DelayTimer
import timer.Timer

class TetrisGame2(play: PlayScreen) : BoardController(play) {
    /**
     * Filled cells in the landing row, counted by Block.onLanded; 10 means the row is full and is
     * cleared.
     */
    var fullRowCount = 0
    /**
     * Slot used for every settings array in this class, also returned by index.
     */
    val levelIndex = 4
    /**
     * Occupied cells as row*10+col, in 0 until 200; Block.fits treats any listed cell as blocked.
     */
    val activeCells = ArrayList<Int>()
    val controller = Controller(play, this)
    /**
     * Each period, lifts every cell one row and adds a new bottom row (cells 190..199), closing
     * the old cell set on boardView before the change and opening the new one after.
     */
    val gravityTimer = object : Timer(computeDuration()) {
        override fun fire() {
            // If any cell is still in the top three rows, the stack has risen
            // too far: lose a life instead of pushing up a new row.
            if (activeCells.any { it < 30 }) {
                loseLife()
                return
            }
            boardView.closeCells(activeCells)
            for (i in activeCells.indices) {
                // Cell 35 (row 3, col 5) becomes 25; the top-rows check above guarantees every
                // result is at least 20.
                activeCells[i] = activeCells[i] - 10
            }
            var spawned = 0
            for (i in 0 until 10) {
                if (tmpTransform.nextInt(3) != 1) {
                    activeCells.add(i + 190)
                    spawned++
                }
            }
            // A column fills when nextInt(3) is not 1. If all ten filled, one random cell is
            // removed, so the new row always keeps a gap.
            if (spawned == 10) {
                activeCells.remove(tmpTransform.nextInt(10) + 190)
            }
            boardView.openCells(activeCells)
        }
    }
    /**
     * Repeats a move in the last direction; update ticks it only while that button's pressDuration
     * exceeds 300.
     */
    val moveTimer = object : Timer(layout.rotateSpeeds[4]) {
        override fun fire() {
            controller.tryMove(controller.direction)
        }
    }
    /**
     * Repeats spawnPiece; update ticks it only while the rotate button's pressDuration exceeds
     * 400.
     */
    val spawnTimer = object : Timer(layout.softDropRate) {
        override fun fire() {
            spawnPiece()
        }
    }
    /**
     * Delay after a lost life. When it finishes, it puts the controller back at column 3, empties
     * the board and starts the sweep.
     */
    val restartTimer = object : DelayTimer() {
        override fun onFinish() {
            controller.col = 3
            boardView.clearCells()
            activeCells.clear()
            boardView.sweepTask.start(-5, 50)
        }
    }

    /**
     * Takes a life and erases the controller. At zero lives it starts the end animation; otherwise
     * it arms restartTimer, and spawnPiece refuses to run while that timer is armed.
     */
    fun loseLife() {
        boardView.lives = boardView.lives - 1
        playSound("sounds/dead.wav")
        val controller = this.controller
        controller.erase()
        setLevel(controller.getIndex() + 22)
        if (playScreen.boardView.lives <= 0) {
            startAnimation()
        } else {
            restartTimer.armed = true
        }
    }

    /**
     * Takes the first pooled block or builds one, and places it at the controller index plus 11,
     * the controller's 0xb cell. The block stays in blocks only if settle leaves it locked;
     * otherwise it goes back to the pool. Does nothing during the restart delay or the sweep.
     */
    fun spawnPiece() {
        if (restartTimer.armed || boardView.sweepTask.isRunning()) return
        val controller = this.controller
        // Reuse a pooled block when one is available.
        val block = if (controller.pool.isEmpty()) {
            Block(controller, controller.play)
        } else {
            controller.pool.removeAt(0)
        }
        block.setIndex(controller.getIndex() + 11)
        block.settle()
        if (block.locked) controller.blocks.add(block) else controller.pool.add(block)
        controller.game3.playSound("sounds/move.mp3")
    }
    override fun getLeftFrames(): Array<IntArray> = arrayOf(
        intArrayOf(0x84, 0x85, 0x86, 0x87, 0x88, 0x8e, 0x98, 0x99, 0x9a, 0x9b, 0x9c, 0xa2, 0xac, 0xad, 0xae, 0xaf, 0xb0),
        intArrayOf(0x85, 0x86, 0x87, 0x8f, 0x99, 0x9a, 0x9b, 0xa3, 0xad, 0xae, 0xaf),
        intArrayOf(0x86, 0x90, 0x9a, 0xa4, 0xae),
        intArrayOf(0x85, 0x86, 0x87, 0x91, 0x99, 0x9a, 0x9b, 0xa5, 0xad, 0xae, 0xaf),
        intArrayOf(0x84, 0x85, 0x86, 0x87, 0x88, 0x92, 0x98, 0x99, 0x9a, 0x9b, 0x9c, 0xa6, 0xac, 0xad, 0xae, 0xaf, 0xb0),
    )
    override fun getRightFrames(): Array<IntArray> = arrayOf(
        intArrayOf(0x6, 0x7, 0x8, 0x11, 0x50, 0x51, 0x52, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x5c, 0x5d, 0x5e, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x6c, 0x6d),
        intArrayOf(0x2, 0x3, 0x4, 0xd, 0x50, 0x51, 0x52, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x5c, 0x5d, 0x5e, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x6c, 0x6d),
        intArrayOf(0x2, 0x3, 0x4, 0xd, 0x21, 0x46, 0x47, 0x48, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f, 0x50, 0x52, 0x53, 0x54, 0x57, 0x58, 0x59, 0x5a, 0x5b, 0x5c, 0x5d, 0x5e, 0x5f, 0x60, 0x62, 0x63, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6b, 0x6c),
        intArrayOf(0x2, 0x3, 0x4, 0xd, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f, 0x50, 0x52, 0x53, 0x54, 0x57, 0x58, 0x59, 0x5a, 0x5b, 0x5c, 0x5d, 0x5e, 0x5f, 0x60, 0x62, 0x63, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6b, 0x6c),
        intArrayOf(0x2, 0x3, 0x4, 0xd, 0x50, 0x52, 0x53, 0x54, 0x57, 0x58, 0x59, 0x5a, 0x5b, 0x5c, 0x5d, 0x5e, 0x5f, 0x60, 0x62, 0x63, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6b, 0x6c),
    )
    override val index: Int get() = levelIndex

    /**
     * Level period: rowIndex times the slot-4 goal plus the slot-4 base; with a goal of 5 and a
     * base of 20, rowIndex 2 gives 30.
     */
    override fun computeIndex(): Int {
        return rowIndex * layout.levelGoals[levelIndex] + layout.pieceScores[levelIndex]
    }

    /**
     * Commands 1 and 3 step the controller and become the held-repeat direction, 0 fires a block,
     * and other commands are ignored.
     */
    override fun setPhase(command: Int) {
        if (command == 1 || command == 3) {
            controller.tryMove(command)
            controller.direction = command
        }
        if (command == 0) spawnPiece()
    }

    /**
     * Starts a fresh round: empty board, score 0, four lives and the controller at column 3, with
     * the period recomputed from the current rowIndex.
     */
    override fun reset() {
        super.reset()
        activeCells.clear()
        playScreen.boardView.score = 0
        columnIndex = 0
        setPeriod(computeIndex())
        setPosition(0)
        controller.col = 3
        controller.commit()
        playScreen.boardView.lives = 4
        playScreen.boardView.setGoalVisible(true)
        updateLabel()
    }

    override fun onStop() {
        controller.commit()
    }

    override fun refresh() {
    }

    /**
     * Returns early while the HUD's left side, the side menu or an animation is active, while
     * restartTimer.tick reports true, or during the sweep. Held buttons auto-repeat only past
     * their thresholds, and then the blocks fall and gravity runs.
     */
    override fun update(delta: Float) {
        super.update(delta)
        val screen = playScreen
        if (screen.hud.leftActive || screen.sideView.menuOpen || animating) return
        if (restartTimer.tick(delta)) return
        if (boardView.sweepTask.isRunning()) return
        val buttons = overlay
        if (buttons.getButton(controller.direction).pressDuration() > 300) {
            moveTimer.update(delta)
        }
        if (buttons.rotateButton.pressDuration() > 400) {
            spawnTimer.update(delta)
        }
        // While begun, SnapshotArray copies its backing array on change instead of altering the
        // one being read.
        controller.blocks.begin()
        for (block in controller.blocks) {
            block.fallTimer.update(delta)
        }
        controller.blocks.end()
        gravityTimer.update(delta)
    }

    override fun onTick() {
    }

    /**
     * Level up: both counters advance, the period is recomputed from the new rowIndex, and the
     * coordinates are refreshed.
     */
    override fun onWrap() {
        rowIndex++
        columnIndex++
        setPeriod(computeIndex())
        updateCoords()
        playSound("sounds/levelupa.mp3")
    }

    override fun onPause() {
        spawnPiece()
    }

    /**
     * One fired cell, timed by settings.speedSteps[1] and recycled through the controller's pool.
     */
    class Block(val controller: Controller, play: PlayScreen) :
        TimedPiece(play.settings.speedSteps[1], play) {
        init {
            orientation = 0
        }

        /**
         * On landing, the cell joins activeCells and its row is counted. A full row is removed,
         * and the score grows by rowIndex*clearBonuses+levelScores (e.g. 2*10+100 = 120) before
         * the phase advances. Not landing costs a life.
         */
        override fun onLanded(landed: Boolean) {
            val controller = this.controller
            if (landed) {
                val game = controller.game3
                val cells = game.activeCells
                game.boardView.closeCells(cells)
                cells.add(getIndex())
                val row = row
                game.fullRowCount = 0
                for (col in 0 until 10) {
                    if (cells.contains(row * 10 + col)) game.fullRowCount++
                }
                if (game.fullRowCount == 10) {
                    // Clear the full row and move the rows above it down by one.
                    for (col in 0 until 10) {
                        cells.remove(row * 10 + col)
                    }
                    // Going from row-1 toward row 2, each row moves (+10) into space its neighbour
                    // has just vacated, so no two cells ever share an index.
                    for (r in row - 1 downTo 2) {
                        for (col in 0 until 10) {
                            val idx = cells.indexOf(r * 10 + col)
                            if (idx != -1) cells[idx] = cells[idx] + 10
                        }
                    }
                    for (col in 0 until 10) {
                        cells.remove(20 + col)
                    }
                    game.playSound("sounds/scoresmall.mp3")
                    val layout = game.layout
                    val li = game.levelIndex
                    game.boardView.addScore(game.rowIndex * layout.clearBonuses[li] + layout.levelScores[li])
                    game.setPosition(game.phase + 1)
                }
                game.boardView.openCells(cells)
            } else {
                controller.game3.loseLife()
            }
        }

        /**
         * Here size.width counts rows and size.height columns. Every covered cell must lie on the
         * 20x10 board and be absent from activeCells; a 1x1 size allows rows 0..19 and columns
         * 0..9.
         */
        override fun fits(row: Int, col: Int, size: Size): Boolean {
            if (row < 0 || row >= 21 - size.width) return false
            if (col < 0 || col >= 11 - size.height) return false
            val cell = row * 10 + col
            val cells = controller.game3.activeCells
            for (r in 0 until size.width) {
                for (c in 0 until size.height) {
                    val idx = cell + r * 10 + c
                    if (idx < 0 || idx >= 200 || cells.contains(idx)) return false
                }
            }
            return true
        }

        /**
         * Takes the block out of play: it is erased and unlocked, its fall timer is flagged to
         * restart, and it is removed from blocks by identity and returned to the pool.
         */
        override fun rotate() {
            erase()
            locked = false
            val timer = fallTimer
            timer.restartPending = true
            erase()
            locked = false
            timer.restartPending = true
            controller.blocks.removeValue(this, true)
            controller.pool.add(this)
        }
    }

    /**
     * The player piece on row 0: three cells across plus a fourth (0xb) one row below the middle,
     * sized as 2 rows by 3 columns.
     */
    class Controller(play: PlayScreen, val game3: TetrisGame2) :
        SizedPiece(intArrayOf(0, 1, 2, 0xb), play, Piece.Size(2, 3)) {
        /**
         * Blocks in flight, ticked each frame; pool holds idle blocks that spawnPiece reuses.
         */
        val blocks = SnapshotArray<Block>()
        val pool = ArrayList<Block>()
        /**
         * Last horizontal command, 1 or 3, which moveTimer repeats.
         */
        var direction = 1

        /**
         * At col -1 the left cell would be off the board, and at col 8 the right one, so those
         * positions drop that cell.
         */
        override fun getCells(): IntArray {
            return when (col) {
                -1 -> startCellsWide
                8 -> startCellsNarrow
                else -> cells
            }
        }

        /**
         * Only row 0 is allowed, with col from -1 to 8 (11-3+1 = 9 is the exclusive bound);
         * activeCells is never consulted.
         */
        override fun fits(row: Int, col: Int, size: Size): Boolean {
            if (row == 0) {
                if (col >= -1 && col < 11 - size.height + 1) return true
            }
            return false
        }

        companion object {
            val startCellsNarrow = intArrayOf(0, 1, 0xb)
            val startCellsWide = intArrayOf(1, 2, 0xb)
        }
    }
}
