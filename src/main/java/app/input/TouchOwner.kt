package app.input

/**
 * Owns a set of touch targets, which take touches only while it is active.
 */
interface TouchOwner {
    /**
     * Read by InputMux on every press and every missed tap.
     */
    val isActive: Boolean
}
