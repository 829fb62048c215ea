/*
 * Forwards a small set of app analytics events to the AppsFlyer SDK, and drops every other event.
 * The interface's event methods arrive in trackEvent, which removes null attribute values and
 * picks an AppsFlyer event name for each supported entry. It then passes the attributes through
 * AppsFlyerPropertyProvider to build the event values and sends them through logEvent. setup must
 * run before any supported event is tracked, because logEvent reads the Context that setup stores.
 * Login and logout attach or detach the Shopify customer ID only when the constructor flag allows
 * it.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.propertyproviders.AppsFlyerPropertyProvider
import com.appsflyer.AppsFlyerLib

/**
 * setCustomerUID decides whether the Shopify customer ID is sent to AppsFlyer as the customer user
 * ID on login and cleared on logout.
 */
class AppsFlyerEventManager(
    private val setCustomerUID: Boolean,
) : AnalyticsManagerInterface {

    /**
     * This is set only by setup. Reading it before then throws
     * UninitializedPropertyAccessException, which affects every supported event.
     */
    private lateinit var context: Context

    /**
     * The SDK instance is obtained once, at construction.
     */
    private val appsFlyerInstance: AppsFlyerLib = AppsFlyerLib.getInstance()

    /**
     * The provider is created on the first supported event that needs value mapping. trackLoggedIn
     * never creates it.
     */
    private val propertyProvider: AppsFlyerPropertyProvider by lazy { AppsFlyerPropertyProvider() }

    /**
     * Of all the setup arguments, only the Context is used. Push, opt-out, build and session
     * values are ignored by this manager.
     */
    override fun setup(
        context: Context,
        appId: String,
        appLauncherSource: String?,
        externalBuild: String,
        gitCommitHash: String,
        prevPushEnabled: Boolean?,
        isPushEnabled: Boolean,
        pushToken: String?,
        segmentId: String?,
        isOptedOutOfTracking: Boolean,
        isProd: Boolean,
        onSessionIdChanged: ((String) -> Unit)?
    ) {
        // Storing the application context keeps a short-lived component, such as an Activity, from
        // being retained for as long as this manager lives.
        this.context = context.applicationContext
    }

    override fun setupLoggedInUser(
        userEmail: String,
        firstName: String,
        lastName: String,
        shopifyUserId: String,
    ) {
        // When the flag is off, login leaves AppsFlyer's user ID unchanged. The ID is passed as
        // given, including the interface's empty-string default.
        if (setCustomerUID) {
            appsFlyerInstance.setCustomerUserId(shopifyUserId)
        }
    }

    override fun clearUserData() {
        if (setCustomerUID) {
            // Passing null removes the previously set customer user ID.
            appsFlyerInstance.setCustomerUserId(null)
        }
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        // Null values are dropped so the map fits Map<String, Any>, which makes the cast hold. For
        // example, {"a" to 1, "b" to null} becomes {"a" to 1}.
        @Suppress("UNCHECKED_CAST")
        val parameters = parameters.filterValues { it != null } as Map<String, Any>
        // Only the listed entries reach AppsFlyer. For example, checkoutCreated sends
        // CHECKOUT_CREATED, which falls to else and is dropped, while checkoutCreatedV2 becomes
        // af_initiated_checkout.
        when (event) {
            AnalyticsEvents.CREATE_ACCOUNT -> trackAccountCreated(parameters)
            AnalyticsEvents.LOGGED_IN -> trackLoggedIn()
            AnalyticsEvents.PRODUCT_SEARCH -> trackProductSearched(parameters)
            AnalyticsEvents.PRODUCT_VIEWED -> trackProductViewed(parameters)
            AnalyticsEvents.COLLECTION_VIEWED -> trackCollectionViewed(parameters)
            AnalyticsEvents.DISCOUNT_APPLIED -> trackDiscountApplied(parameters)
            AnalyticsEvents.ADDED_TO_CART -> trackAddedToCart(parameters)
            AnalyticsEvents.CHECKOUT_CREATED_V2 -> trackCheckoutCreated(parameters)
            AnalyticsEvents.PURCHASE_COMPLETED -> trackPurchaseCompleted(parameters)
            AnalyticsEvents.FIRST_PURCHASE -> trackFirstPurchase(parameters)
            AnalyticsEvents.REMOVE_FROM_CART -> trackRemovedFromCart(parameters)
            else -> { /* not supported */
            }
        }
    }

    private fun trackAccountCreated(parameters: Map<String, Any>) {
        logEvent(
            "af_complete_registration",
            propertyProvider.buildAccountCreatedParams(parameters)
        )
    }

    /**
     * Login sends no event values, so any parameters given with LOGGED_IN are discarded.
     */
    private fun trackLoggedIn() {
        logEvent("af_login", null)
    }

    private fun trackProductSearched(parameters: Map<String, Any>) {
        logEvent("af_search", propertyProvider.buildProductSearchedParams(parameters))
    }

    private fun trackProductViewed(parameters: Map<String, Any>) {
        logEvent("af_content_view", propertyProvider.buildProductViewedParams(parameters))
    }

    private fun trackCollectionViewed(parameters: Map<String, Any>) {
        logEvent("af_list_view", propertyProvider.buildCollectionViewedParams(parameters))
    }

    private fun trackDiscountApplied(parameters: Map<String, Any>) {
        logEvent("af_coupon_code", propertyProvider.buildDiscountAppliedParams(parameters))
    }

    private fun trackAddedToCart(parameters: Map<String, Any>) {
        logEvent("af_add_to_cart", propertyProvider.buildAddedToCartParams(parameters))
    }

    private fun trackCheckoutCreated(parameters: Map<String, Any>) {
        logEvent("af_initiated_checkout", propertyProvider.buildCheckoutCreatedParams(parameters))
    }

    private fun trackPurchaseCompleted(parameters: Map<String, Any>) {
        logEvent("af_purchase", propertyProvider.buildPurchaseCompletedParams(parameters))
    }

    /**
     * A first purchase reuses the purchase value mapping but is sent under a custom event name, so
     * it appears separately from af_purchase.
     */
    private fun trackFirstPurchase(parameters: Map<String, Any>) {
        logEvent(CUSTOM_EVENT_FIRST_PURCHASE, propertyProvider.buildPurchaseCompletedParams(parameters))
    }

    private fun trackRemovedFromCart(parameters: Map<String, Any>) {
        logEvent(CUSTOM_EVENT_REMOVE_FROM_CART, propertyProvider.buildRemovedFromCartParams(parameters))
    }

    /**
     * Every supported event goes through here with the stored application context. A null map
     * means the event is sent without values.
     */
    private fun logEvent(eventName: String, eventValue: Map<String, Any>?) {
        appsFlyerInstance.logEvent(context, eventName, eventValue)
    }

    /**
     * These are the custom event names used where the events are not sent under an af_ name.
     */
    companion object {
        private const val CUSTOM_EVENT_FIRST_PURCHASE = "first_purchase"
        private const val CUSTOM_EVENT_REMOVE_FROM_CART = "remove_from_cart"
    }

}
