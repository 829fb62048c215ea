/*
 * Parses the integrations JSON array into typed Integration objects and caches the list for the
 * process. Each entry's "name" picks its subclass from integrationClasses, falling back to the
 * base Integration. getIntegrationsFromSettings parses the bundled settings string on first use.
 * load replaces the cache with any JSON it is given, and both lookups read whatever was cached
 * last.
 */
package co.belvirex.app.models.settings.integrations

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R
import co.belvirex.app.models.settings.integrations.appsflyer.AppsFlyerIntegration
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountIntegration
import co.belvirex.app.models.settings.integrations.beyond.BeyondSearchIntegration
import co.belvirex.app.models.settings.integrations.bloomreach.BloomreachIntegration
import co.belvirex.app.models.settings.integrations.braze.BrazeIntegration
import co.belvirex.app.models.settings.integrations.cordial.CordialIntegration
import co.belvirex.app.models.settings.integrations.heap.HeapIntegration
import co.belvirex.app.models.settings.integrations.iterable.IterableIntegration
import co.belvirex.app.models.settings.integrations.klaviyo.KlaviyoIntegration
import co.belvirex.app.models.settings.integrations.ometria.OmetriaIntegration
import co.belvirex.app.models.settings.integrations.radar.RadarIntegration
import co.belvirex.app.models.settings.integrations.search.nosto.NostoSearchIntegration
import co.belvirex.commondomain.integrations.Integration
import co.belvirex.commondomain.integrations.IntegrationValues

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The integrations of the app's settings (the JSON array in R.string.settings_integrations), each
 * read as the class of its name.
 */
object IntegrationHelper {

    /**
     * Keys are the IntegrationValues strings. A name missing here still parses, but only as the
     * base Integration, so type checks for a subclass will not match it.
     */
    private val integrationClasses: Map<String, Class<out Integration>> = mapOf(
        IntegrationValues.APPSFLYER.value to AppsFlyerIntegration::class.java,
        IntegrationValues.BLOOMREACH.value to BloomreachIntegration::class.java,
        IntegrationValues.BRAZE.value to BrazeIntegration::class.java,
        IntegrationValues.CORDIAL.value to CordialIntegration::class.java,
        IntegrationValues.HEAP.value to HeapIntegration::class.java,
        IntegrationValues.ITERABLE.value to IterableIntegration::class.java,
        IntegrationValues.KLAVIYO.value to KlaviyoIntegration::class.java,
        IntegrationValues.OMETRIA.value to OmetriaIntegration::class.java,
        IntegrationValues.RADAR.value to RadarIntegration::class.java,
        IntegrationValues.NOSTO_SEARCH.value to NostoSearchIntegration::class.java,
        IntegrationValues.BEYOND_SEARCH.value to BeyondSearchIntegration::class.java,
        IntegrationValues.NEW_CUSTOMER_ACCOUNT.value to NewCustomerAccountIntegration::class.java
    )

    private val gson = Gson()

    /**
     * Volatile so that a list stored by load on one thread is visible to readers on others. Two
     * threads reading before anything is cached may both parse, and the last write wins.
     */
    @Volatile
    private var integrations: List<Integration>? = null

    fun getIntegrationsFromSettings(): List<Integration> =
        integrations ?: load(BelvirexBaseApplication.instance.getString(R.string.settings_integrations))

    /**
     * Replaces the integrations with those of [settingsJson].
     */
    fun load(settingsJson: String): List<Integration> {
        // If Gson yields null, an empty array takes its place, so the cached result is an empty
        // list.
        val entries = gson.fromJson(settingsJson, JsonArray::class.java) ?: JsonArray()
        // Elements that are not objects are dropped. For example, an array of two objects and a
        // number yields two integrations.
        return entries.filterIsInstance<JsonObject>().map { entry ->
            val name = entry.get("name")?.asString
            // A missing or unmapped name deserialises the entry as Integration itself.
            gson.fromJson(entry, integrationClasses[name] ?: Integration::class.java)
        }.also { integrations = it }
    }

    /**
     * With duplicate names this returns the first entry, enabled or not, while
     * getIntegrationIfEnabled skips disabled entries and may return a later one.
     */
    fun getIntegration(integrationValue: IntegrationValues): Integration? =
        getIntegrationsFromSettings().firstOrNull { it.name == integrationValue.value }

    fun getIntegrationIfEnabled(integrationValue: IntegrationValues): Integration? =
        getIntegrationsFromSettings().firstOrNull { it.name == integrationValue.value && it.enabled }
}
