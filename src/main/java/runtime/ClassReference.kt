/*
 * Wraps a Java Class as a DeclarationContainer whose equality and hash depend only on that class,
 * so references to one class compare equal.
 */
package runtime

/**
 * Represents a simple class reference.
 */
internal class ClassReference(override val jClass: Class<*>) : DeclarationContainer {
    override fun equals(other: Any?): Boolean {
        return other is ClassReference &&
                jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
