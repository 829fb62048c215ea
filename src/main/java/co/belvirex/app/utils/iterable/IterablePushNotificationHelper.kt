/*
 * Forwards Firebase push messages and new push tokens to Iterable, but only while the stored
 * preference says Iterable is enabled; otherwise each call returns without doing anything.
 * Messages go straight to Iterable's Firebase messaging service with the caller's context, and
 * tokens go through IterableIntegrationHelper.
 */
package co.belvirex.app.utils.iterable

import co.belvirex.app.di.app.IntegrationScope
import android.content.Context

import co.belvirex.app.utils.helpers.PreferencesHelperInterface

import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService

import javax.inject.Inject

/**
 * Passes push messages and tokens to Iterable while Iterable is enabled.
 */
@IntegrationScope
class IterablePushNotificationHelper @Inject constructor(
    private val iterableIntegrationHelper: IterableIntegrationHelper,
    @Suppress("unused") private val context: Context,
    private val preferencesHelper: PreferencesHelperInterface
) : IterablePushNotificationHelperInterface {

    override fun handleIterableNotification(context: Context, remoteMessage: RemoteMessage) {
        // The preference is read on every call, so switching Iterable off stops forwarding from
        // the next message on.
        if (!preferencesHelper.isIterableEnabled) return
        IterableFirebaseMessagingService.handleMessageReceived(context, remoteMessage)
    }

    override fun handleNewIterableDeviceToken(token: String) {
        if (!preferencesHelper.isIterableEnabled) return
        iterableIntegrationHelper.registerDeviceToken(token)
    }
}
