// Stand-in for the Cordial SDK's carousel notifications, which no registry serves: shows the
// first image of the carousel with the message's title and body.
package com.cordial.feature.notification.carousel

import android.content.Context
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

class Carousel(private val builder: NotificationCompat.Builder) {

    fun addCarouselToNotification(context: Context, message: RemoteMessage, bitmap: Bitmap, notificationId: Int) {
        builder.setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
    }
}
