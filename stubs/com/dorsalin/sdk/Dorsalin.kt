// Stand-in for the Exponea SDK's entry object (named com.dorsalin.sdk here), which no registry
// serves: keeps its configuration, the identified customer, the events, push messages and push
// token it is sent.
package com.dorsalin.sdk

import android.app.NotificationManager
import android.content.Context
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList

object Dorsalin {

    class TrackedEvent(val eventType: String?, val properties: Map<String, Any>)

    var configuration: DorsalinConfiguration? = null
        private set
    var customerIds: CustomerIds? = null
        private set
    var customerProperties: PropertiesList? = null
        private set
    val trackedEvents = mutableListOf<TrackedEvent>()
    val receivedMessages = mutableListOf<Map<String, String>>()
    var pushToken: String? = null
        private set

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
        customerProperties = properties
    }

    /** Forgets the identified customer, as a new anonymous one. */
    fun anonymize() {
        customerIds = null
        customerProperties = null
    }

    fun trackEvent(properties: PropertiesList, timestamp: Double? = null, eventType: String?) {
        trackedEvents += TrackedEvent(eventType, properties.properties.toMap())
    }

    /**
     * This stub only records the data; Exponea also shows the notification.
     */
    fun handleRemoteMessage(context: Context, messageData: Map<String, String>?, manager: NotificationManager) {
        messageData?.let { receivedMessages += it }
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }
}
