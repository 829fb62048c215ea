// Stand-in for the Iterable SDK's entry class, which no registry serves: keeps the user's email
// and the events it is sent.
package com.iterable.iterableapi

import org.json.JSONObject

class IterableApi {

    class TrackedEvent(val eventName: String, val dataFields: JSONObject?)

    var email: String? = null
        private set
    val trackedEvents = mutableListOf<TrackedEvent>()

    fun setEmail(email: String?) {
        this.email = email
    }

    fun track(eventName: String, dataFields: JSONObject?) {
        trackedEvents += TrackedEvent(eventName, dataFields)
    }
}
