package e.a

import java.io.Serializable
import java.util.LinkedHashMap

/** Returns an empty read-only [Map]. */
@Suppress("UNCHECKED_CAST")
public fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>

/**
 * Returns new [LinkedHashMap] populated with the elements of the given [Map].
 *
 * The returned map preserves the entry iteration order of the original map.
 */
public fun <K, V> Map<out K, V>.toLinkedMap(): Map<K, V> {
    // The result is a new map, so later changes to either map do not reach the other.
    return LinkedHashMap(this)
}

private object EmptyMap : Map<Any?, Nothing>, Serializable {
    override val size: Int get() = 0
    override val keys: Set<Any?> get() = emptySet()
    override val values: Collection<Nothing> get() = emptyList()
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()

    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"

    // Deserializing gives back the one instance.
    private fun readResolve(): Any = EmptyMap
}
