/*
 * The tracker is built lazily from BelvirexBaseApplication.instance on its first use, so that use
 * must come after the application's onCreate has set the instance. Every event goes out with the
 * same category, with the event's title as the action.
 */
package co.belvirex.app.analytics.managers

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

/**
 * Sends events to the Google Analytics property [trackingId] as ecommerce events named by their
 * title, with the attributes as fields, and ties them to the logged-in customer.
 */
class GoogleAnalyticsEcommerceManager(
    private val trackingId: String
) : AnalyticsManagerInterface {

    private val tracker: Tracker by lazy {
        GoogleAnalytics.getInstance(BelvirexBaseApplication.instance).newTracker(trackingId)
    }

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty Shopify id sets the field to null, which leaves the hits without a user id.
        tracker.set(USER_ID, shopifyUserId.ifEmpty { null })
    }

    override fun clearUserData() {
        tracker.set(USER_ID, null)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        val builder = HitBuilders.EventBuilder()
            .setCategory(CATEGORY)
            .setAction(event.title)
        // The values are first turned to text, with nulls dropped, and each key is then set as a
        // raw hit field under its own name.
        parameters.asMapOfStrings().forEach { (key, value) -> builder.set(key, value) }
        tracker.send(builder.build())
    }

    private companion object {
        const val CATEGORY = "Ecommerce"
        /**
         * The &-prefixed field name of the user id in Google Analytics hits.
         */
        const val USER_ID = "&uid"
    }
}
