// The settings panel, through taps on its items: themes and rotation (both kept over a restart) and
// the intents it starts; sign-in and the leaderboards are in ServicesTest.
package app.play

import android.content.Intent
import app.ui.Icon
import app.ui.Label
import app.ui.SpriteActor
import app.ui.TextButton
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.dalbetec.games.brick.R
import game.blocks.TetrisGame
import game.brick.launcher.MyColors
import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuScreenTest {

    /** The atlas region a sprite shows. */
    private fun name(a: TextureAtlas, s: Sprite) = a.regions.first { it.texture == s.texture && it.regionX == s.regionX && it.regionY == s.regionY }.name

    /**
     * TextButton keeps its sprite private, so it is read by reflection and named by its atlas
     * region.
     */
    private fun Console.style(b: TextButton) = name(play.atlas, TextButton::class.java.getDeclaredField("sprite").apply { isAccessible = true }.get(b) as Sprite)

    private fun Console.icon(i: Icon) = name(play.settingsPanel.atlas, i.sprite)

    /** The console with its settings panel open over the selection. */
    private fun opened() = Console().apply { tapNothing(); tap("SET") }

    /** Theme index, big and small button styles, label colour and enlarged theme button, as shown. */
    private fun Console.theme(): List<Any> = with(play) {
        // Each entry reads a different widget, so one list compares the whole look. The last entry
        // finds the enlarged theme button as the first one wider than 4 units.
        listOf(background.index, style(sideView.rotateButton), style(sideView.exitButton),
            (sideView.buttonGroup.items[0] as SpriteActor).sprite.color, boardView.borderPatch.color,
            settingsPanel.themeButtons.indexOfFirst { it.getBounds().width > 4 })
    }

    @Test
    fun aThemeSetsTheLookAndIsKeptForTheNextStart() {
        val c = opened()
        fun pick(i: Int) = c.tap(c.play.settingsPanel.themeButtons[i].getBounds())
        pick(3)
        assertEquals(listOf(3, "btnbiga", "btnsmall", MyColors.LABEL_BRIGHT, MyColors.THEME_BG[3], 3), c.theme())
        pick(1)
        assertEquals(listOf(1, "btnbiga", "btnsmallb", MyColors.LABEL_DARK, MyColors.THEME_BG[1], 1), c.theme())
        pick(5)
        val five = listOf(5, "btnbigblue", "btnsmall", MyColors.LABEL_DARK, MyColors.THEME_BG[5], 5)
        assertEquals(five, c.theme())
        // A new Console reads theme 5 back from storage without any tap.
        assertEquals(five, Console().theme())
    }

    @Test
    fun theRotateIconSwitchesTheWayTetrisTurns() {
        val c = opened()
        val m = c.play.settingsPanel
        // One tap on the rotate icon switches to counterclockwise. The label's newline splits its
        // layout into two runs.
        c.tap(m.rotateIcon.getBounds())
        val label = m.group.items[1] as Label
        assertEquals(listOf("rotccicon", "Counter\nClockwise", 2), listOf(c.icon(m.rotateIcon), label.text, label.layout.runs.size))
        c.tapNothing()
        val tetris = c.play.currentLevel
        // TetrisGame keeps current and tetrominoes private, so both are reached by reflection.
        val field = { n: String -> TetrisGame::class.java.getDeclaredField(n).apply { isAccessible = true } }
        // A T piece, which has four turns.
        field("current").set(tetris, (field("tetrominoes").get(tetris) as Array<*>)[2])
        c.tap("START"); c.advance(1f); c.tap("ROTATE")
        // A turn made after the setting changed must give rotation 3 on this four-turn piece.
        assertEquals(3, (field("current").get(tetris) as TetrisGame.Tetromino).rotation)
        // A freshly opened console must show the saved rotation in both the icon and the label.
        val next = opened()
        val shown = next.play.settingsPanel.let { listOf(next.icon(it.rotateIcon), (it.group.items[1] as Label).text) }
        assertEquals(listOf("rotccicon", "Counter\nClockwise"), shown)
    }

    @Test
    fun shareRateAndMoreGames() {
        val c = opened()
        val m = c.play.settingsPanel
        val started = shadowOf(c.launcher)
        // The items are taken from dragger.targets from index 6 on; as the intents below show, 4
        // shares, 2 rates and 3 opens more games.
        fun tap(i: Int) = c.tap((m.dragger.targets[6 + i] as Icon).getBounds())
        tap(4)
        // nextStartedActivity removes the oldest started intent, so each check reads the one its
        // own tap started.
        val share = started.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        tap(2)
        // Rating opens a market: URI for the app, and more games opens the URI from the string
        // resources.
        assertEquals("market://details?id=com.dalbetec.games.brick", started.nextStartedActivity.dataString)
        tap(3)
        assertEquals(c.launcher.getString(R.string.more_games_uri), started.nextStartedActivity.dataString)
    }
}
