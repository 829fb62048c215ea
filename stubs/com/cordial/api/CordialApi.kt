// Stand-in for the Cordial SDK's entry class, which no registry serves: keeps the contact and
// the events it is sent.
package com.cordial.api

class CordialApi {

    class SentEvent(val eventName: String, val properties: Map<String, String>?)

    var contactPrimaryKey: String? = null
        private set
    val sentEvents = mutableListOf<SentEvent>()

    fun setContact(primaryKey: String?) {
        contactPrimaryKey = primaryKey
    }

    fun unsetContact() {
        contactPrimaryKey = null
    }

    fun sendEvent(eventName: String, properties: Map<String, String>?) {
        sentEvents += SentEvent(eventName, properties)
    }
}
