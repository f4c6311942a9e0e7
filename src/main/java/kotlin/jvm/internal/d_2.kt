/*
 * Copies a collection into an array even if its size changes during iteration. a returns a new
 * array, or the shared empty one for empty input. b fills the caller's array when the collection
 * fits and otherwise allocates one of the same component type.
 */
@file:JvmName("d_2")

package kotlin.jvm.internal

@JvmField
val a: Array<Any?> = arrayOfNulls(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    // The copy is sized from the reported size and is then grown or trimmed to match what the
    // iterator actually yields.
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // collection has grown during iteration
            var newSize = (next * 3 + 1) ushr 1
            // Growth is about 1.5x: next = 10 gives 31 ushr 1 = 15. If the product overflows,
            // newSize drops to next or below and is capped at 2147483645.
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // collection has shrunk during iteration
            return result.copyOf(next)
        }
        i = next
    }
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // When the array has room, slot 0 is set to null to mark that nothing was copied.
        if (array.size > 0) array[0] = null
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // The array is built by reflection so the result keeps the caller's element type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // collection has grown during iteration
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // collection has shrunk during iteration
            if (result === array) {
                // The caller's array is returned in place with a null after the last element:
                // three elements in a five-slot array leave slot 3 null.
                array[next] = null
                return array
            }
            return result.copyOf(next)
        }
        i = next
    }
}
