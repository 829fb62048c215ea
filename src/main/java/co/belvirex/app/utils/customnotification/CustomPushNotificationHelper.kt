/*
 * Turns an FCM data message into a system notification when notifications are enabled and the data
 * carries a "type". handleNotification copies the payload into an intent for MainActivity and
 * wraps it in a PendingIntent keyed by the current second. It then makes sure the fallback channel
 * exists and builds the notification from the title and body fields. setImage optionally loads the
 * attachment URL with Glide and posts through a callback, so the notification may appear after
 * handleNotification has already returned. The boolean result tells the caller whether it still
 * has to handle the message itself.
 */
package co.belvirex.app.utils.customnotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import co.belvirex.app.MainActivity
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.helpers.NotificationManagerHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.RemoteMessage

class CustomPushNotificationHelper(
    private val context: Context = BelvirexBaseApplication.instance,
    private val notificationManagerHelper: NotificationManagerHelper = NotificationManagerHelper()
) {
    companion object {
        private const val CHANNEL_ID = "fcm_fallback_notification_channel"
        private const val CHANNEL_NAME = "Miscellaneous"

        /**
         * Each call builds a new helper with the default context and helper; no instance is kept.
         */
        fun getInstance() = CustomPushNotificationHelper()
    }

    /**
     * Handles FCM notification data and shows it as a notification when it carries a type
     *
     * @param remoteMessage
     * @return false if the remoteMessage was handled here, true otherwise
     */
    fun handleNotification(remoteMessage: RemoteMessage): Boolean {
        // Returning true here means the message is left for the caller to handle.
        if (!notificationManagerHelper.areNotificationsFullyEnabled(context)) return true

        // Only the FCM data decides whether this notification is handled here

        if (remoteMessage.data["type"] == null) return true

        val intent = Intent(context, MainActivity::class.java)

        // Add all data entries as intent extras
        for (entry in remoteMessage.data.entries) {
            // MainActivity thus receives the whole payload, including type, title and body, as
            // string extras.
            intent.putExtra(entry.key, entry.value)
        }

        val title = remoteMessage.data["title"]
        val message = remoteMessage.data["body"]
        val attachment = remoteMessage.data["attachment"]
        // Used as the notification tag; it is null when the data has no such field.
        val notificationId = remoteMessage.data["notification_id"]

        // Seconds, truncated to Int: 5,000 ms and 5,999 ms both give 5. The same value serves as
        // the request code and the notification id.
        val notId = (System.currentTimeMillis() / 1000).toInt()

        val notificationManagerCompat = NotificationManagerCompat.from(context)

        // The channel is created on the first call; later calls find it and reuse it.
        val channelId = getChannel(notificationManagerCompat)

        // The request code changes each second, so notifications posted in different seconds get
        // separate PendingIntents; one posted in the same second updates the extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        setImage(builder, attachment) {
            // Posted with tag notificationId and id notId, so a second message with the same tag
            // within the same second replaces the first instead of adding another.
            NotificationManagerCompat.from(context).notify(notificationId, notId, it)
        }

        // Returned as soon as image loading starts; the post itself may follow later.
        return false
    }

    private fun getChannel(notificationManagerCompat: NotificationManagerCompat): String {
        val channel = notificationManagerCompat.getNotificationChannel(CHANNEL_ID)

        return if (channel == null) {
            // Default importance matches the builder's PRIORITY_DEFAULT, which Android versions
            // without channels use instead.
            notificationManagerCompat.createNotificationChannel(
                NotificationChannelCompat.Builder(
                    CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT
                )
                    .setName(CHANNEL_NAME)
                    .build()
            )

            CHANNEL_ID
        } else {
            CHANNEL_ID
        }
    }

    private fun setImage(
        builder: NotificationCompat.Builder,
        imageUrl: String?,
        onFinish: (Notification) -> Unit
    ) {
        // With an attachment, the notification is posted once the bitmap has loaded or failed to
        // load. Without one, it is posted at once.
        if (imageUrl != null) {
            // submit() runs the load off the caller's thread, and the listener invokes onFinish on
            // both success and failure.
            Glide
                .with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Without its image the notification is still posted.
                        onFinish(builder.build())
                        // False lets Glide go on to deliver the failure to its target as usual;
                        // the notification has already been posted.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        builder.setLargeIcon(resource)
                        // Shows the image when expanded; the null large icon keeps it from being
                        // repeated in that view, and the cast selects the Icon overload.
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null as Icon?)
                        )
                        onFinish(builder.build())
                        // As on failure, false leaves Glide's normal delivery to the target
                        // unchanged.
                        return false
                    }
                }).submit()
        } else {
            onFinish(builder.build())
        }
    }
}
