/*
 * Plays game 4, selected with three RIGHT taps from game 1. The player turns, moves and fires
 * shots, and enemies come from g.pool and go back into it when killed. start gives each test a
 * fresh Console and game. Unless live, the spawn and rotate timers are set to 1e9 s, so the tests
 * place enemies themselves with enemy(). The long test keeps firing until game over and checks
 * score, goal text, the player's reset after each life and the stored high score.
 */
package game.blocks

import com.badlogic.gdx.math.MathUtils
import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PuzzleGameTest {
    private lateinit var c: Console
    private lateinit var g: PuzzleGame
    private val bv get() = c.play.boardView

    /** Closes the intro, selects game 4 and starts it; unless live, no enemy spawns or wanders. */
    private fun start(live: Boolean = false) {
        c = Console(); c.tap("START"); repeat(3) { c.tap("RIGHT") }; c.tap("START")
        g = c.play.currentLevel as PuzzleGame
        if (!live) { g.spawnTimer.duration = 1e9f; g.rotateTimer.duration = 1e9f }
    }

    /**
     * lit requires every cell at at + offset for each offset in shape to be lit, e.g. lit(83,
     * p.shapes[0]).
     */
    private fun lit(at: Int, shape: IntArray) = shape.all { bv.cells[at + it].highlighted }

    /** An enemy facing up (cells 0, 2, 10, 11, 12, 21 of its box) at i, placed as the spawn timer does. */
    private fun enemy(i: Int) = g.pool.removeAt(0).also { it.setIndex(i); it.commit(); g.fallingPieces.add(it) }

    @Test
    fun playsTurnMoveShootAndLivesLostToGameOver() {
        start(live = true)
        g.tmpTransform.setSeed(25); MathUtils.random.setSeed(25)
        val p = g.player
        // The player starts at 83 in rotation 0 with four lives.
        assertTrue(p.getIndex() == 83 && bv.lives == 4 && lit(83, p.shapes[0]))
        // A first RIGHT only turns the player to rotation 1, leaving it at 83; a second RIGHT
        // moves it to 84.
        c.tap("RIGHT")
        assertTrue(p.rotationState == 1 && p.getIndex() == 83 && lit(83, p.shapes[1]))
        c.tap("RIGHT")
        assertTrue(p.getIndex() == 84 && lit(84, p.shapes[1]))
        c.tap("UP"); c.tap("ROTATE")
        val shot = p.shots[0]
        // A fired shot appears at 115. After 0.11 s it has moved one row to 125, and 115 is dark.
        assertTrue(shot.getIndex() == 115 && bv.cells[115].highlighted)
        c.advance(.11f)
        assertTrue(shot.getIndex() == 125 && !bv.cells[115].highlighted)
        var kills = 0
        var lives = 4
        repeat(3000) {
            if (bv.gameOver) return@repeat
            c.tap("ROTATE"); c.advance(.3f)
            // Each kill adds 100 and shows "<kills>b50", e.g. "2b50" after the second kill at a
            // score of 200.
            if (bv.score > 100L * kills) { kills++; assertEquals(100L * kills to "${kills}b50", bv.score to bv.goalText) }
            if (bv.lives < lives && !bv.gameOver) {
                lives--
                assertTrue(bv.cells.any { it.blink.isRunning() })
                c.advance(1f)
                // Within a second of a lost life, the enemies and every shot are cleared and a
                // sweep runs. 0.6 s later, the player is back at 83 in rotation 0.
                assertTrue(g.fallingPieces.isEmpty() && bv.sweepTask.isRunning() && p.shots.isEmpty && g.pool.all { it.shots.isEmpty })
                c.advance(.6f)
                assertTrue(p.getIndex() == 83 && p.rotationState == 0 && lit(83, p.shapes[0]))
            }
        }
        assertTrue(kills > 0 && bv.lives == 0 && bv.gameOver && g.animating && bv.revealTask.isRunning())
        assertEquals(bv.score, c.game.prefs!!.getLong("highscorel-game-3"))
        val services = c.game.gmsService
        assertEquals(bv.score, services.leaderboards.best[services.leaderboardId(3)])
    }

    @Test
    fun aTurnIsBlockedOnlyByAnOccupiedCellTheNewShapeNeeds() {
        start()
        val p = g.player
        // Opening cell 103 blocks the turn, because shapes[1] placed at 83 needs that cell. Once
        // it is closed, the turn goes through and cell 85 is left dark.
        bv.openCell(103, false)
        c.tap("RIGHT")
        assertTrue(p.rotationState == 0 && lit(83, p.shapes[0]))
        bv.closeCell(103)
        c.tap("RIGHT")
        assertTrue(p.rotationState == 1 && lit(83, p.shapes[1]) && !bv.cells[85].highlighted)
    }

    @Test
    fun aShotStoppedByTheWallIsRetiredHitsNothingPastItAndIsReused() {
        start()
        val p = g.player
        // the cell past the right wall of row 9 is 100, in this enemy's box
        val e = enemy(100)
        c.tap("RIGHT"); c.tap("ROTATE")
        val shot = p.shots[0]
        c.advance(.5f)
        // After 0.5 s, the stopped shot has moved to spare and cells 96 to 99 are dark. The enemy
        // in the box past the wall is untouched, and the score stays 0.
        assertTrue(p.shots.isEmpty && p.spare == listOf(shot) && (96..99).none { bv.cells[it].highlighted })
        assertTrue(g.fallingPieces == listOf(e) && bv.score == 0L)
        c.tap("ROTATE")
        // The next shot fired is the same object, taken back from spare.
        assertSame(shot, p.shots[0])
        assertTrue(bv.cells[96].highlighted)
        c.advance(.5f)
        // with its nose at the wall the shot has no room: it goes back unused and the nose stays
        repeat(4) { c.tap("RIGHT") }
        c.tap("ROTATE"); c.advance(.3f)
        assertTrue(p.shots.isEmpty && p.spare == listOf(shot) && lit(87, p.shapes[1]))
    }

    @Test
    fun aShotKillsTheEnemyWhoseBoxHoldsTheCellItIsStoppedBefore() {
        start()
        g.setPosition(49)
        val a = enemy(114)
        val b = enemy(164)
        val beside = enemy(141)
        // a is right at the nose: the shot has no room and kills it, and the goal wraps
        c.tap("ROTATE")
        assertTrue(a in g.pool && a.shots.isEmpty && (114..136).none { bv.cells[it].highlighted })
        // Killing a at the nose scores 100 and wraps the goal to "0b60" at level 2.
        assertTrue(bv.score == 100L && bv.goalText == "0b60" && bv.level == 2)
        // the next flies up past beside's box and stops before b's box
        c.tap("ROTATE"); c.advance(1f)
        assertEquals(listOf(beside), g.fallingPieces)
        // The second kill brings the score to 210, so a kill at level 2 adds 110.
        assertTrue(b in g.pool && bv.score == 210L && lit(141, beside.shapes[0]))
    }

    @Test
    fun anEnemyFiresOnceItsCooldownPassesAndMustBuildItAgain() {
        start()
        val e = enemy(14)
        // A cooldown one past hardDropSpeed lets the first onSecondary call fire. The second call
        // adds no shot, so shots and spare together still hold one.
        e.cooldown = g.layout.hardDropSpeed + 1
        g.rotateTimer.onSecondary()
        assertEquals(1, e.shots.size)
        g.rotateTimer.onSecondary()
        assertEquals(1, e.shots.size + e.spare.size)
    }
}
