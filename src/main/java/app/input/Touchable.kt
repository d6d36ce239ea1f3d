package app.input

/**
 * Something that can be touched at a point of the world.
 */
interface Touchable {

    /**
     * x and y are world units; touchDown and touchUp default to doing nothing.
     */
    fun holds(x: Float, y: Float): Boolean

    fun touchDown(x: Float, y: Float, pointer: Int) {}

    fun touchUp(x: Float, y: Float, pointer: Int) {}
}
