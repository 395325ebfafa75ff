package e.a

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
