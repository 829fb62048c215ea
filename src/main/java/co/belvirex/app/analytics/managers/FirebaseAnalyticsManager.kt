/*
 * Every event passes through eventName for its name and toBundle for its parameters, the way the
 * Facebook manager does. The keys are also rewritten to the characters Firebase accepts. The
 * FirebaseAnalytics instance is set only in setup, and every method uses a safe call on it, so
 * each call before setup does nothing. Consent covers both ad storage and analytics storage with
 * one flag.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import android.os.Bundle
import co.belvirex.app.analytics.enums.AnalyticsEvents
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events to Firebase Analytics: the ecommerce ones under Firebase's own names, the others
 * under their constant's name in lower case (Firebase takes letters, digits and underscores).
 */
class FirebaseAnalyticsManager : AnalyticsManagerInterface {

    /**
     * Null until setup; each method below skips its call while it is null.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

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
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty Shopify id becomes null, which clears the user id instead of setting an empty
        // one.
        firebaseAnalytics?.setUserId(shopifyUserId.ifEmpty { null })
    }

    override fun clearUserData() {
        firebaseAnalytics?.setUserId(null)
    }

    override fun setAdTrackingOptIn(isOptIn: Boolean) {
        // One flag drives both consent types: true grants both AD_STORAGE and ANALYTICS_STORAGE,
        // and false denies both.
        val status = if (isOptIn) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        firebaseAnalytics?.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to status,
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status
            )
        )
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        firebaseAnalytics?.logEvent(eventName(event), parameters.toBundle())
    }

    /**
     * Any event without a branch goes out under its constant's name in lower case, so a constant
     * FOO_BAR would be sent as foo_bar.
     */
    private fun eventName(event: AnalyticsEvents): String = when (event) {
        AnalyticsEvents.ADDED_TO_CART -> FirebaseAnalytics.Event.ADD_TO_CART
        AnalyticsEvents.REMOVE_FROM_CART -> FirebaseAnalytics.Event.REMOVE_FROM_CART
        AnalyticsEvents.PRODUCT_VIEWED -> FirebaseAnalytics.Event.VIEW_ITEM
        AnalyticsEvents.COLLECTION_VIEWED -> FirebaseAnalytics.Event.VIEW_ITEM_LIST
        AnalyticsEvents.PRODUCT_SEARCH -> FirebaseAnalytics.Event.SEARCH
        AnalyticsEvents.OPENED_CART -> FirebaseAnalytics.Event.VIEW_CART
        AnalyticsEvents.CHECKOUT_CREATED_V2 -> FirebaseAnalytics.Event.BEGIN_CHECKOUT
        AnalyticsEvents.ADDED_PAYMENT_INFO -> FirebaseAnalytics.Event.ADD_PAYMENT_INFO
        AnalyticsEvents.ADDED_SHIPPING_INFO -> FirebaseAnalytics.Event.ADD_SHIPPING_INFO
        AnalyticsEvents.PURCHASE_COMPLETED -> FirebaseAnalytics.Event.PURCHASE
        AnalyticsEvents.LOGGED_IN -> FirebaseAnalytics.Event.LOGIN
        AnalyticsEvents.CREATE_ACCOUNT -> FirebaseAnalytics.Event.SIGN_UP
        AnalyticsEvents.FAVORITED_ITEM -> FirebaseAnalytics.Event.ADD_TO_WISHLIST
        else -> event.name.lowercase()
    }

    /**
     * Whole numbers go in as longs, other numbers as doubles, everything else as its text; nulls
     * are left out.
     */
    private fun Map<String, Any?>.toBundle(): Bundle = Bundle().apply {
        forEach { (key, value) ->
            val name = key.replace(Regex("[^A-Za-z0-9_]"), "_")
            // Int is widened to long before the Number branch, so 3 is put as long 3. A Short or a
            // Float falls to Number and is put as a double. A null adds no key.
            when (value) {
                null -> Unit
                is Int -> putLong(name, value.toLong())
                is Long -> putLong(name, value)
                is Number -> putDouble(name, value.toDouble())
                else -> putString(name, value.toString())
            }
        }
    }
}
