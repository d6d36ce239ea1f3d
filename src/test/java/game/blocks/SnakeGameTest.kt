/*
 * Plays game 3, selected with two RIGHT taps from game 1. The snake steps on moveTimer, grows and
 * scores on food, and loses a life when it hits a wall or its body. In s.cells the tail comes
 * first and the head last, and each step adds 10 per row. started() takes the game from
 * pieceTypes[2], selects level 2 and resets it without taps, so that the tests can drive setPhase
 * and moveTimer directly. After a crash, restartTimer and the sweep bring back a snake at 0, 1, 2.
 */
package game.blocks

import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnakeGameTest {

    private fun started(): SnakeGame {
        val g = Console().play.pieceSet.pieceTypes[2] as SnakeGame
        g.playScreen.selectLevel(2)
        g.reset()
        return g
    }

    @Test
    fun playsFromStartToGameOver() {
        val c = Console()
        c.tap("START"); c.tap("RIGHT"); c.tap("RIGHT")
        val g = c.play.currentLevel as SnakeGame
        g.tmpTransform.setSeed(1)
        c.tap("START")
        val b = c.play.boardView
        val s = g.snake
        fun shown() = s.cells.all { b.cells[it].highlighted }
        assertEquals(listOf(0, 1, 2), s.cells)
        assertTrue(shown())
        assertEquals(4, b.lives)
        assertEquals(55, g.food.getIndex())
        // Over 30 frames of 1/60 s, the food cell is seen both lit and dark.
        assertEquals(setOf(true, false), List(30) { c.advance(1 / 60f); b.cells[55].highlighted }.toSet())
        // Its own direction held runs it fast (0.09 s a step); right to column 5, then up to the food.
        c.press("RIGHT"); c.advance(0.3f); c.release("RIGHT")
        assertEquals(listOf(3, 4, 5), s.cells)
        c.press("UP")
        c.until { b.score > 0 }
        // Eating the food at 55 made the snake four cells long instead of three.
        assertEquals(listOf(25, 35, 45, 55), s.cells)
        assertEquals(100L, b.score)
        assertEquals("1b20", b.goalText)
        b.goalText = "1 20"; c.frame()
        assertTrue(g.food.getIndex() !in s.cells)
        // On up into the top wall: a crash costs a life, then the delay, the sweep and a fresh snake.
        c.until { b.lives < 4 }
        c.release("UP")
        assertEquals(3, b.hintCells.count { it.highlighted })
        // The head stops at 195, the last cell of the row the snake was heading into.
        assertEquals(195, s.cells.last())
        assertEquals(100L, b.score)
        assertTrue(b.cells.any { it.blink.isRunning() })
        c.advance(0.8f)
        // For 0.8 s after the crash, the snake does not move.
        assertEquals(195, s.cells.last())
        c.until { !g.restartTimer.armed && !b.sweepTask.isRunning() }
        assertEquals(listOf(0, 1, 2), s.cells)
        assertTrue(shown())
        assertTrue(g.food.getIndex() !in s.cells)
        for (lives in 2 downTo 0) {
            c.press("RIGHT"); c.until { b.lives == lives }; c.release("RIGHT")
            // Held RIGHT from the fresh snake, the head crashes at 9, the last column of its row.
            assertEquals(9, s.cells.last())
            assertEquals(lives == 0, b.gameOver)
            c.until { !g.restartTimer.armed && !b.sweepTask.isRunning() }
        }
        assertTrue(g.animating && b.revealTask.isRunning())
        assertEquals(100L, c.game.prefs!!.getLong("highscorel-game-2"))
        assertEquals(100L, c.game.gmsService.leaderboards.best["leaderboard_game_3"])
    }

    @Test
    fun aReversalIsIgnoredAndItsOwnDirectionRunsFast() {
        val g = started()
        val s = g.snake
        g.setPhase(3)
        assertEquals(1, s.direction)
        // Before any turn, the step interval equals the timer's duration; its own direction held
        // shortens the interval to 0.09 s.
        assertEquals(s.moveTimer.duration, s.moveTimer.interval)
        g.setPhase(1)
        assertEquals(0.09f, s.moveTimer.interval)
        g.setPhase(0)
        // After the pending turn to 0, phase 2 leaves the direction at 0.
        g.setPhase(2)
        assertEquals(0, s.direction)
        // Left turns back against the last step taken (right), though not against the pending turn.
        g.setPhase(3)
        assertEquals(0, s.direction)
    }

    @Test
    fun runningIntoItsBodyCostsALifeAndMovesNothing() {
        val g = started()
        val s = g.snake
        // Head at 11 moving left into 10; then right into 12, the tail cell.
        for (body in listOf(listOf(20, 10, 0, 1, 11), listOf(12, 22, 21, 20, 10, 11))) {
            // Each body lists the tail first. In the first case, head 11 heads left into 10. In
            // the second, head 11 heads right into tail cell 12. Both count as crashes: cells stay
            // unchanged and one life is lost.
            s.cells.clear(); s.cells.addAll(body)
            s.direction = if (body.size == 5) 3 else 1
            val lives = g.boardView.lives
            s.moveTimer.fire()
            assertEquals(body, s.cells)
            assertEquals(lives - 1, g.boardView.lives)
        }
        // With the food moved to 199, direction 2 takes head 11 to 1. The tail 12 drops, so the
        // snake keeps six cells.
        g.food.setIndex(199)
        s.direction = 2
        s.moveTimer.fire()
        assertEquals(listOf(22, 21, 20, 10, 11, 1), s.cells)
    }

    @Test
    fun theGoalGrowsByTwoAStageUntilStage6AndALevelUpCostsNoLife() {
        val g = started()
        // The stage goal computed by computeIndex is 20 + 2 per stage, reaching 30 at stage 5 and
        // staying there.
        assertEquals(listOf(20, 22, 24, 26, 28, 30, 30, 30, 30), (0..8).map { g.columnIndex = it; g.computeIndex() })
        g.columnIndex = 5
        g.setPeriod(g.computeIndex())
        val step = g.snake.moveTimer.duration
        // Reaching goal 30 at stage 5 moves columnIndex to 6 and shortens the step. The four lives
        // are kept, and restartTimer is armed for the new stage.
        g.setPosition(30)
        assertEquals(6, g.columnIndex)
        assertEquals(30, g.limit)
        assertTrue(g.snake.moveTimer.duration < step)
        assertEquals(4, g.boardView.lives)
        assertTrue(g.restartTimer.armed)
    }
}
