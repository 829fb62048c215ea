/*
 * Profile, event and push token calls go to the Klaviyo instance from the integration helper, and
 * each does nothing while that instance is null. A back in stock subscription works differently.
 * It builds a JSON:API body by hand and posts it through the Retrofit service without waiting for
 * the answer. It only goes ahead when the Klaviyo preference is on and the stored customer has an
 * email.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.utils.apiservices.KlaviyoService
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import com.klaviyo.analytics.Klaviyo

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import javax.inject.Inject

/**
 * Sends events to Klaviyo under their title once Klaviyo has started, keeps its profile in step
 * with the logged-in user, and subscribes the user to back in stock notices through Klaviyo's
 * REST API.
 */
class KlaviyoAnalyticsManager @Inject constructor(
    @Suppress("unused") private val buildConfigUtil: BuildConfigUtil,
    private val klaviyoIntegrationHelper: KlaviyoIntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    private val userRepository: UserRepositoryInterface,
    private val klaviyoService: KlaviyoService
) : AnalyticsManagerInterface {

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // Each empty string is passed to the profile as null rather than as a blank value; e.g. a
        // user with no Shopify id gets externalId null.
        klaviyoIntegrationHelper.getInstance()?.setProfile(
            Klaviyo.Profile(
                email = userEmail.ifEmpty { null },
                externalId = shopifyUserId.ifEmpty { null },
                firstName = firstName.ifEmpty { null },
                lastName = lastName.ifEmpty { null }
            )
        )
    }

    override fun clearUserData() {
        klaviyoIntegrationHelper.getInstance()?.resetProfile()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        // Parameters are turned into strings by asMapOfStrings before they reach Klaviyo, and the
        // event is named by its title.
        klaviyoIntegrationHelper.getInstance()?.createEvent(event.title, parameters.asMapOfStrings())
    }

    override fun setNewPushToken(pushToken: String) {
        klaviyoIntegrationHelper.getInstance()?.setPushToken(pushToken)
    }

    /**
     * Only a logged-in user with an email can be told; the variant is the Shopify catalog's.
     */
    override fun subscribeToBackInStock(variantId: String) {
        if (!preferencesHelper.isKlaviyoEnabled) return
        // No stored customer, or one without an email, ends the call before any request is built.
        val email = userRepository.getBelvirexCustomer()?.email ?: return

        val profile = JSONObject()
            .put("type", "profile")
            .put("attributes", JSONObject().put("email", email))
        val variant = JSONObject()
            .put("type", "catalog-variant")
            .put("id", "\$shopify:::\$default:::${variantId.substringAfterLast('/')}")
        // The profile nests under attributes and the variant under relationships, each wrapped in
        // its own data key.
        val body = JSONObject().put(
            "data", JSONObject()
                .put("type", "back-in-stock-subscription")
                .put(
                    "attributes", JSONObject()
                        .put("channels", JSONArray().put("EMAIL"))
                        .put("profile", JSONObject().put("data", profile))
                )
                .put("relationships", JSONObject().put("variant", JSONObject().put("data", variant)))
        )

        // enqueue runs the request off the calling thread, so this method returns before the
        // subscription is made.
        klaviyoService.subscribeToBackInStock(body.toString().toRequestBody(JSON_API))
            .enqueue(object : Callback<ResponseBody> {
                // Both outcomes are dropped, so the caller never learns whether the subscription
                // was made.
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = Unit
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) = Unit
            })
    }

    private companion object {
        /**
         * The request body is sent with the JSON:API media type rather than plain
         * application/json.
         */
        val JSON_API = "application/vnd.api+json".toMediaType()
    }
}
