// Stand-in for the Iterable SDK's push message handling, which no registry serves: takes the
// messages Iterable sent (those with its "itbl" data) and keeps them.
package com.iterable.iterableapi

import android.content.Context

import com.google.firebase.messaging.RemoteMessage

object IterableFirebaseMessagingService {

    val handledMessages = mutableListOf<RemoteMessage>()

    /** True when the message was Iterable's and is handled here. */
    @JvmStatic
    fun handleMessageReceived(context: Context, remoteMessage: RemoteMessage): Boolean {
        if (!remoteMessage.data.containsKey("itbl")) return false
        // Shows no notification here, unlike Iterable's SDK.
        handledMessages += remoteMessage
        return true
    }
}
