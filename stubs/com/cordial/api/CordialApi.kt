// Stand-in for the Cordial SDK's entry class, which no registry serves: keeps the configuration it
// was started with, the contact, the push token, the messages received and the events it is sent.
package com.cordial.api

import android.content.Context

import com.google.firebase.messaging.RemoteMessage

class CordialApi {

    class SentEvent(val eventName: String, val properties: Map<String, String>?)

    class Configuration(
        val accountKey: String,
        val channelKey: String,
        val eventsStreamUrl: String,
        val messageHubUrl: String
    )

    var contactPrimaryKey: String? = null
        private set
    var pushToken: String? = null
        private set
    val sentEvents = mutableListOf<SentEvent>()
    val receivedMessages = mutableListOf<RemoteMessage>()

    fun setContact(primaryKey: String?) {
        contactPrimaryKey = primaryKey
    }

    fun unsetContact() {
        contactPrimaryKey = null
    }

    fun sendEvent(eventName: String, properties: Map<String, String>?) {
        sentEvents += SentEvent(eventName, properties)
    }

    fun setPushToken(token: String) {
        pushToken = token
    }

    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        receivedMessages += remoteMessage
    }

    companion object {
        var configuration: Configuration? = null
            private set

        private val sharedInstance = CordialApi()

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            this.configuration = configuration
        }

        @JvmStatic
        fun getInstance(): CordialApi = sharedInstance
    }
}
