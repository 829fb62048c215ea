package io.heap.autocapture.compose.tree.buffer

/**
 * A gap buffer, aka a gap array, is a dynamic array that allows efficient insertion and deletion
 * operations clustered near the same location.
 */
sealed class GapBuffer<T>(capacityFloor: Int = DEFAULT_CAPACITY) {

    internal var capacity: Int = calculateCapacity(capacityFloor)

    private var arr = arrayOfNulls<Any?>(capacity)

    /**
     * Index of the first element in in the gap, inclusive.
     */
    private var currentGapStart: Int = 0

    /**
     * Index of the first element in the right portion of the buffer following the gap, inclusive.
     */
    private var currentGapEnd: Int = arr.size

    val currentIndex: Index
        get() = Index(this, currentGapStart)

    /**
     * Capacity minus gap width. For example, with 128 slots and a gap over 10 until 100, there are
     * 38 elements.
     */
    val numElements: Int
        get() = arr.size + currentGapStart - currentGapEnd

    fun add(element: T) {
        add(currentIndex, element)
    }

    private fun add(idx: Index, element: T) {
        moveCursor(idx)
        // A gap of zero width means the array is full, so it is doubled before the write.
        if (currentGapStart == currentGapEnd) {
            resize()
        }
        this[this.toIndex(currentGapStart++)] = element
    }

    fun addAll(elements: Array<T>) {
        addAll(currentIndex, elements)
    }

    open fun addAll(idx: Index, elements: Array<T>) {
        moveCursor(idx)
        // A batch wider than the gap forces a resize to the next power of two that holds all the
        // elements.
        if (currentGapStart + elements.size > currentGapEnd) {
            resize(calculateCapacity(numElements + elements.size))
        }
        // This copies straight into the array, which is possible because the gap is now at the
        // insertion point.
        System.arraycopy(elements, 0, arr, currentGapStart, elements.size)
        currentGapStart += elements.size
    }

    open operator fun set(idx: Index, updated: T) {
        arr[idx.absoluteIndex] = updated
    }

    @Suppress("CANNOT_CHECK_FOR_ERASED", "UNCHECKED_CAST")
    operator fun get(idx: Index): @UnsafeVariance T {
        return when (val result = arr[idx.absoluteIndex]) {
            null -> throw IllegalAccessException(
                "Null element found in gap buffer at absolute index ${idx.absoluteIndex}. (Gap start = $currentGapStart. Gap end = $currentGapEnd. Capacity = $capacity. # elements = $numElements.)"
            )
            // Type arguments are erased at run time, so this check cannot catch a wrong element
            // type.
            !is T -> throw IllegalStateException(
                "Incorrect element type: ${result.javaClass.name}."
            )
            else -> {
                result as T
            }
        }
    }

    fun getRange(range: IndexClosedRange): List<@UnsafeVariance T> {
        // The range lies wholly before or wholly after the gap, so a single contiguous copy is
        // enough.
        if (range.endInclusive < currentIndex || range.start >= currentIndex) {
            // Range is from either the left or right side of the buffer. All of the values needed are
            // sequential in the array.
            return arr.copyOfRange(range.start.absoluteIndex, range.endInclusive.absoluteIndex + 1)
                .filterNotNull() as List<T>
        } else {
            // Value range crosses gap boundary.
            val temp =
                arrayOfNulls<Any>(range.endInclusive.logicalIndex + 1 - range.start.logicalIndex)
            // Values on the left of the gap.
            System.arraycopy(
                arr,
                range.start.absoluteIndex,
                temp,
                0,
                currentGapStart - range.start.logicalIndex
            )
            // Values on the right of the gap.
            System.arraycopy(
                arr,
                currentGapEnd,
                temp,
                currentGapStart - range.start.absoluteIndex,
                (range.endInclusive.logicalIndex + 1 - currentGapStart)
            )
            // Cleared slots are dropped, so the result can be shorter than the range.
            return temp.filterNotNull() as List<T>
        }
    }

    fun invalidateRange(range: IndexClosedRange) {
        // Move the cursor to just after the range and fill the current gap.
        val newGapStart = range.start.logicalIndex
        // With the gap placed just after the range, lowering the gap start to the range start
        // folds the range into the gap. This drops it without shifting any other elements.
        moveCursor(range.endInclusive + 1)
        currentGapStart = newGapStart
        // Cleared slots are nulled so that get() throws if they are read and the old references
        // are released.
        arr.fill(null, currentGapStart, currentGapEnd)
    }

