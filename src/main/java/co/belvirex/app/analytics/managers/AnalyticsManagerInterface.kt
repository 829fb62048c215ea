package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.UTMParams
import com.belvirex.tracker.events.NotificationType

// Base Interface
interface AnalyticsManagerInterface {
    /**
     * Every method except trackEvent has an empty default body, so an implementation overrides
     * only what its backend supports and silently ignores the rest.
     */
    fun setup(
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
        onSessionIdChanged: ((String) -> Unit)? = null
    ) {
    }

    /**
     * Setup user data using this method immediately after user login is detected.
     *
     * @param userEmail The email address of the user
     * @param firstName The first name of the user
     * @param lastName The last name of the user
     * @param shopifyUserId The Shopify customer ID of the user
     */
    fun setupLoggedInUser(userEmail: String = "", firstName: String = "", lastName: String = "", shopifyUserId: String = "") {}

    /**
     * Counterpart to setupLoggedInUser; implementations should undo whatever user identity that
     * call attached.
     */
    fun clearUserData() {}

    // Tracking

    /**
     * Track an event with optional parameters
     * @param event The AnalyticsEvents enum event to track
     * @param parameters Optional parameters to attach to the event
     */
    fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any> = mapOf())

    // Push

    fun setNewPushToken(pushToken: String) {}
    fun subscribeToBackInStock(variantId: String) {}

    fun setNotificationData(
        id: String?,
        notificationType: NotificationType,
        externalNotificationId: String?,
        notificationSegmentId: String?
    ) {
    }

    // Other

    fun setShopCurrency(currencyCode: String) {}
    /**
     * Called after setup; managers that ignore it keep their defaults untouched.
     */
    fun setUTMParams(utmParams: UTMParams) {}
    fun updateAppLaunchSource(appLauncherSource: String?) {}
    fun setAdTrackingOptIn(isOptIn: Boolean) {}
    /**
     * Kept apart from setup's isOptedOutOfTracking so the choice can change at runtime without
     * calling setup again.
     */
    fun setIsOptedOutOfTracking(isOptedOut: Boolean) {}
    fun setActiveFeatureExperiments(activeFeatureExperiments: String) {}
}
