/*
 * Checks that an empty map behaves like, equals and hashes like an empty HashMap, and that
 * toLinkedMap keeps insertion order.
 */
package e.a

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MapsTest {
    @Test
    fun emptyMapIsEmptyAndEqualsAnyEmptyMap() {
        val map = emptyMap<String, Int>()
        assertTrue(map.isEmpty() && map["a"] == null && map.entries.isEmpty())
        assertEquals(HashMap<String, Int>(), map)
        assertEquals(HashMap<String, Int>().hashCode(), map.hashCode())
        assertEquals("{}", map.toString())
    }

    @Test
    fun toLinkedMapKeepsOrderAndIsACopy() {
        val source = mutableMapOf("b" to 2, "a" to 1)
        val copy = source.toLinkedMap()
        // This is added after the copy is made, so "c" must not appear in it.
        source["c"] = 3
        assertEquals(listOf("b" to 2, "a" to 1), copy.toList())
    }
}
