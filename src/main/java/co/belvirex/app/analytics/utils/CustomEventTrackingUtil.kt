package co.belvirex.app.analytics.utils

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.CustomEventMapping

/**
 * Shared utility for custom event property creation across multiple providers.
 */
object CustomEventTrackingUtil {

    /**
     * Creates event properties for custom event mappings.
     * Maps source event parameters to destination event format using provided mappings.
     * @param event The source analytics event
     * @param parameters The event parameters
     * @param eventMapping The custom event mapping configuration
     * @param nameMapper Function to map parameter names/event names (normalization)
     * @param valueMapper Optional function to mutate/transform parameter values before adding to result
     * @return Pair of (destination event name, destination properties) or null if no mapping exists
     */
    fun createEventProperties(
        event: AnalyticsEvents,
        parameters: Map<String, Any?>,
        eventMapping: Map<String, CustomEventMapping>,
        nameMapper: (String) -> String,
        valueMapper: ((String, Any) -> Any)? = null
    ): Pair<String, MutableMap<String, Any?>>? {
        // The source event's enum name goes through the same normalizer as the mapping keys, so a
        // mapping keyed "AddedToCart" matches WISHLIST_UPDATED only if the normalizer maps it
        // there; unknown names pass through unchanged.
        val normalizedEventName = nameMapper(event.name)
        val mapping = eventMapping[normalizedEventName] ?: return null
        val destinationEventName = mapping.eventName
        // A mapping with a null or empty destination name disables the event entirely rather than
        // sending it unnamed.
        if (destinationEventName.isNullOrEmpty()) return null

        // Translate source params into destination props using mapping map
        val destinationProperties = mutableMapOf<String, Any?>()
        // Parameters with no entry in dynamicEventMapping are dropped; if two source keys
        // normalize to the same destination key, the later one in iteration order wins.
        parameters.forEach { (key, value) ->
            val normalizedKey = nameMapper(key)
            val destinationKey = mapping.dynamicEventMapping[normalizedKey]
            if (destinationKey != null) {
                // Apply value mapper if provided (e.g., for mutating specific fields)
                destinationProperties[destinationKey] = value?.let { valueMapper?.invoke(key, it) ?: it }
            }
        }

        // Add any static data from mapping
        destinationProperties.putAll(mapping.staticData)

        // Static data is added after dynamic values, so a static entry overwrites a mapped
        // parameter with the same destination key.
        return Pair(destinationEventName, destinationProperties)
    }
}
