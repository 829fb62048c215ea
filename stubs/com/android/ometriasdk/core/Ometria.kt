// Stand-in for the Ometria SDK's entry class, which no registry serves: keeps the identified
// profile and the events it is sent.
package com.android.ometriasdk.core

class Ometria {

    class TrackedEvent(val customEventType: String, val additionalInfo: Map<String, Any>)

    var profileEmail: String? = null
        private set
    val trackedEvents = mutableListOf<TrackedEvent>()

    fun trackProfileIdentifiedByEmailEvent(email: String) {
        profileEmail = email
    }

    fun trackProfileDeidentifiedEvent() {
        profileEmail = null
    }

    fun trackCustomEvent(customEventType: String, additionalInfo: Map<String, Any>) {
        trackedEvents += TrackedEvent(customEventType, additionalInfo)
    }
}
