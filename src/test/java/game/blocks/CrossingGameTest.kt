/*
 * Plays the crossing game, game 2 in the selection, through Console taps and held buttons on a
 * board indexed row * 10 + column. Seeded randomness makes car lanes and rows repeat between runs.
 * The long test traces a scoring run, the effects of a crash, the respawn and game over, then the
 * stored high score. The shorter tests call Car.collidesWith and spawnCar directly, without play.
 */
package game.blocks

import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrossingGameTest {

    @Test
    fun playsFromStartToGameOver() {
        val c = Console()
        c.tap("START"); c.tap("RIGHT")
        val g = c.play.currentLevel as CrossingGame
        g.tmpTransform.setSeed(1)
        c.tap("START")
        val b = c.play.boardView
        // carAt needs all seven cells at these offsets from col to be lit. For example, carAt(2)
        // checks 2, 4, 13, 22, 23, 24 and 33.
        fun carAt(col: Int) = intArrayOf(0, 2, 11, 20, 21, 22, 31).all { b.cells[col + it].highlighted }
        // edges lists the first index of each row whose column 0 and column 9 are both lit.
        // Comparing two snapshots shows whether the road has scrolled.
        fun edges() = (0..190 step 10).filter { b.cells[it].highlighted && b.cells[it + 9].highlighted }
        assertTrue(carAt(2) && !carAt(5))
        assertEquals(4, b.lives)
        assertEquals(4, b.hintCells.count { it.highlighted })
        assertEquals(listOf(1, 1), g.cars.take(2).map { it.lane })
        val road = edges()
        c.tap("RIGHT")
        assertTrue(carAt(5) && !carAt(2))
        c.tap("LEFT")
        assertTrue(carAt(2) && !carAt(5))
        // Held UP scrolls a row every 0.03 s: the first car (lane 1) leaves the bottom and scores.
        val car = g.cars[0]
        val row = car.row
        c.press("UP"); c.advance(0.4f)
        // Holding UP for 0.4 s has moved the first car 12 rows down, toward the bottom.
        assertEquals(row - 12, car.row)
        assertTrue(carAt(5 + 10 * car.row) && carAt(2))
        assertTrue(edges() != road)
        c.until { b.score > 0 }
        c.release("UP")
        assertEquals(100L, b.score)
        assertEquals("1b50", b.goalText)
        // Into the next car's lane: a crash costs a life, not the score.
        c.tap(if (g.cars[0].lane == 1) "RIGHT" else "LEFT")
        c.until { b.lives < 4 }
        assertEquals(3, b.hintCells.count { it.highlighted })
        assertEquals(100L, b.score)
        assertTrue(b.cells.any { it.blink.isRunning() })
        val rows = g.cars.map { it.row }
        // For 0.8 s after the crash, no car moves.
        c.advance(0.8f)
        assertEquals(rows, g.cars.map { it.row })
        c.until { !g.deathTimer.armed && !b.sweepTask.isRunning() }
        // Once the death timer and the sweep are done, the first car starts again at row 12, and
        // the player is drawn at column 2 + 3 * lane.
        assertEquals(12, g.cars[0].row)
        assertTrue(carAt(2 + 3 * g.player.lane))
        c.tap("RIGHT")
        // The respawned first car comes down lane 1: three more crashes, the last ends the game.
        for (lives in 2 downTo 0) {
            c.until { b.lives == lives }
            assertEquals(lives, b.hintCells.count { it.highlighted })
            assertEquals(lives == 0, b.gameOver)
        }
        assertEquals(100L, b.score)
        assertTrue(g.animating && b.revealTask.isRunning())
        // This game's score is stored under "highscorel-game-1" and sent to "leaderboard_game_2".
        assertEquals(100L, c.game.prefs!!.getLong("highscorel-game-1"))
        assertEquals(100L, c.game.gmsService.leaderboards.best["leaderboard_game_2"])
        // Game over: a direction tap returns to the selection, and START plays again on ten edge pieces.
        c.advance(3.5f); c.tap("LEFT"); c.tap("START")
        assertEquals(10, g.logs.size)
        assertEquals(4, b.lives)
    }

    @Test
    fun aCarHitsOnlyInThePlayersLaneWithinRowsMinus3To3() {
        val play = Console().play
        val player = CrossingGame.Car(play)
        val car = CrossingGame.Car(play)
        for (lane in 0..1) {
            car.moveToLane(lane)
            // Only in lane 0, the lane of the player Car as built here, does a car collide, and
            // only for rows -3 to 3. In lane 1, no row from -8 to 8 collides.
            assertEquals(if (lane == 0) (-3..3).toList() else listOf(), (-8..8).filter { car.row = it; player.collidesWith(car) })
        }
    }

    @Test
    fun newCarsComeFiveToTenRowsApartAndFourMoreAcrossLanes() {
        val g = Console().play.pieceSet.pieceTypes[1] as CrossingGame
        g.tmpTransform.setSeed(7)
        repeat(300) { g.spawnCar() }
        assertEquals(1, g.cars[0].lane)
        assertEquals(12, g.cars[0].row)
        assertEquals(setOf(0, 1), g.cars.map { it.lane }.toSet())
        // For each pair of consecutive cars, extra is the gap left after the 5-row minimum and,
        // when lanes differ, 4 rows more. Over 300 spawns it takes each value from 0 to 5.
        val extra = g.cars.zipWithNext { a, b -> b.row - a.row - 5 - (if (a.lane != b.lane) 4 else 0) }
        assertEquals((0..5).toSet(), extra.toSet())
    }
}
