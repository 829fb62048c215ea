/*
 * Checks which log levels LogHelper lets through and the format of its tags, reading the log that
 * Robolectric captures.
 */
package co.belvirex.commondomain.utils

import co.belvirex.utilities.LogHelperInterface
import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogHelperTest {

    @Test
    fun `errors reach the log through Sentry's adapter, other levels are dropped`() {
        val logger: LogHelperInterface = LogHelper
        val tag = LogHelper.getTAG(this)
        val failure = IllegalStateException("boom")

        logger.logDebug(tag, "debug")
        logger.logInfo(tag, "info")
        logger.logWarning(tag, "warning")
        // With a null message, the throwable is what gets logged.
        logger.logError(tag, null, failure)
        logger.logError(tag, "failed")

        val logs = ShadowLog.getLogsForTag(tag)
        // Only the two error calls appear; debug, info and warning leave nothing under the tag.
        assertEquals(listOf(Log.ERROR, Log.ERROR), logs.map { it.type })
        assertEquals(failure, logs[0].throwable)
        assertEquals("failed", logs[1].msg)
    }

    @Test
    fun `a tag is the class name in snake case, cut to 23 characters`() {
        assertEquals("LOG_HELPER_TEST____", LogHelper.getTAG(this))
        // The snake-case name is cut at 23 characters, so it ends on the underscore before FOR.
        assertEquals("A_VERY_LONG_CLASS_NAME_", LogHelper.getTAG(AVeryLongClassNameForLogging()))
    }

    /**
     * Used only for its long class name.
     */
    private class AVeryLongClassNameForLogging
}
