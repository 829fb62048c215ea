/*
 * Forwards error logging to Sentry's logcat adapter, discards warning, info and debug calls, and
 * derives log tags from class names.
 */
package co.belvirex.commondomain.utils

import co.belvirex.utilities.LogHelperInterface

import io.sentry.android.core.SentryLogcatAdapter

import javax.inject.Singleton

@Singleton
object LogHelper : LogHelperInterface {

    val Any.TAG: String
        get() {
            // The tag is the simple class name in upper snake case plus four underscores; for
            // example, MyViewModel becomes MY_VIEW_MODEL____ (17 characters).
            val suffix = "____"
            var name =
                javaClass.simpleName.camelToSnakeCase() + suffix
            // Log tags are limited to 23 characters
            if (name.length > 23) {
                // Longer names are cut to 23 characters, which can drop part or all of the suffix.
                name = name.substring(0, 23)
            }
            return name
        }

    /**
     * The [TAG] of [any], for callers outside this object.
     */
    @JvmName("tagOf")
    fun getTAG(any: Any): String = any.TAG

    override fun logWarning(tag: String, message: String) {
        // no-op
    }

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun logDebug(tag: String, message: String) {
        // no-op
    }

    override fun logError(tag: String, message: String?, throwable: Throwable?) {
        // Only errors reach the adapter; the message and throwable may be null.
        SentryLogcatAdapter.e(tag, message, throwable)
    }

    private fun String.camelToSnakeCase(): String {
        // Matches each uppercase letter preceded by a letter, so a leading capital gets no
        // underscore and digits never trigger one.
        val pattern = "(?<=[a-zA-Z])[A-Z]".toRegex()
        return this.replace(pattern) { "_${it.value}" }.uppercase()
    }
}
