package co.belvirex.app.utils.extensions

import android.content.Context

import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands a push message to Braze, which shows it only when the message is Braze's own.
 */
fun Braze.onMessageReceived(context: Context, remoteMessage: RemoteMessage) =
    BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage)
