// Stand-in for the Ometria SDK's entry class, which no registry serves: keeps the API key it was
// started with, the identified profile, the push token, the messages received and the events it
// is sent.
package com.android.ometriasdk.core

import android.app.Application

import com.google.firebase.messaging.RemoteMessage

class Ometria {

    class TrackedEvent(val customEventType: String, val additionalInfo: Map<String, Any>)

    var apiKey: String? = null
        private set
    var profileEmail: String? = null
        private set
    var pushToken: String? = null
        private set
    val trackedEvents = mutableListOf<TrackedEvent>()
    val receivedMessages = mutableListOf<RemoteMessage>()

    fun trackProfileIdentifiedByEmailEvent(email: String) {
        profileEmail = email
    }

    fun trackProfileDeidentifiedEvent() {
        profileEmail = null
    }

    fun trackCustomEvent(customEventType: String, additionalInfo: Map<String, Any>) {
        trackedEvents += TrackedEvent(customEventType, additionalInfo)
    }

    fun onNewToken(token: String) {
        pushToken = token
    }

    fun onMessageReceived(remoteMessage: RemoteMessage) {
        receivedMessages += remoteMessage
    }

    companion object {
        private val sharedInstance = Ometria()

        @JvmStatic
        fun initialize(application: Application, apiKey: String): Ometria {
            sharedInstance.apiKey = apiKey
            return sharedInstance
        }

        @JvmStatic
        fun instance(): Ometria = sharedInstance
    }
}
