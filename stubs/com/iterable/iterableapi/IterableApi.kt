// Stand-in for the Iterable SDK's entry class, which no registry serves: keeps the API key it was
// started with, the user's email and the events it is sent.
package com.iterable.iterableapi

import android.content.Context

import org.json.JSONObject

class IterableApi {

    class TrackedEvent(val eventName: String, val dataFields: JSONObject?)

    var apiKey: String? = null
        private set
    var email: String? = null
        private set
    val trackedEvents = mutableListOf<TrackedEvent>()

    fun setEmail(email: String?) {
        this.email = email
    }

    /**
     * Events are only kept here; Iterable's SDK sends each tracked event to Iterable.
     */
    fun track(eventName: String, dataFields: JSONObject?) {
        trackedEvents += TrackedEvent(eventName, dataFields)
    }

    companion object {
        private val sharedInstance = IterableApi()

        @JvmStatic
        fun initialize(context: Context, apiKey: String) {
            sharedInstance.apiKey = apiKey
        }

        @JvmStatic
        fun getInstance(): IterableApi = sharedInstance
    }
}
