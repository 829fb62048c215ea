/*
 * Checks two helpers: a byte search over a buffered source bounded by start and end indexes, and
 * the mapping of bitmap configs to software ones.
 */
package freeze.coil.util

import android.graphics.Bitmap
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SvgExtensionsTest {

    @Test
    fun `a buffered source search finds the bytes within its window`() {
        val source = Buffer().writeUtf8("<?xml ?><svg width='1'/><svg/>")
        // The first <svg starts right after the 8-character XML declaration.
        assertEquals(8L, source.indexOf("<svg".encodeUtf8(), 0, 30))
        // Starting at 9 skips that match. The next one starts after the 16-character first svg
        // element, at 24.
        assertEquals(24L, source.indexOf("<svg".encodeUtf8(), 9, 30))
        assertEquals(-1L, source.indexOf("<svg".encodeUtf8(), 0, 8))
        assertEquals(-1L, source.indexOf("<png".encodeUtf8(), 0, 30))
    }

    @Test
    fun `bitmap configs are made software`() {
        assertEquals(Bitmap.Config.ARGB_8888, (null as Bitmap.Config?).toSoftware())
        assertEquals(Bitmap.Config.ARGB_8888, Bitmap.Config.HARDWARE.toSoftware())
        assertEquals(Bitmap.Config.RGB_565, Bitmap.Config.RGB_565.toSoftware())
        assertEquals(true, Bitmap.Config.HARDWARE.isHardware())
        assertEquals(false, Bitmap.Config.ALPHA_8.isHardware())
    }
}
