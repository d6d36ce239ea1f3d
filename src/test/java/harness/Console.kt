// Drives the app as a device and a player would: Robolectric creates the activity, this does the
// GL thread's part (surface created and changed, frames), and taps go through the game view.
package harness

import android.os.SystemClock
import android.view.MotionEvent
import app.play.PlayScreen
import app.ui.TextButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.dalbetec.games.brick.AndroidLauncher
import game.brick.launcher.GameSession
import org.robolectric.Robolectric
import javax.microedition.khronos.egl.EGLContext
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.badlogic.gdx.math.Rectangle
import org.junit.Assert.assertTrue

class Console(val width: Int = 720, val height: Int = 1280) {

    /**
     * setup() runs the activity through create, start, resume and visible, so the launcher and its
     * game exist before the GL steps below.
     */
    val controller = Robolectric.buildActivity(AndroidLauncher::class.java).setup()
    val launcher: AndroidLauncher = controller.get()
    val graphics: AndroidGraphics = launcher.graphics
    val game: GameSession get() = launcher.game
    /**
     * This is cast on every read, so it throws ClassCastException while any other screen is
     * showing.
     */
    val play: PlayScreen get() = game.screen as PlayScreen

    init {
        // This follows the GL thread's start-up order: the surface is created, then the GL20 is
        // set, then the size is given, so resize runs with GL in place.
        graphics.onSurfaceCreated(gl10, EGLContext.CONFIG)
        val gl = gl20()
        graphics.setGL20(gl)
        // Drawing code reads GL through Gdx.gl and Gdx.gl20, not through the graphics object.
        Gdx.gl = gl
        Gdx.gl20 = gl
        graphics.onSurfaceChanged(gl10, width, height)
        // Runs what setup and the surface calls posted to the main looper.
        idle()
    }

    /** The indices of the board's lit cells, in order. */
    fun lit() = play.boardView.cells.filter { it.highlighted }.map { it.index }

    /** Runs what the UI thread has queued. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** One frame, as the GL thread draws it. */
    fun frame() = graphics.onDrawFrame(gl10)

    /**
     * deltaTime is private. Setting it makes each frame report exactly 1/60 s, whatever the wall
     * clock did.
     */
    private val delta = AndroidGraphics::class.java.getDeclaredField("deltaTime").apply { isAccessible = true }

    /** Lets game time pass in frames of 1/60 s, handling input and posted work as a frame does. */
    fun advance(seconds: Float) {
        var time = 0f
        // Frames are whole: any positive seconds runs at least one frame, and 0 or less runs none.
        while (time < seconds) {
            // Runs the work posted with postRunnable under the list's lock, as a libGDX frame does
            // first.
            launcher.getRunnables().let { synchronized(it) { for (r in Array(it.size) { i -> it[i] }) r.run(); it.clear() } }
            delta.setFloat(graphics, 1 / 60f)
            launcher.input.processEvents()
            // The game renders directly, because onDrawFrame would recompute deltaTime from the
            // clock.
            game.render()
            time += 1 / 60f
        }
        idle()
    }

    /** The console button of that name: UP, DOWN, LEFT, RIGHT (the wrongly named pairs as labelled), ROTATE, START, SOUND, SET, EXIT. */
    fun button(name: String): TextButton = with(play.sideView) {
        when (name) {
            "UP" -> leftButton
            "LEFT" -> upButton
            "DOWN" -> downButton
            "RIGHT" -> rightButton
            "ROTATE" -> rotateButton
            "START" -> startButton
            "SOUND" -> soundButton
            "SET" -> setButton
            "EXIT" -> exitButton
            else -> error("no button $name")
        }
    }

    fun press(x: Float, y: Float) = touch(MotionEvent.ACTION_DOWN, x, y)

    fun release(x: Float, y: Float) = touch(MotionEvent.ACTION_UP, x, y)

    /** Touches the world point (x, y) through the game view, then lets a frame handle it. */
    private fun touch(action: Int, x: Float, y: Float) {
        val point = play.screenToWorld(x, y)
        val now = SystemClock.uptimeMillis()
        // The down time and event time are the same; 0 means no meta keys.
        val event = MotionEvent.obtain(now, now, action, point.x, point.y, 0)
        graphics.getView().dispatchTouchEvent(event)
        // Returns the event to its pool once it has been dispatched.
        event.recycle()
        // One frame lets processEvents hand the touch to the game.
        advance(1 / 60f)
    }

    fun tap(x: Float, y: Float) {
        // Each half takes a frame, so a tap spends two frames of game time.
        press(x, y)
        release(x, y)
    }

    private fun centre(area: Rectangle) = Pair(area.x + area.width / 2, area.y + area.height / 2)

    /** Taps the middle of an area of the world, such as a button's or an item's bounds. */
    fun tap(area: Rectangle) = centre(area).let { (x, y) -> tap(x, y) }

    /** A tap on no button or item. */
    fun tapNothing() = tap(18f, 1f)

    fun tap(name: String) = tap(button(name).boundingRectangle)

    fun press(name: String) = centre(button(name).boundingRectangle).let { (x, y) -> press(x, y) }

    fun release(name: String) = centre(button(name).boundingRectangle).let { (x, y) -> release(x, y) }

    /** Lets frames of 1/60 s pass until done holds, failing after 3000 of them. */
    fun until(done: () -> Boolean) {
        var frames = 0
        while (!done()) {
            // Fails on the 3000th frame, after 2999 frames, about 50 s of game time.
            assertTrue(++frames < 3000)
            advance(1 / 60f)
        }
    }
}
