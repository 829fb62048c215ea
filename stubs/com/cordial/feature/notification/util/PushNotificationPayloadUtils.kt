// Stand-in for the Cordial SDK's push payload checks, which no registry serves.
package com.cordial.feature.notification.util

import com.google.firebase.messaging.RemoteMessage

object PushNotificationPayloadUtils {
    /** A carousel message lists its images under "carousel". */
    fun isCarouselNotification(message: RemoteMessage): Boolean =
        !message.data["carousel"].isNullOrEmpty()
}
