/*
 * Sends the app's analytics to the Dorsalin SDK. It identifies a logged-in customer by a
 * configured external id, anonymizes the customer on logout, and tracks events. For each event,
 * trackEvent first adds device properties to login and sign-up events. It then passes the
 * parameters, the event mapping and both mapper functions to CustomEventTrackingUtil. When that
 * returns a name and properties, the event is sent with its null values removed. The SDK is
 * reached through a dagger Lazy, so the instance is only created on first use.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import android.os.Build
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.app.analytics.utils.CustomEventTrackingUtil
import co.belvirex.app.analytics.utils.CustomEventsMapperUtil
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.PropertiesList
import dagger.Lazy
import javax.inject.Inject

class BloomreachAnalyticsManager @Inject constructor(
    private val dorsalinApi: Lazy<Dorsalin>,
    private val eventMapping: Map<String, CustomEventMapping>,
    externalIdType: String?,
    private val externalIdName: String?
) : AnalyticsManagerInterface {

    enum class ExternalIdType {
        Email, ShopifyId, Other
    }

    /**
     * The config string is matched without regard to case, so "EMAIL" selects Email. A null or
     * unknown value falls back to Other.
     */
    private val idType = ExternalIdType.entries.firstOrNull {
        it.name.lowercase() == externalIdType?.lowercase()
    } ?: ExternalIdType.Other

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // Identification is skipped when no id name is configured, when the type is Other, or when
        // the chosen id is missing.
        val name = externalIdName ?: return
        val externalId = when (idType) {
            ExternalIdType.Email -> userEmail
            ExternalIdType.ShopifyId -> shopifyUserId
            else -> null
        } ?: return

        val customerIds = CustomerIds(hashMapOf(name to externalId))
        dorsalinApi.get()?.identifyCustomer(customerIds, PropertiesList(hashMapOf()))
    }

    override fun clearUserData() {
        super.clearUserData()
        dorsalinApi.get()?.anonymize()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        CustomEventTrackingUtil.createEventProperties(
            event, addParameters(event, parameters), eventMapping,
            ::nameMapper, ::valueMapper,
        )?.let { (eventName, props) ->
            dorsalinApi.get()?.trackEvent(properties = props.toPropertiesList(), eventType = eventName)
        }
    }

    /**
     * Keys with null values are left out of the properties list.
     */
    private fun Map<String, Any?>.toPropertiesList(): PropertiesList = PropertiesList(hashMapOf()).apply {
        forEach { (key, value) ->
            if (value != null) set(key, value)
        }
    }

    /**
     * An entry is dropped unless its key is a String and its value an Int. For example, {"A1" to
     * 2} with keyName "sku" gives [{sku=A1, quantity=2}].
     */
    private fun mapQuantities(value: Map<*, *>, keyName: String): List<Map<String, Any?>> {
        return value.mapNotNull {
            if (it.key !is String || it.value !is Int) return@mapNotNull null
            mapOf(keyName to it.key, "quantity" to it.value)
        }
    }

    private fun nameMapper(name: String): String {
        // This key is renamed "action", and valueMapper turns its value into "create" when it is
        // true. Any other value, including a non-Boolean, becomes "update".
        return if (name == "Cart Was Empty") {
            "action"
        } else {
            CustomEventsMapperUtil().getNormalizedString(name)
        }
    }

    private fun valueMapper(name: String, value: Any): Any {
        if (value is Map<*, *>) {
            return when (name) {
                "Product Quantities" -> mapQuantities(value, "product_id")
                "Variant Quantities" -> mapQuantities(value, "variant_id")
                "SKU Quantities" -> mapQuantities(value, "sku")
                else -> value
            }
        }

        if (name == "Cart Was Empty") {
            return (value as? Boolean).orFalse().let {
                if (it) "create" else "update"
            }
        }
        return value
    }

    private fun addParameters(event: AnalyticsEvents, parameters: Map<String, Any?>): Map<String, Any?> {
        val newParams = when (event) {
            AnalyticsEvents.LOGGED_IN,
            AnalyticsEvents.CREATE_ACCOUNT -> getDeviceProperties()
            else -> mapOf()
        }
        // With map plus, the device keys replace any caller parameters that have the same name.
        return parameters + newParams
    }

    private fun getDeviceProperties(): Map<String, Any?> {
        return mapOf(
            "Operating System" to "Android",
            "OS Version" to Build.VERSION.RELEASE,
            "Device" to Build.MANUFACTURER,
            "Device Model" to Build.MODEL
        )
    }
}
