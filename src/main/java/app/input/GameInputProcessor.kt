/*
 * Converts touch-down and touch-up from screen pixels to world points through the camera and
 * forwards them, with the pointer id, to the mux.
 */
package app.input

import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.math.Vector3

/**
 * Turns screen touches into world points for the mux.
 */
class GameInputProcessor(val mux: InputMux, val camera: Camera) : InputAdapter() {

    /**
     * One vector reused by both handlers; unproject rewrites it in place.
     */
    private val point = Vector3()

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        camera.unproject(point.set(screenX.toFloat(), screenY.toFloat(), 0f))
        mux.touchDown(point.x, point.y, pointer)
        return true
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        camera.unproject(point.set(screenX.toFloat(), screenY.toFloat(), 0f))
        mux.touchUp(point.x, point.y, pointer)
        return true
    }
}
