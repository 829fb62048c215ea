// Stand-in for the Klaviyo SDK's push messages (its FCM module), which no registry serves: tells
// Klaviyo's messages apart and shows them as notifications.
package com.klaviyo.pushFcm

import android.content.Context

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.RemoteMessage

object KlaviyoRemoteMessage {
    /** Klaviyo marks its messages with the "_k" data key. */
    const val KLAVIYO_KEY = "_k"

    fun isKlaviyoNotification(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey(KLAVIYO_KEY)
}

class KlaviyoNotification(private val remoteMessage: RemoteMessage) {

    fun displayNotification(context: Context): Boolean {
        val data = remoteMessage.data
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(CHANNEL_ID)
                .build()
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .build()
        return try {
            manager.notify(data[KlaviyoRemoteMessage.KLAVIYO_KEY].hashCode(), notification)
            true
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        const val CHANNEL_ID = "klaviyo"
    }
}
