/*
 * Helpers that pick a software bitmap config and find a byte sequence within a range of a buffered
 * source.
 */
package freeze.coil.util

import android.graphics.Bitmap
import android.os.Build
import okio.BufferedSource
import okio.ByteString

/**
 * HARDWARE exists only from API 26, so older devices get false.
 */
internal fun Bitmap.Config.isHardware() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.HARDWARE

/** Prepare the [Bitmap.Config] for Coil's needs. */
internal fun Bitmap.Config?.toSoftware(): Bitmap.Config {
    return when {
        this == null -> Bitmap.Config.ARGB_8888
        isHardware() -> Bitmap.Config.ARGB_8888
        else -> this
    }
}

/**
 * Jumps to each hit of the first byte, then compares the whole sequence there; with toIndex 10 and
 * 3 bytes, hits are sought below index 7.
 */
internal fun BufferedSource.indexOf(bytes: ByteString, fromIndex: Long, toIndex: Long): Long {
    require(bytes.size > 0) { "bytes is empty" }
    val firstByte = bytes[0]
    val bytesSize = bytes.size
    val endIndex = toIndex - bytesSize
    var start = fromIndex
    while (start < endIndex) {
        val candidate = this.indexOf(firstByte, start, endIndex)
        if (candidate == -1L) return -1L
        if (rangeEquals(candidate, bytes)) return candidate
        start = candidate + 1
    }
    return -1L
}
