// The slack shift: on a screen taller than 36:60 the board and the controls under it move up by
// half the slack, at most 9 units, once.
package app.game

import harness.Console
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneBaseTest {

    @Test
    fun aTallScreenLiftsTheBoardAndControlsByHalfTheSlackAtMostNine() {
        // 720 by 1200 is 36:60; 1280 leaves 4 units of slack, 2400 leaves 60.
        for ((height, shift) in listOf(1200 to 0f, 1280 to 2f, 2400 to 9f)) {
            // At 2400, half the slack is 30, so the cap of 9 applies.
            val c = Console(720, height)
            val p = c.play
            p.resize(720, height)
            // The expected positions are those at 36:60 plus the shift, and all three move
            // together.
            assertEquals(20.1f + shift, p.boardView.cells[0].posY, 1e-4f)
            assertEquals(17.5f + shift, p.sideView.startButton.bottom, 1e-4f)
            assertEquals(50.55f + shift, p.settingsPanel.themeButtons[0].getBounds().y, 1e-4f)
            // This checks that a tap still reaches the shifted START button.
            c.tapNothing(); c.tap("START")
            assertFalse(p.hud.leftActive)
        }
    }
}
