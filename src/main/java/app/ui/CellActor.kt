package app.ui

/**
 * An actor at a position; animTime is how far act has moved it so far.
 */
open class CellActor(var posX: Float, var posY: Float) : Actor() {

    /**
     * JvmField exposes it to Java as a plain field.
     */
    @JvmField var animTime = 0f

    override fun act(delta: Float) {
        posY += delta
        animTime += delta
    }
}
