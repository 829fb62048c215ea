/*
 * Sets Iterable up in two steps. persistIntegrationEnabled stores the enabled flag and API key
 * from the settings, and init starts the SDK from them and records the logged-in customer's email
 * in preferences. registerDeviceToken posts a push token to Iterable's REST API on the application
 * coroutine scope and marks success in preferences. logOut clears the SDK email and both of those
 * preferences.
 */
package co.belvirex.app.utils.iterable

import co.belvirex.app.di.app.IntegrationScope
import android.content.Context

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.iterable.IterableIntegration
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.iterable.iterableapi.IterableApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import javax.inject.Inject
import javax.inject.Named

/**
 * Reads the Iterable settings into preferences, starts Iterable for the logged-in customer's
 * email, and registers push tokens through Iterable's REST API.
 */
@IntegrationScope
class IterableIntegrationHelper @Inject constructor(
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    @Named("Application") private val applicationScope: CoroutineScope,
    private val context: Context,
    private val iterableApiService: IterableApiService,
    private val userRepository: UserRepositoryInterface,
    private val logHelper: LogHelperInterface
) : IterableIntegrationHelperInterface {

    /**
     * Not gated on init, so callers can get the SDK instance even while Iterable is disabled.
     */
    override fun getInstance(): IterableApi = IterableApi.getInstance()

    override fun init() {
        val apiKey = preferencesHelper.iterableApiKey
        if (!preferencesHelper.isIterableEnabled || apiKey.isNullOrEmpty()) {
            logHelper.logInfo(LogHelper.getTAG(this), "iterable is disabled")
            return
        }
        IterableApi.initialize(context.applicationContext, apiKey)
        // The email is stored so that registerDeviceToken can find a user without asking the user
        // repository.
        userRepository.getBelvirexCustomer()?.email?.let { email ->
            getInstance().setEmail(email)
            preferencesHelper.iterableEmail = email
        }
    }

    override fun persistIntegrationEnabled() {
        val integration = integrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<IterableIntegration>()
            .firstOrNull { it.enabled }

        preferencesHelper.isIterableEnabled = integration?.enabled.orFalse()
        preferencesHelper.iterableApiKey = integration?.apiKey
    }

    /**
     * Needs a user: without an email Iterable has no one to tie the token to.
     */
    override fun registerDeviceToken(token: String) {
        // Looks first for the email init stored, then for the current customer's email. When
        // neither exists, the method returns without sending anything.
        val email = preferencesHelper.iterableEmail ?: userRepository.getBelvirexCustomer()?.email ?: return
        // Builds a body such as
        // {"email":"…","device":{"token":"…","platform":"GCM","applicationName":"<package
        // name>"}}.
        val body = JSONObject()
            .put("email", email)
            .put(
                "device", JSONObject()
                    .put("token", token)
                    .put("platform", "GCM")
                    .put("applicationName", context.packageName)
            )
            .toString()
            .toRequestBody("application/json".toMediaType())

        // Runs on the application scope, so the request can outlive the screen or object that
        // called this method.
        applicationScope.launch {
            try {
                iterableApiService.registerDeviceToken(body)
                // Set only after the call returns without throwing.
                preferencesHelper.hasIterableDeviceToken = true
            } catch (e: Exception) {
                // A failure is only logged. hasIterableDeviceToken stays as it was, and nothing
                // retries the request.
                logHelper.logError(LogHelper.getTAG(this@IterableIntegrationHelper), e.message, e)
            }
        }
    }

    /**
     * Clears the SDK email first, then the stored email and the token flag, so a later
     * registerDeviceToken needs a new login before it sends anything.
     */
    override fun logOut() {
        getInstance().setEmail(null)
        preferencesHelper.iterableEmail = null
        preferencesHelper.hasIterableDeviceToken = false
    }
}
