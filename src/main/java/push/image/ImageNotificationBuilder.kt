/*
 * Posts a push notification that carries an image from the message's imageURL data entry. build
 * downloads and compresses the image, then sets up a builder whose tap and dismiss intents are
 * tied to notificationId. It fills in the body either as a carousel or as a simple image
 * notification, depending on the payload. Sound is added last, and the result is posted under
 * notificationId.
 */
package push.image

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cordial.feature.notification.CordialNotification
import com.cordial.feature.notification.CordialNotificationPendingIntent
import com.cordial.feature.notification.carousel.Carousel
import com.cordial.feature.notification.util.PushNotificationPayloadUtils
import com.cordial.util.BitmapUtils
import com.cordial.util.downloadImage
import com.google.firebase.messaging.RemoteMessage
import io.heap.autocapture.notification.capture.HeapInstrumentation

class ImageNotificationBuilder(
    private val message: RemoteMessage,
    private val context: Context,
    private val channelId: String,
    private val notification: CordialNotification,
    private val notificationId: Int,
) {
    /**
     * Suspends while the image downloads, so it must be called from a coroutine.
     */
    suspend fun build() {
        val url = message.data["imageURL"]
        var bitmap: Bitmap = url.downloadImage()
        // The compressed result replaces the downloaded bitmap for all later use.
        bitmap = BitmapUtils.compressBitmap(context, url, bitmap)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notification.getNotificationIcon(context))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                CordialNotificationPendingIntent.createOnClickedIntent(
                    context,
                    message,
                    notificationId
                )
            )
            .setDeleteIntent(
                CordialNotificationPendingIntent.createOnDismissedIntent(
                    context,
                    message,
                    notificationId
                )
            )
            .setAutoCancel(true)
        // Both branches add to the same builder, so the icon, priority and intents set above carry
        // over.
        if (PushNotificationPayloadUtils.isCarouselNotification(message)) {
            Carousel(builder).addCarouselToNotification(
                context, message, bitmap, notificationId
            )
        } else {
            notification.buildSimpleNotification(
                builder,
                message, bitmap
            )
        }
        notification.setNotificationSound(context, message, builder)
        // The Notification comes from HeapInstrumentation rather than from builder.build().
        // Posting with an id that is already in use replaces the existing notification.
        NotificationManagerCompat.from(context).notify(
            notificationId,
            HeapInstrumentation.instrument_androidx_core_app_NotificationCompat_Builder_build(builder)
        )
    }
}
