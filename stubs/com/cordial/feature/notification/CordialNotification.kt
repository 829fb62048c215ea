// Stand-in for the Cordial SDK's push notification parts, which no registry serves: fills a
// notification from the message's data and makes its tap and dismiss intents.
package com.cordial.feature.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

class CordialNotification {

    fun getNotificationIcon(context: Context): Int =
        context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info

    fun buildSimpleNotification(builder: NotificationCompat.Builder, message: RemoteMessage, bitmap: Bitmap) {
        builder.setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .setLargeIcon(bitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
    }

    fun setNotificationSound(context: Context, message: RemoteMessage, builder: NotificationCompat.Builder) {
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    }
}

object CordialNotificationPendingIntent {
    const val ACTION_DISMISSED = "com.cordial.NOTIFICATION_DISMISSED"

    /** Opens the app's launcher activity with the message's data as extras. */
    fun createOnClickedIntent(context: Context, message: RemoteMessage, notificationId: Int): PendingIntent {
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .putExtras(message.toIntent())
        return PendingIntent.getActivity(context, notificationId, intent, FLAGS)
    }

    fun createOnDismissedIntent(context: Context, message: RemoteMessage, notificationId: Int): PendingIntent {
        val intent = Intent(ACTION_DISMISSED).setPackage(context.packageName).putExtras(message.toIntent())
        return PendingIntent.getBroadcast(context, notificationId, intent, FLAGS)
    }

    private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
