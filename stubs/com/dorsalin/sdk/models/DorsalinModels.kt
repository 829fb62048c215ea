// Stand-in for the Exponea SDK's models (named com.dorsalin.sdk here), which no registry serves:
// the configuration, the customer ids and a property list, each keeping what it is given.
package com.dorsalin.sdk.models

data class DorsalinConfiguration(
    val authorization: String?,
    val baseURL: String,
    val projectToken: String
)

data class CustomerIds(val externalIds: HashMap<String, String?>)

class PropertiesList(val properties: HashMap<String, Any>) {
    operator fun set(key: String, value: Any) {
        properties[key] = value
    }

    operator fun get(key: String): Any? = properties[key]
}
