/*
 * Receives Firebase Cloud Messaging callbacks and passes each one on to the marketing integrations
 * the app sets up. An incoming message may first go through the Iterable-to-AppsFlyer deep link
 * step. It then goes to the integration helpers taken from the application's integration
 * component, and last to the custom push handler, whose result is saved in preferences. A new
 * token is saved to preferences and then given to the integrations and to analytics. Most helper
 * calls use safe calls, so a helper that resolves to null is skipped.
 */
package co.belvirex.app.utils.services

import android.app.NotificationManager

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.customnotification.CustomPushNotificationHelper
import co.belvirex.app.utils.extensions.onMessageReceived
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelper

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService
import com.klaviyo.pushFcm.KlaviyoNotification
import com.klaviyo.pushFcm.KlaviyoRemoteMessage

/**
 * Firebase Cloud Messaging Service class
 */
class MessagingService : FirebaseMessagingService() {

    /**
     * Looked up lazily on first use; within this class only the Bloomreach handling needs it.
     */
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The superclass handling runs first, then every message is offered to all the integration
        // handlers below.
        handleIntegrationMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Kept for the next launch, which hands it to the integrations as they start.
        PreferencesHelper.instance.registrationToken = token
        setPushTokens(token)
    }

    /**
     * Handles the message received for all of the integrations.
     *
     * @param remoteMessage The remote message.
     */
    private fun handleIntegrationMessageReceived(remoteMessage: RemoteMessage) {
        // Only use this if both Iterable and AppsFlyer are enabled
        val isAppsFlyerEnabled = BuildConfigUtil().isAppsFlyerEnabled()
        val isIterableEnabled = BuildConfigUtil().isIterableEnabled()

        // When both are enabled, the message passes through Iterable's own handler here as well as
        // through the Iterable push helper below.
        if(isAppsFlyerEnabled && isIterableEnabled) {
            setupIterableDeepLinkForAppsFlyer(remoteMessage)
        }
        BelvirexBaseApplication.instance.integrationComponent.iterablePushNotificationHelper?.handleIterableNotification(this, remoteMessage)

        // Klaviyo's own check picks out Klaviyo messages, which are shown directly; other messages
        // skip this step.
        if (KlaviyoRemoteMessage.isKlaviyoNotification(remoteMessage)) {
            KlaviyoNotification(remoteMessage).displayNotification(this)
        }

        // The remaining helpers see every message; a null from getInstance() skips that
        // integration.
        BelvirexBaseApplication.instance.integrationComponent.cordialIntegrationHelper.getInstance()?.onMessageReceived(this,remoteMessage)

        BelvirexBaseApplication.instance.integrationComponent.ometriaIntegrationHelper.getInstance()?.onMessageReceived(remoteMessage)

        BelvirexBaseApplication.instance.integrationComponent.brazeIntegrationHelper.getInstance()?.onMessageReceived(this, remoteMessage)

        // Bloomreach takes only the message's data map plus the notification manager, not the
        // whole message.
        BelvirexBaseApplication.instance.integrationComponent.bloomreachIntegrationHelper.getInstance()?.handleRemoteMessage(this, remoteMessage.data, notificationManager)

        // Runs last; the launch flag is overwritten with the helper's result on every message, so
        // it is set to false as well as to true.
        PreferencesHelper.instance.isLaunchedFromPushNotification = CustomPushNotificationHelper.getInstance().handleNotification(remoteMessage)
    }

    /**
     * Sets the push tokens for all of the integrations.
     *
     * @param token The new push token.
     */
    private fun setPushTokens(token: String) {

        // The Iterable push helper is itself nullable, while most others are reached through
        // getInstance(); Cordial's setPushToken is called on the helper directly, without a null
        // check.
        BelvirexBaseApplication.instance.integrationComponent.iterablePushNotificationHelper?.handleNewIterableDeviceToken(token)

        BelvirexBaseApplication.instance.integrationComponent.klaviyoIntegrationHelper.getInstance()?.setPushToken(token)

        BelvirexBaseApplication.instance.integrationComponent.cordialIntegrationHelper.setPushToken(token)

        BelvirexBaseApplication.instance.integrationComponent.ometriaIntegrationHelper.getInstance()?.onNewToken(token)

        BelvirexBaseApplication.instance.integrationComponent.brazeIntegrationHelper.getInstance()?.registeredPushToken = token

        BelvirexBaseApplication.instance.integrationComponent.bloomreachIntegrationHelper.getInstance()?.handleNewToken(this, token)

        // Analytics receives the token after all the integrations.
        AnalyticsHelper.newInstance().setNewPushToken(token)
    }

    /**
     * Setup Iterable deep link for AppsFlyer.
     *
     * @param remoteMessage The remote message.
     */
    private fun setupIterableDeepLinkForAppsFlyer(remoteMessage: RemoteMessage) {
        // A true result marks a message Iterable handled; only then is its "uri" value registered
        // with AppsFlyer, and that value is null if the key is missing.
        if (IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)) {
            // Notify AppsFlyer to recognize an Iterable deep link
            AppsFlyerLib.getInstance().addPushNotificationDeepLinkPath(remoteMessage.data["uri"])
        }
    }
}
