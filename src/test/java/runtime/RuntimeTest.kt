/*
 * Checks two runtime helpers by what they do: the array iterator yields elements in order and
 * throws NoSuchElementException past the end, and class references are equal, with equal hashes,
 * only for the same class.
 */
package runtime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

class RuntimeTest {

    @Test
    fun arrayIteratorWalksTheArrayAndStopsAtItsEnd() {
        val iterator = ArrayIterator(arrayOf("a", "b"))
        assertEquals(listOf("a", "b"), listOf(iterator.next(), iterator.next()))
        assertFalse(iterator.hasNext())
        try {
            iterator.next()
            // Reached only if next did not throw; an AssertionError is not caught below, so the
            // test fails.
            throw AssertionError("next past the end")
        } catch (expected: NoSuchElementException) {
        }
        // A failed next must leave the iterator still at its end.
        assertFalse(iterator.hasNext())
    }

    @Test
    fun classReferencesAreEqualExactlyForTheSameClass() {
        assertEquals(ClassReference(String::class.java), ClassReference(String::class.java))
        assertEquals(ClassReference(String::class.java).hashCode(), ClassReference(String::class.java).hashCode())
        assertNotEquals(ClassReference(String::class.java), ClassReference(Int::class.java))
    }
}
