/*
 * Sets up the Braze SDK from preferences, routes opened push notifications to the main activity,
 * and resolves a user's Braze external id through a REST export call. persistIntegrationEnabled
 * writes the first enabled Braze integration's key and endpoint into preferences, and init reads
 * them back. init then configures Braze, registers lifecycle callbacks, marks the helper
 * initialized and subscribes to push events. getInstance, changeUser and the export lookup touch
 * Braze only once initialized is set.
 */
package co.belvirex.app.utils.helpers.braze

import co.belvirex.app.di.app.IntegrationScope
import android.app.Application
import android.net.Uri
import androidx.core.net.toUri
import co.belvirex.app.R
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.braze.BrazeIntegration
import co.belvirex.app.utils.apiservices.BrazeApiService
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.navigation.MainNavigator
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.BrazePushEventType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@IntegrationScope
class BrazeIntegrationHelper @Inject constructor(
    var application: Application,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    private val retrofitHelper: RetrofitHelper,
    private val logger: LogHelperInterface = LogHelper
) : BrazeIntegrationHelperInterface {

    /**
     * Set only after Braze.configure returns and never cleared. getInstance returns null before
     * then.
     */
    private var initialized = false

    override fun getInstance(): Braze? = if (initialized) Braze.getInstance(application) else null

    override fun init() {
        val brazeApiKey = preferencesHelper.brazeApiKey
        val brazeEnabled = preferencesHelper.isBrazeEnabled
        val brazeDomain = preferencesHelper.brazeDomain
        // A blank key or domain, or the flag being off, leaves Braze unconfigured and getInstance
        // null.
        if (brazeApiKey.isNullOrBlank() || !brazeEnabled || brazeDomain.isNullOrBlank()) return

        // Braze does not open push deep links itself; the subscription set up after configuration
        // handles them. The small icon is passed by resource entry name rather than by id.
        @Suppress("DEPRECATION")
        val brazeConfig = BrazeConfig.Builder()
            .setApiKey(brazeApiKey)
            .setCustomEndpoint(brazeDomain)
            .setSmallNotificationIcon(application.resources.getResourceEntryName(R.drawable.ic_belvirex_notification))
            .setHandlePushDeepLinksAutomatically(false)
            .setGreatNetworkDataFlushInterval(10)
            .setPushHtmlRenderingEnabled(true)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .build()
        Braze.configure(application, brazeConfig)

        application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        // Must be set before setCustomDeepLinkHandler, which dereferences getInstance() with !!
        // and would throw while initialized is still false.
        initialized = true

        setCustomDeepLinkHandler()
    }

    private fun setCustomDeepLinkHandler() {
        getInstance()!!.subscribeToPushNotificationEvents {
            val notificationPayload = it.notificationPayload

            // Only opened notifications are acted on; every other push event type is ignored.
            when (it.eventType) {
                BrazePushEventType.NOTIFICATION_OPENED -> {
                    // A payload without a deep link passes null through to the navigator.
                    val deepLink = notificationPayload.deeplink?.toUri()
                    val extras = notificationPayload.brazeExtras

                    val trackingMetadata = HashMap<String, String>()

                    // Every Braze extra with a string value is copied as tracking metadata.
                    extras.keySet().forEach { key ->
                        val value = extras.getString(key) ?: return@forEach
                        trackingMetadata[key] = value
                    }

                    openMainActivityWithDeepLink(deepLink, trackingMetadata)
                }

                else -> {}
            }
        }
    }


    /**
     * Uses the application context because no activity is at hand when a push is opened.
     */
    private fun openMainActivityWithDeepLink(deepLink: Uri?, trackingParams: HashMap<String, String>) {
        MainNavigator.openMainActivity(application.applicationContext, trackingParams, deepLink)
    }

    /**
     * Does nothing while Braze is not initialized.
     */
    override fun changeUser(externalId: String) {
        getInstance()?.changeUser(externalId)
    }

    override fun persistIntegrationEnabled() {
        val integrations =
            integrationHelper.getIntegrationsFromSettings().filterIsInstance<BrazeIntegration>()
        // With no enabled Braze integration, the flag is reset to false and the stored key and
        // domain become null.
        val integration = integrations.firstOrNull { it.enabled }

        preferencesHelper.isBrazeEnabled = integration?.enabled.orFalse()
        preferencesHelper.brazeApiKey = integration?.androidApiKey
        preferencesHelper.brazeDomain = integration?.endpoint
    }

    /**
     * Returns at once. The lookup runs in the background and, if it finds an id, switches the
     * Braze user to it and stores it. Failures are only logged.
     */
    override fun getBrazeExternalIdAndPersist(userEmail: String) {
        // JSONObject.quote escapes the email and wraps it in quotes, so a character such as a
        // double quote cannot break the request body.
        val exportJson = """
                {
                  "email_address": ${JSONObject.quote(userEmail)},
                  "fields_to_export": ["external_id"]
                }
        """.trimIndent()

        val requestBody =
            exportJson.toRequestBody("application/json".toMediaTypeOrNull())

        // A new scope on the IO dispatcher that is tied to no lifecycle, so the request keeps
        // running after the caller is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response =
                    getBrazeApiService().exportUserIds(requestBody)
                val rawJson = response.string()

                val externalId =
                    extractFirstExternalId(rawJson)

                // A null or empty id leaves both the current Braze user and the stored id
                // unchanged.
                if (!externalId.isNullOrEmpty()) {
                    getInstance()?.changeUser(externalId)

                    preferencesHelper.brazeCustomExternalId = externalId
                }
            } catch (e: Exception) {
                logger.logError(with(LogHelper) { this@launch.TAG }, e.message, e)
            }
        }
    }

    /**
     * Scans "users" in order and returns the first external_id present. For example, [{},
     * {external_id: "a"}, {external_id: "b"}] yields "a". getJSONArray throws if "users" is
     * absent, and the caller's catch handles that.
     */
    private fun extractFirstExternalId(response: String): String? {
        val json =
            JSONObject(response)
        val usersArray = json.getJSONArray("users")

        for (i in 0 until usersArray.length()) {
            val user =
                usersArray.getJSONObject(i)
            if (user.has("external_id")) {
                return user.getString("external_id")
            }
        }

        return null // No external_id found
    }

    /**
     * Builds a fresh REST client on each call from the first enabled Braze integration in
     * settings, not from preferences.
     */
    private fun getBrazeApiService(): BrazeApiService {
        val integration =
            integrationHelper.getIntegrationsFromSettings().filterIsInstance<BrazeIntegration>()
                .firstOrNull { it.enabled }

        val restApiKey = integration?.restApiKey ?: ""
        val endpoint = integration?.endpoint ?: ""
        val updatedBrazeDomain = endpoint.replace("sdk", "https://rest")

        // The REST key is sent in the Authorization header as a Bearer token.
        return retrofitHelper.createClient(
            updatedBrazeDomain,
            listOf(Pair(API_KEY_HEADER, "Bearer $restApiKey"))
        ).create(BrazeApiService::class.java)
    }

    companion object {
        const val API_KEY_HEADER = "Authorization"
    }
}
