/*
 * Lets custom blocks send named analytics events with JSON properties.
 */
package co.belvirex.commondomain.interfaces

import com.google.gson.JsonObject

/**
 * Analytics events that custom blocks track.
 */
interface AnalyticsActionsInterface {

    suspend fun onAnalyticsTrack(eventName: String, properties: JsonObject)

    /**
     * InvalidEventName("x") carries the message "Invalid event name: x"; MissingProperty follows
     * the same pattern.
     */
    sealed class AnalyticsActionsException(message: String) : Exception(message) {
        class InvalidEventName(eventName: String) : AnalyticsActionsException("Invalid event name: $eventName")
        class MissingProperty(property: String) : AnalyticsActionsException("Missing property: $property")
    }
}
