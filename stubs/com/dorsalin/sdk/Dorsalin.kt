// Stand-in for the Exponea SDK's entry object (named com.dorsalin.sdk here), which no registry
// serves: keeps its configuration, the identified customer and the events it is sent.
package com.dorsalin.sdk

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
}
