package co.belvirex.app.analytics.managers

import android.app.Application
import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import java.util.UUID

/**
 * Belvirex's own tracker: it stays on when third-party tracking is opted out. It keeps a device
 * id across launches, and the events of its session in order.
 */
class BelvirexTrackerAnalyticsManager(
    private val application: Application
) : AnalyticsManagerInterface {

    /**
     * Each event keeps the session id it was tracked under.
     */
    class TrackedEvent(val event: AnalyticsEvents, val parameters: Map<String, Any?>, val sessionId: String)

    /** One session a tracker: the client list, and with it the tracker, is rebuilt at each start. */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * Kept in memory only. The list grows by one entry per event and ends with this tracker.
     */
    val trackedEvents = mutableListOf<TrackedEvent>()

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        trackedEvents += TrackedEvent(event, parameters, sessionId)
    }

    /** Made once, on first use, and kept in the tracker's preferences from then on. */
    fun getDeviceId(): String? {
        val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // apply writes in the background, and the new id is returned right away.
        return preferences.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(DEVICE_ID_KEY, it).apply()
        }
    }

    private companion object {
        /**
         * Changing the file or key name makes a fresh device id on the next call.
         */
        const val PREFERENCES_NAME = "belvirex_tracker"
        const val DEVICE_ID_KEY = "device_id"
    }
}
