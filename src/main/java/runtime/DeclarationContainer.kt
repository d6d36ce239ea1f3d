package runtime

/**
 * Exposes the JVM class behind a container so references can be compared by that class alone.
 */
interface DeclarationContainer {
    /**
     * Returns the [Class] instance which corresponds to this declaration container.
     * @return the [Class] instance.
     */
    val jClass: Class<*>
}
