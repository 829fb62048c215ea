// Stand-in for Heap core's string helper `heapTruncateUtf16Length` (heap-android-core).
package io.heap.core.common.util

/**
 * Cuts the string to at most [maxLength] UTF-16 units without splitting a surrogate pair.
 * Returns the result and whether anything was cut.
 */
fun String.heapTruncateUtf16Length(maxLength: Int): Pair<String, Boolean> {
    if (length <= maxLength) return this to false
    val end = if (Character.isHighSurrogate(this[maxLength - 1])) maxLength - 1 else maxLength
    return substring(0, end) to true
}
