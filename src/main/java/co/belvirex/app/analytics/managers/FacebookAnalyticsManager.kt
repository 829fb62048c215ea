/*
 * Every event passes through eventName for its name and toBundle for its parameters before it
 * reaches the logger. The logger exists only after setup has run, so trackEvent does nothing
 * before then. The user id calls go to AppEventsLogger's static methods, so they work with or
 * without setup.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import android.os.Bundle
import co.belvirex.app.analytics.enums.AnalyticsEvents
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/**
 * Sends events to Facebook's app events: the standard ones under Facebook's names, the others
 * under their title.
 */
class FacebookAnalyticsManager : AnalyticsManagerInterface {

    /**
     * Null until setup runs; the safe call in trackEvent skips sending while it is null.
     */
    private var logger: AppEventsLogger? = null

    override fun setup(
        context: Context,
        appId: String,
        appLaunchSource: String?,
        belvirexDeveloperVersion: String,
        gitCommitHash: String,
        pushNotificationPermissions: Boolean?,
        pushNotificationsEnabled: Boolean,
        registrationToken: String?,
        segmentId: String?,
        optedOut: Boolean,
        isRelease: Boolean,
        sessionIdListener: ((String) -> Unit)?
    ) {
        // Of all the setup arguments, only the context is used here.
        logger = AppEventsLogger.newLogger(context.applicationContext)
    }

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty Shopify id becomes null, so a guest gets no user id rather than an empty one.
        AppEventsLogger.setUserID(shopifyUserId.ifEmpty { null })
    }

    override fun clearUserData() {
        AppEventsLogger.clearUserID()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        logger?.logEvent(eventName(event), parameters.toBundle())
    }

    /**
     * For example, ADDED_TO_CART goes out under Facebook's added-to-cart name, while
     * REMOVE_FROM_CART has no branch and goes out under its title.
     */
    private fun eventName(event: AnalyticsEvents): String = when (event) {
        AnalyticsEvents.ADDED_TO_CART -> AppEventsConstants.EVENT_NAME_ADDED_TO_CART
        AnalyticsEvents.PRODUCT_VIEWED -> AppEventsConstants.EVENT_NAME_VIEWED_CONTENT
        AnalyticsEvents.PRODUCT_SEARCH -> AppEventsConstants.EVENT_NAME_SEARCHED
        AnalyticsEvents.CHECKOUT_CREATED_V2 -> AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT
        AnalyticsEvents.ADDED_PAYMENT_INFO -> AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO
        AnalyticsEvents.PURCHASE_COMPLETED -> AppEventsConstants.EVENT_NAME_PURCHASED
        AnalyticsEvents.CREATE_ACCOUNT -> AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION
        AnalyticsEvents.FAVORITED_ITEM -> AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST
        else -> event.title
    }

    /** Numbers go in as they are, other values as their text; nulls are left out. */
    private fun Map<String, Any?>.toBundle(): Bundle = Bundle().apply {
        // Int is checked before Number, so whole ints stay integers: 3 is put as int 3, 2.5f as
        // double 2.5, a Long 7 as double 7.0 and true as the text "true".
        forEach { (key, value) ->
            when (value) {
                // A null value adds no key at all.
                null -> Unit
                is Int -> putInt(key, value)
                is Number -> putDouble(key, value.toDouble())
                else -> putString(key, value.toString())
            }
        }
    }
}
