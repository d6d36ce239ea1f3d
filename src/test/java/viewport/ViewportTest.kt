/*
 * Checks how two viewports fit a 720 by 1440 px window: one widens the visible world to fill the
 * whole window, the other keeps its ratio and is centred between bars.
 */
package viewport

import com.badlogic.gdx.graphics.OrthographicCamera
import org.junit.Assert.assertEquals
import com.badlogic.gdx.utils.GdxNativesLoader
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewportTest {

    @Before
    fun natives() = GdxNativesLoader.load()

    @Test
    fun aspectFitWidensTheWorldByTheSlackOfATallWindow() {
        val camera = OrthographicCamera()
        val viewport = AspectFitViewport(36f, 60f, camera)
        viewport.resize(720, 1440, false)
        // 36 units over 720 px is 20 px a unit, so 1440 px show 72 units: 12 of slack.
        assertEquals(36f, viewport.viewWidth, 0.01f)
        assertEquals(72f, viewport.viewHeight, 0.01f)
        // The camera gets the widened height too, so what it draws covers the slack.
        assertEquals(72f, camera.viewportHeight, 0.01f)
        // The whole window is used, so there is no offset.
        assertEquals(listOf(0, 0, 720, 1440), listOf(viewport.offsetX, viewport.offsetY, viewport.viewportWidth, viewport.viewportHeight))
    }

    @Test
    fun fixedRatioLetterboxesATallWindow() {
        val viewport = FixedRatioViewport(OrthographicCamera())
        viewport.resize(720, 1440, true)
        // No world size is passed here, yet the view is 60 units high; 720 by 1200 px is the 3:5
        // shape of the 36 by 60 world above.
        assertEquals(60f, viewport.viewHeight, 0.01f)
        // 720 px wide fits 1200 px of height, centred: 120 px bars above and below.
        assertEquals(listOf(0, 120, 720, 1200), listOf(viewport.offsetX, viewport.offsetY, viewport.viewportWidth, viewport.viewportHeight))
    }
}
