/*
 * Checks CollectionToArray's two toArray forms against the Collection.toArray contract. The result
 * is a copy into a fresh array, sized by what the iterator yields rather than by size(). A
 * caller's array that has room is reused, with null written just after the last element. An array
 * that is too small is replaced by a new one of the same component type. A null array throws
 * NullPointerException.
 */
package e.c.b

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class CollectionToArrayTest {
    /** A collection whose size() need not match what its iterator yields. */
    private fun sized(size: Int, vararg items: Any) = object : AbstractCollection<Any>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun copiesIntoNewArray() {
        assertArrayEquals(arrayOf(1, 2, 3), CollectionToArray.toArray(listOf(1, 2, 3)))
        assertEquals(0, CollectionToArray.toArray(emptyList<Any>()).size)
    }

    @Test
    fun followsWhatTheIteratorYields() {
        // A size of 5 with two items gives a result of length 2. A size of 1 with four items gives
        // a result of length 4.
        assertArrayEquals(arrayOf(1, 2), CollectionToArray.toArray(sized(5, 1, 2)))
        assertArrayEquals(arrayOf(1, 2, 3, 4), CollectionToArray.toArray(sized(1, 1, 2, 3, 4)))
    }

    @Test
    fun fillsGivenArrayWithRoomAndNullsTheNextSlot() {
        val array = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(array, CollectionToArray.toArray(listOf("a", "b"), array))
        assertArrayEquals(arrayOf("a", "b", null, "x"), array)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun allocatesArrayOfGivenComponentTypeWhenTooSmall() {
        val result = CollectionToArray.toArray(listOf("a", "b"), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, result.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b"), result)
    }

    @Test
    fun nullArrayThrows() {
        assertThrows(NullPointerException::class.java) { CollectionToArray.toArray(listOf(1), null) }
    }
}
