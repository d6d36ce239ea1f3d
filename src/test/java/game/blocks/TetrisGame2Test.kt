/*
 * Plays game 5, reached with LEFT from game 1, which wraps. A gun on the bottom rows shoots blocks
 * up into a wall that enters at row 19 and moves down. A row made full is removed and scores, and
 * a wall reaching rows 0 to 2 costs a life. start sets the gravity timer to 1e9 s unless live, so
 * the tests build the wall themselves with wall(). The long test fills the first row's gaps, then
 * keeps shooting until all four lives are gone.
 */
package game.blocks

import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TetrisGame2Test {
    private lateinit var c: Console
    private lateinit var g: TetrisGame2
    private val bv get() = c.play.boardView
    /**
     * These are the gun's cells while controller.col is 3; the column it fires into is col + 1,
     * here 4.
     */
    private val gun = listOf(3, 4, 5, 14)

    /** Closes the intro, selects game 5 (LEFT from game 1 wraps) and starts it; unless live, the wall stays. */
    private fun start(live: Boolean = false) {
        c = Console(); c.tap("START"); c.tap("LEFT"); c.tap("START")
        g = c.play.currentLevel as TetrisGame2
        if (!live) g.gravityTimer.duration = 1e9f
    }

    /**
     * wall adds the cells to activeCells and also opens them on the board, so the game state and
     * the display agree.
     */
    private fun wall(vararg cells: Int) { g.activeCells.addAll(cells.toList()); bv.openCells(g.activeCells) }

    @Test
    fun playsMoveShootARowAndLivesLostToTheWallToGameOver() {
        start(live = true)
        g.tmpTransform.setSeed(5)
        assertTrue(c.lit() == gun && bv.lives == 4)
        c.tap("LEFT")
        assertEquals(listOf(2, 3, 4, 13), c.lit())
        c.advance(4f)
        val gaps = (190..199).filter { it !in g.activeCells }.map { it - 190 }
        assertTrue(gaps.size in 1..9 && g.activeCells.all { it >= 190 })
        for (x in gaps) {
            // The gun is steered until col + 1 equals gap column x before firing into that gap.
            while (g.controller.col + 1 < x) c.tap("RIGHT")
            while (g.controller.col + 1 > x) c.tap("LEFT")
            c.tap(if (x == gaps[0]) "UP" else "ROTATE")
        }
        c.advance(.6f)
        // Filling every gap completes the row, which is removed and scores 100 with goal "1b20".
        assertTrue(g.activeCells.isEmpty() && bv.score == 100L && bv.goalText == "1b20")
        var lives = 4
        repeat(1000) {
            if (bv.gameOver) return@repeat
            // shots stack under the wall down to row 3; the wall's next steps bring it to row 2
            if (g.activeCells.none { it < 40 }) c.tap("UP")
            c.advance(.6f)
            if (bv.lives < lives && !bv.gameOver) {
                lives--
                assertTrue(g.activeCells.any { it < 30 } && bv.cells.any { it.blink.isRunning() } && g.restartTimer.armed)
                while (g.restartTimer.armed) c.advance(1 / 60f)
                assertTrue(bv.sweepTask.isRunning() && g.activeCells.isEmpty())
                c.advance(.6f)
                assertTrue(c.lit().containsAll(gun) && g.controller.col == 3)
            }
        }
        assertTrue(lives == 1 && bv.lives == 0 && bv.gameOver && g.animating && bv.revealTask.isRunning())
        assertEquals(100L, c.game.prefs!!.getLong("highscorel-game-4"))
        val services = c.game.gmsService
        assertEquals(100L, services.leaderboards.best[services.leaderboardId(4)])
    }

    @Test
    fun aFullRowGoesAndTheRowsBelowItCloseUp() {
        start()
        g.setPosition(19)
        // row 15 lacks column 4, where the gun aims; row 16 holds the shot there
        wall(*(150..159).filter { it != 154 }.toIntArray(), 160, 164, 131, 141, 137)
        c.tap("UP"); c.advance(.6f)
        // The shot fills 154, so row 15 goes. The cells below it move up a row (131 to 141, 137 to
        // 147, 141 to 151), while 160 and 164 above stay.
        assertEquals(listOf(141, 147, 151, 160, 164), g.activeCells.sorted())
        assertEquals(gun + listOf(141, 147, 151, 160, 164), c.lit())
        // setPosition(19) leaves one row to the goal of 20, so this row wraps the goal to "0b25"
        // at level 2.
        assertTrue(bv.score == 100L && bv.goalText == "0b25" && bv.level == 2)
    }

    @Test
    fun aNewRowComesInAtTheTopAboutTwoThirdsFullAndNeverFull() {
        start()
        g.tmpTransform.setSeed(1)
        wall(195)
        g.gravityTimer.fire()
        // One gravity step moves 195 down to 185 and brings a new row into 190 to 199.
        assertTrue(185 in g.activeCells && g.activeCells.all { it == 185 || it >= 190 })
        val sizes = List(300) { g.activeCells.clear(); g.gravityTimer.fire(); g.activeCells.size }
        // Over 300 fresh rows, each holds 1 to 9 of the 10 cells, with an average between 6.3 and
        // 7.0.
        assertTrue(sizes.all { it in 1..9 } && sizes.average() in 6.3..7.0)
    }

    @Test
    fun aShotThatCannotFitCostsALifeAndComesBackUnused() {
        start()
        wall(24)
        c.tap("UP")
        // Wall cell 24 sits just above the gun's nose at 14, so the shot has no room. A life is
        // lost, controller.blocks is empty, and the block goes back to the pool.
        assertTrue(bv.lives == 3 && g.controller.blocks.isEmpty && g.controller.pool.size == 1)
        c.advance(2.5f)
        assertTrue(g.activeCells.isEmpty() && c.lit() == gun)
    }
}
