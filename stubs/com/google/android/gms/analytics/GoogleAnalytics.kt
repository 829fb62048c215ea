// Stand-in for Google Analytics for Android (the ecommerce tracker of play-services-analytics),
// which no registry here serves: keeps each tracker's fields and the hits it is sent.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    private val trackers = mutableMapOf<String, Tracker>()

    fun newTracker(trackingId: String): Tracker = trackers.getOrPut(trackingId) { Tracker(trackingId) }

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}

class Tracker(val trackingId: String) {

    val fields = mutableMapOf<String, String>()
    val hits = mutableListOf<Map<String, String>>()

    /** Sets a field sent with every later hit; null removes it. */
    fun set(key: String, value: String?) {
        if (value == null) fields.remove(key) else fields[key] = value
    }

    /**
     * Only stored here, with the tracker's fields. Google Analytics sends hits to its servers.
     */
    fun send(params: Map<String, String>) {
        hits += fields + params
    }
}

class HitBuilders {

    class EventBuilder {
        private val params = mutableMapOf("&t" to "event")

        fun setCategory(category: String): EventBuilder = set("&ec", category)

        fun setAction(action: String): EventBuilder = set("&ea", action)

        fun set(key: String, value: String): EventBuilder {
            params[key] = value
            return this
        }

        fun build(): Map<String, String> = params.toMap()
    }
}
