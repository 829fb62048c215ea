package co.belvirex.utilities

/**
 * Interface for a log helper.
 */
interface LogHelperInterface {

    /**
     * Logs a debug message.
     *
     * @param tag The tag identifying the source of the log message.
     * @param message The debug message to log.
     */
    fun logDebug(tag: String, message: String)

    /**
     * Logs an informational message.
     *
     * @param tag The tag identifying the source of the log message.
     * @param message The informational message to log.
     * @param throwable The optional Throwable associated with the message.
     */
    fun logInfo(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Logs a warning message.
     *
     * @param tag The tag identifying the source of the log message.
     * @param message The warning message to log.
     */
    fun logWarning(tag: String, message: String)

    /**
     * Logs an error message.
     *
     * @param tag The tag identifying the source of the log message.
     * @param message The error message to log.
     * @param throwable The optional Throwable associated with the error.
     */
    fun logError(tag: String, message: String?, throwable: Throwable? = null)
}
