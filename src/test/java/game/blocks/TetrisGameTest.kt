package game.blocks

import app.play.BoardPanel
import app.play.GameOverScreen
import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TetrisGameTest {
    private lateinit var c: Console
    private val bv get() = c.play.boardView
    private val game get() = c.play.currentLevel as TetrisGame

    /** Closes the intro and starts game 1. */
    private fun start() { c = Console(); c.tap("START"); c.tap("START") }

    /**
     * Fixed cells are lit but not selected.
     */
    private fun fixed() = bv.cells.count { it.highlighted && !it.selected }

    /** Holds DOWN until the piece lands. */
    private fun drop() {
        val n = fixed()
        c.press("DOWN")
        // Advances by frames of 1/60 s, at most 600 of them, until another cell becomes fixed.
        repeat(600) { if (fixed() == n) c.advance(1 / 60f) }
        c.release("DOWN")
    }

    /** Holds a button past its repeat delay (real time) for half a second of play. */
    private fun hold(name: String) { c.press(name); Thread.sleep(300); c.advance(.5f); c.release(name) }

    @Test
    fun playsARowClearThenStacksToGameOver() {
        start()
        assertEquals(4, bv.hintCells.count { it.highlighted })
        assertTrue(bv.openedIndices.isNotEmpty() && bv.openedIndices.all { it >= 190 })
        hold("LEFT"); drop()
        hold("RIGHT"); drop()
        // the next piece's bottom row shows at the top: row 0 is filled but for those columns
        val gap = bv.openedIndices.map { it - 190 }
        for (i in 0..9) if (i !in gap) bv.openCell(i, false)
        drop()
        val before = bv.cells.map { it.highlighted }
        c.advance(.7f)
        // Every row moves one step toward index 0, so row 1's cells end up in row 0.
        assertEquals(before.subList(10, 200), bv.cells.take(190).map { it.highlighted })
        assertEquals(100L, bv.score)
        assertEquals("1b20", bv.goalText)

        repeat(40) { if (!bv.gameOver) drop() }
        val s = bv.score
        assertTrue(bv.gameOver && game.animating && bv.revealTask.isRunning() && bv.cells[174].blink.isRunning())
        // resultPanel is private and read by reflection, so renaming it breaks this test.
        val panel = BoardPanel::class.java.getDeclaredField("resultPanel").apply { isAccessible = true }.get(bv)
        assertEquals(s, (panel as GameOverScreen).score)
        assertEquals(s, c.game.prefs!!.getLong("highscorel-game-0"))
        val services = c.game.gmsService
        assertEquals(s, services.leaderboards.best[services.leaderboardId(0)])
    }

    @Test
    fun fullRowsGoTheRowsAboveComeDownAndTheScoreDoubles() {
        start()
        for (i in (0..9) + (20..39) + 10 + 49 + 190) bv.openCell(i, false)
        game.columnIndex = 1
        // setPosition(19) leaves one row to the goal of 20.
        game.setPosition(19)
        drop()
        c.advance(.7f)
        // rows 0, 2 and 3 go: row 1 comes down to row 0, row 4 and the piece on it to row 1 up,
        // row 19 to row 16, and the top rows are emptied
        assertEquals(listOf(0), (0..9).filter { bv.cells[it].highlighted })
        assertTrue(bv.cells[19].highlighted && bv.cells[160].highlighted)
        assertEquals(7, fixed())
        assertEquals(7 * 105L, bv.score) // 3 rows: 7 times (base 100 + speed 1 times 5)
        // 19 + 3 rows wrap the goal of 20: a level-up
        assertEquals("2b30", bv.goalText)
        assertEquals(3, bv.speed)
        // The drop interval follows the new speed: 1 / 2.05 s.
        assertEquals(1 / 2.05f, game.dropInterval, 1e-6f)
        // a new game starts at the first speed again
        game.reset()
        assertEquals(1 / 1.25f, game.dropInterval, 1e-6f)
    }

    @Test
    fun rotationAtTheWallShiftsThePiece() {
        start()
        game.tmpTransform.setSeed(17)
        // With seed 17, two drops bring up the S piece.
        drop(); drop()
        // now the S piece: held RIGHT it stops where its upper cells meet the wall
        hold("RIGHT")
        assertEquals(listOf(198), bv.openedIndices)
        c.tap("ROTATE")
        // The turn pushes the piece off the wall, and it then falls to land at 178 to 188.
        c.advance(1.6f)
        assertEquals(listOf(178, 179, 187, 188), bv.openedIndices.sorted())
    }
}
