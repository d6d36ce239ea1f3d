/*
 * A mutable point that act scrolls up with the world.
 */
package app.ui

class Point(var x: Float = 0f, var y: Float = 0f) {

    fun act(delta: Float) {
        y += delta
    }
}
