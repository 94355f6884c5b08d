/*
 * Copies a Collection's elements into an array that is sized from size() but filled by walking the
 * iterator to its end. If the size changes during the walk, the array grows when more elements
 * turn up and is trimmed when fewer do.
 */
package util.collections

import java.util.Arrays

@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)

fun toArray(arrayDeque: Collection<*>): Array<Any?> {
    val n: Int = arrayDeque.size
    if (n == 0) {
        return EMPTY
    }
    val iterator: Iterator<*> = arrayDeque.iterator()
    if (!iterator.hasNext()) {
        return EMPTY
    }
    var r = arrayOfNulls<Any>(n)
    var i = 0
    while (true) {
        r[i] = iterator.next()

        if (++i >= r.size) {
            if (!iterator.hasNext()) {
                return r
            }

            // grow by about half, capped near the maximum array size
            var cap: Int = ((i * 3) + 1).ushr(1)
            if (cap <= i) {
                if (i >= Int.MAX_VALUE - 2) {
                    throw java.lang.OutOfMemoryError()
                }
                cap = Int.MAX_VALUE - 2
            }
            r = Arrays.copyOf(r, cap)
        } else if (!iterator.hasNext()) {
            // The iterator ended before size() slots were filled, so a copy of exactly i slots is
            // returned.
            return Arrays.copyOf(r, i)
        }
    }

}

fun toArrayInto(arrayDeque: Collection<*>, array: Array<Any?>): Array<Any?> {
    var r: Array<Any?>
    val n: Int = arrayDeque.size
    if (n == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator: Iterator<*> = arrayDeque.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // A caller's array with enough room is filled in place; otherwise a new array of the same
    // component type is made with n slots.
    r = if (n <= array.size) array else java.lang.reflect.Array.newInstance(
        array::class.java.componentType,
        n
    ) as Array<Any?>
    var i = 0
    while (true) {
        r[i] = iterator.next()

        if (++i >= (r.size)) {
            if (!iterator.hasNext()) {
                return r
            }

            // grow by about half, capped near the maximum array size
            var cap: Int = ((i * 3) + 1).ushr(1)
            if (cap <= i) {
                if (i >= Int.MAX_VALUE - 2) {
                    throw java.lang.OutOfMemoryError()
                }
                cap = Int.MAX_VALUE - 2
            }
            r = Arrays.copyOf(r, cap)
        } else if (!iterator.hasNext()) {
            // The caller's array gets null after its last element to mark the end, while a grown
            // or new array is trimmed to i instead.
            if (r === array) {
                array[i] = null
                return array
            } else {
                return Arrays.copyOf(r, i)
            }
        }
    }
}
