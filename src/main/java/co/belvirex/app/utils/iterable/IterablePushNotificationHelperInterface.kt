package co.belvirex.app.utils.iterable

import android.content.Context

import com.google.firebase.messaging.RemoteMessage

/**
 * Both calls do nothing while Iterable is disabled in preferences.
 */
interface IterablePushNotificationHelperInterface {
    /**
     * Lets Iterable handle its own push messages.
     */
    fun handleIterableNotification(context: Context, remoteMessage: RemoteMessage)

    /**
     * Hands a new push token on to Iterable.
     */
    fun handleNewIterableDeviceToken(token: String)
}
