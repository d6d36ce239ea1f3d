// The console around the games, played through taps and frames: selection, pause, sound, the
// settings panel's opening and closing, the exit dialog.
package app.play

import app.ui.Widget
import com.badlogic.gdx.Audio
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.files.FileHandle
import game.blocks.SnakeGame
import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsoleTest {

    @Test
    fun selectionStepsThroughTheGamesWrappingAndStartsTheChosenOne() {
        val c = Console()
        val p = c.play
        // Stores high scores 100 to 104 for games 0 to 4 under the keys shows reads, then flushes
        // so the console sees them.
        c.game.prefs!!.apply { for (i in 0..4) putLong("highscorel-game-$i", 100L + i) }.flush()
        c.tapNothing()
        // Each game shows the first frames of its number and its picture, and its high score.
        fun shows(i: Int) {
            // After 0.6 s the lit cells must equal the union of the game's first left and right
            // frames.
            c.advance(0.6f)
            val g = p.pieceSet.pieceTypes[i]
            assertEquals((g.getLeftFrames()[0] + g.getRightFrames()[0]).toSet(), c.lit().toSet())
            assertEquals(100L + i, p.boardView.highScore)
        }
        shows(0)
        // LEFT from game 0 wraps to the last game, 4, and RIGHT wraps back to 0.
        c.tap("LEFT"); shows(4)
        c.tap("RIGHT"); shows(0)
        for (i in 1..4) { c.tap("RIGHT"); shows(i) }
        // From 4, two RIGHT steps wrap through 0 to 1, so START launches game 1.
        c.tap("RIGHT"); c.tap("RIGHT"); shows(1)
        c.tap("START")
        assertFalse(p.hud.leftActive)
        assertSame(p.pieceSet.pieceTypes[1], p.currentLevel)
    }

    @Test
    fun startPausesAndResumesAndSoundSilences() {
        val c = Console()
        val p = c.play
        val played = ArrayList<String>()
        val audio = Gdx.audio
        // Replaces Gdx.audio so each Sound it creates appends its file path to played when play()
        // is called; everything else is delegated to the real audio.
        Gdx.audio = object : Audio by audio {
            override fun newSound(f: FileHandle): Sound = audio.newSound(f).let { s ->
                object : Sound by s { override fun play() = s.play().also { played += f.path() } } }
        }
        c.tapNothing(); c.tap("RIGHT"); c.tap("RIGHT")
        val snake = p.currentLevel as SnakeGame
        // Game 2 is a SnakeGame; seeding tmpTransform with 1 makes the food placement repeat on
        // every run.
        snake.tmpTransform.setSeed(1)
        c.tap("START")
        // Advances one frame at a time until the food's cell is lit, so the pause below freezes a
        // board that shows it.
        while (snake.food.getIndex() in c.lit()) c.advance(1 / 60f)
        c.tap("START")
        val paused = c.lit()
        // Two seconds paused: the icon on frame 1 and unchanged lit cells show that nothing
        // advanced.
        c.advance(2f)
        assertEquals(1, p.boardView.pauseIcon.frame)
        assertEquals(paused, c.lit())
        assertTrue(snake.food.getIndex() in paused)
        c.tap("START"); c.advance(1f)
        assertEquals(0, p.boardView.pauseIcon.frame)
        assertTrue(c.lit() != paused)
        // With sound off, UP plays no move sound and the direction stays 0. After SOUND again,
        // RIGHT's move sound is recorded.
        c.tap("SOUND"); c.tap("UP")
        assertEquals(1, p.boardView.musicIcon.frame)
        assertEquals(0, snake.snake.direction)
        assertFalse("sounds/move.mp3" in played)
        c.tap("SOUND"); c.tap("RIGHT")
        assertEquals(0, p.boardView.musicIcon.frame)
        assertTrue("sounds/move.mp3" in played)
    }

    @Test
    fun setOpensTheSettingsOverThePausedGameAndExitAsksFirst() {
        val c = Console()
        val p = c.play
        c.tapNothing(); c.tap("START"); c.advance(1f)
        // SET over a running game pauses it, with the pause icon on frame 1. A tap outside then
        // closes both the panel and the side menu.
        c.tap("SET")
        assertTrue(p.settingsPanel.visible)
        assertEquals(1, p.boardView.pauseIcon.frame)
        c.tapNothing()
        assertFalse(p.settingsPanel.visible)
        assertFalse(p.sideView.menuOpen)
        c.tap("EXIT")
        val shown = c.lit()
        c.advance(1f)
        assertTrue(p.board.visible)
        fun answer(i: Int) = c.tap((p.board.inputMux.targets[i] as Widget).getBounds())
        // Target 1 closes the dialog and resumes play: the cells are the same at once, the pause
        // icon is back on 0, and a second later the cells change.
        answer(1)
        assertFalse(p.board.visible)
        assertEquals(shown, c.lit())
        assertEquals(0, p.boardView.pauseIcon.frame)
        c.advance(1f)
        assertTrue(c.lit() != shown)
        c.tap("EXIT")
        // Target 0 ends the game: the reveal runs, gameOver holds after 3.3 s, and DOWN then sets
        // hud.leftActive again.
        answer(0)
        assertTrue(p.boardView.revealTask.isRunning())
        c.advance(3.3f)
        assertTrue(p.boardView.gameOver)
        c.tap("DOWN")
        assertTrue(p.hud.leftActive)
    }

    @Test
    fun exitInSelectionFinishesTheActivity() {
        val c = Console()
        c.tapNothing(); c.tap("EXIT")
        assertTrue(c.launcher.isFinishing)
    }
}
