// The start example: runs the game under Robolectric as a device would, sends the taps named in
// -Dtaps (default START) through the game view and prints what it did. Also the start test.
package com.dalbetec.games.brick

import android.view.ViewGroup
import com.badlogic.gdx.Gdx
import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartExampleTest {

    @Test
    fun startsShowsTheIntroAndATapShowsTheSelection() {
        val console = Console()
        val launcher = console.launcher
        val view = console.graphics.getView()
        println("onCreate: GameHost set up the game; its view sits in ${view.parent.javaClass.simpleName}")
        // The game view's parent is the first child of the activity's content frame, so the view
        // is inside the activity's own hierarchy.
        assertSame(launcher.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), view.parent)
        // After setup, every Gdx static refers to the launcher's own backends, so game code that
        // uses Gdx.* reaches this activity.
        assertSame(launcher, Gdx.app)
        assertSame(console.graphics, Gdx.graphics)
        assertSame(launcher.input, Gdx.input)
        assertSame(launcher.audio, Gdx.audio)
        assertSame(launcher.files, Gdx.files)
        println("surface created and changed: ${console.game.screen.javaClass.simpleName} shows, ${console.lit().size} cells lit")
        // The intro screen lights 40 cells once the surface has been created and changed.
        assertEquals(40, console.lit().size)
        repeat(10) { console.frame() }
        println("10 frames drawn")
        // -Dtaps is comma separated. Blank names are dropped, and each name is trimmed and
        // upper-cased before the tap, which is followed by one second of play.
        val taps = (System.getProperty("taps") ?: "START").split(",").filter { it.isNotBlank() }
        for (name in taps) {
            console.tap(name.trim().uppercase())
            console.advance(1f)
            println("tap $name: game ${console.play.levelIndex + 1}, ${console.lit().size} cells lit, score ${console.play.boardView.score}, " +
                    "selection ${if (console.play.hud.leftActive) "shown" else "closed"}, intro ${if (console.play.hud.rightActive) "shown" else "closed"}")
        }
        // These checks run only with the default single START tap: the intro has closed, the
        // selection shows, and between 1 and 39 cells are lit.
        if (System.getProperty("taps") == null) {
            assertFalse(console.play.hud.rightActive)
            assertTrue(console.play.hud.leftActive)
            assertTrue(console.lit().size in 1..39)
        }
    }
}