    protected open fun resize(newCapacity: Int = arr.size * 2) {
        val resizedArr =
            arrayOfNulls<Any?>(newCapacity)

        // The right side is copied to the end of the new array, so the gap grows by exactly
        // newCapacity minus the old size.
        System.arraycopy(arr, 0, resizedArr, 0, currentGapStart)
        System.arraycopy(
            arr,
            currentGapEnd,
            resizedArr,
            currentGapEnd + newCapacity - arr.size,
            arr.size - currentGapEnd
        )

        val delta = newCapacity - arr.size
        arr = resizedArr
        currentGapEnd += delta
        capacity = newCapacity
    }

    /**
     * Moves the gap (and current indices) to the provided [idx].
     */
    private fun moveCursor(idx: Index) {
        if (idx == currentIndex) {
            return
        }
        // The difference between the gap start and the gap end is the number of positions that we have to
        // shift elements relative to the gap to move the gap to the desired index.
        val offset = currentGapEnd - currentGapStart

        // The number of positions that we will move the gap start and gap end indices to after shifting the gap.
        val delta = idx.logicalIndex - currentGapStart

        // Move elements from the gap to the index and set the positions of the moved elements to null.
        when {
            // Moving right, elements after the gap are copied left in increasing order, so that no
            // source is overwritten before it is read.
            idx > currentIndex -> {
                // Elements at [offset..limitIdx) will be moved to [currentGapStart..idx). We need to copy
                // element [start + offset] to [start] all the way through element [limitIdx - 1] to [idx - 1].
                for (i in currentGapStart until idx.logicalIndex) {
                    this[this.toIndex(i)] = this[this.toIndex(i + offset)]
                }
            }
            else -> {
                // Elements at [idx..currentGapStart) will be moved to [idx + offset..currentGapEnd). We need to
                // copy element [idx + offset - 1] to [idx - 1] all the way through element [gapStart] to [idx].
                for (i in currentGapStart - 1 downTo idx.logicalIndex) {
                    // Moving left, the copy runs in decreasing order for the same reason.
                    this[this.toIndex(i + offset)] = this[this.toIndex(i)]
                }
            }
        }
        // The gap keeps its width, so both ends move by the same delta.
        currentGapStart += delta // originalGapStart + (currentIndex - originalIndex)
        currentGapEnd += delta
        arr.fill(null, currentGapStart, currentGapEnd)
    }

    private fun toIndex(idx: Int): Index {
        return Index(this, idx)
    }

    internal companion object {

        const val DEFAULT_CAPACITY: Int = 128

        /**
         * Calculates a capacity that is no smaller than the [minCapacity] and a power of two.
         */
        private fun calculateCapacity(minCapacity: Int): Int {
            var pow2 = minCapacity
            // This loop reaches 1 only for powers of two (and 1), which are returned as they are.
            // A value of 0 never stops the loop.
            while (pow2 != 1 && pow2 % 2 != 1) {
                pow2 /= 2
            }
            if (pow2 == 1) {
                return minCapacity
            }
            var capacity = minCapacity
            // "Smear" left-most bit and increment.
            capacity = capacity or (capacity ushr 1)
            capacity = capacity or (capacity ushr 2)
            capacity = capacity or (capacity ushr 4)
            capacity = capacity or (capacity ushr 8)
            capacity = capacity or (capacity ushr 16)
            capacity++
            return capacity
        }
    }

