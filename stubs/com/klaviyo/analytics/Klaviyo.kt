// Stand-in for the Klaviyo SDK's entry object, which no registry serves: keeps the API key it was
// started with, the profile, the push token and the events it is sent.
package com.klaviyo.analytics

import android.content.Context

object Klaviyo {

    class Profile(
        val email: String?,
        val externalId: String?,
        val firstName: String?,
        val lastName: String?
    )

    class Event(val name: String, val properties: Map<String, String>)

    var apiKey: String? = null
        private set
    var profile: Profile? = null
        private set
    var pushToken: String? = null
        private set
    val events = mutableListOf<Event>()

    fun initialize(apiKey: String, applicationContext: Context): Klaviyo {
        this.apiKey = apiKey
        return this
    }

    fun setProfile(profile: Profile): Klaviyo {
        this.profile = profile
        return this
    }

    /** Forgets the profile and, with it, the push token tied to it. */
    fun resetProfile(): Klaviyo {
        profile = null
        pushToken = null
        return this
    }

    fun setPushToken(pushToken: String): Klaviyo {
        this.pushToken = pushToken
        return this
    }

    fun createEvent(name: String, properties: Map<String, String>): Klaviyo {
        // Events are only kept here; Klaviyo's SDK sends each event to Klaviyo.
        events += Event(name, properties)
        return this
    }
}
