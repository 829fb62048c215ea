package co.belvirex.app.utils.analytics

/** The clock events are stamped with. */
object TimestampHelper {
    /** Milliseconds since the epoch. */
    fun getCurrentTimestamp(): Long = System.currentTimeMillis()
}