    data class Index(
        private val buffer: GapBuffer<*>,
        internal var absoluteIndex: Int
    ) : Comparable<Index> {

        val logicalIndex: Int
            get() = when {
                // A slot inside the gap has no logical position.
                absoluteIndex in buffer.currentGapStart until buffer.currentGapEnd -> {
                    throw ArrayIndexOutOfBoundsException("Invalid logical index: logical indices cannot exist in the buffer gap. (absolute = $absoluteIndex, start = ${buffer.currentGapStart}, end = ${buffer.currentGapEnd}.)")
                }
                absoluteIndex < buffer.currentGapStart -> {
                    absoluteIndex
                }
                else -> absoluteIndex - buffer.currentGapEnd + buffer.currentGapStart
            }

        init {
            if (absoluteIndex < 0) {
                throw IllegalStateException(
                    "Invalid absolute index: $absoluteIndex. Absolute indices must be non-negative."
                )
            }
            // The value capacity itself is allowed, since it marks one past the end when the gap
            // reaches the end of the array.
            if (absoluteIndex > buffer.capacity) {
                throw IllegalStateException(
                    "Invalid absolute index: $absoluteIndex. Absolute indices must not exceed the gap buffer capacity (${buffer.capacity})."
                )
            }
        }

        override fun compareTo(other: Index): Int {
            if (buffer != other.buffer) {
                throw UnsupportedOperationException("Illegal comparison: $this and $other are indices for different gap buffers.")
            }
            // Absolute order matches logical order because the gap is skipped in both.
            return this.absoluteIndex.compareTo(other.absoluteIndex)
        }

        operator fun inc(): Index = plus(1)

        operator fun plus(i: Int): Index {
            val res = Index(buffer, absoluteIndex + i)
            // Stepping into the gap from the left skips past it.
            if (absoluteIndex < buffer.currentGapStart && res.absoluteIndex >= buffer.currentGapStart) {
                // Jumping across gap from left to right.
                res.absoluteIndex += buffer.currentGapEnd - buffer.currentGapStart
            } else if (absoluteIndex >= buffer.currentGapEnd && res.absoluteIndex < buffer.currentGapEnd) {
                // Jumping across gap from right to left.
                res.absoluteIndex -= buffer.currentGapEnd - buffer.currentGapStart
            }
            return res
        }

        operator fun dec(): Index = minus(1)

        operator fun minus(i: Int): Index {
            val res = Index(buffer, absoluteIndex - i)
            if (absoluteIndex < buffer.currentGapStart && res.absoluteIndex >= buffer.currentGapStart) {
                // Jumping across gap from left to right.
                res.absoluteIndex += buffer.currentGapEnd - buffer.currentGapStart
            } else if (absoluteIndex >= buffer.currentGapEnd && res.absoluteIndex < buffer.currentGapEnd) {
                // Jumping across gap from right to left.
                res.absoluteIndex -= buffer.currentGapEnd - buffer.currentGapStart
            }
            return res
        }

        operator fun rangeTo(endInclusive: Index): IndexClosedRange {
            if (buffer != endInclusive.buffer) {
                throw UnsupportedOperationException("Illegal range: $this and $endInclusive are indices for different gap buffers.")
            }
            return IndexClosedRange(this, endInclusive, buffer)
        }

        companion object {

            fun <U> fromLogicalIndex(buffer: GapBuffer<U>, logicalIndex: Int): Index {
                return Index(
                    buffer,
                    if (logicalIndex >= (buffer.currentGapStart)) {
                        logicalIndex + buffer.currentGapEnd - buffer.currentGapStart
                    } else {
                        logicalIndex
                    }
                )
            }
        }
    }

    class IndexClosedRange(
        override val start: Index,
        override val endInclusive: Index,
        val buffer: GapBuffer<*>
    ) : ClosedRange<Index>, Iterator<Index> {

        init {
            // An absolute index equal to capacity is a past-the-end marker and cannot start or end
            // a range.
            if (start.absoluteIndex == buffer.capacity) {
                throw IllegalStateException("Invalid start index for closed range: absoluteIndex = ${start.absoluteIndex}.")
            }
            if (endInclusive.absoluteIndex == buffer.capacity) {
                throw IllegalStateException("Invalid end index for closed range: absoluteIndex = ${endInclusive.absoluteIndex}.")
            }
            if (start > endInclusive) { // Note: we don't throw if start == endInclusive
                throw IllegalStateException(
                    "Invalid range definition: Ranges must be defined in increasing order. (start = ${start.absoluteIndex}, end = ${endInclusive.absoluteIndex})"
                )
            }
        }

        /**
         * The range also acts as a one-shot iterator, and its cursor does not reset once it is
         * used up.
         */
        private var next: Index = start

        override operator fun next(): Index {
            val current = next
            next = next.inc()
            return current
        }

        override operator fun hasNext(): Boolean {
            return next <= endInclusive
        }
    }
}
