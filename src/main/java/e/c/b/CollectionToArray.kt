package e.c.b

object CollectionToArray {
    private val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

    /**
     * Copies the elements of [collection] into a new array, growing it while the iterator
     * yields more elements than [Collection.size] reported.
     */
    @JvmStatic
    fun toArray(
        collection: Collection<*>
    ): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY
        }
        val iterator = collection.iterator()
        // The reported size can be stale, so an iterator with nothing to give still yields the
        // empty array.
        if (!iterator.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // Grows by about half: i = 10 gives (31 ushr 1) = 15. ushr keeps an overflowed
                // product from turning negative.
                var newSize = ((i * 3) + 1).ushr(1)
                if (newSize <= i) {
                    // Growth is capped at Int.MAX_VALUE - 2; one more element past that throws
                    // OutOfMemoryError.
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                // Fewer elements than size reported: trim to the count actually read.
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    /**
     * Copies the elements of [collection] into [array] when they fit, otherwise into a new array
     * of the same component type. A spare slot after the last element is set to null.
     */
    @JvmStatic
    fun toArray(
        collection: Collection<*>,
        array: Array<Any?>?
    ): Array<Any?> {
        if (array == null) throw NullPointerException()
        val size = collection.size
        if (size == 0) {
            // The first slot is nulled to mark that no elements follow.
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        // The new array keeps the given array's runtime component type, so it casts back to that
        // array type.
        var result: Array<Any?> = if (size > array.size) java.lang.reflect.Array.newInstance(
            array.javaClass.componentType,
            size
        ) as Array<Any?> else array

        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                var newSize = ((i * 3) + 1).ushr(1)
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    // The null after the last element is written only into the caller's array; an
                    // allocated array is trimmed instead.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
