package co.belvirex.app.utils.helpers

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

/**
 * Tells whether the user lets the app's notifications through.
 */
class NotificationManagerHelper {

    /**
     * True when the app's notifications are allowed and none of its channels is switched off.
     */
    fun areNotificationsFullyEnabled(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) return false
        // Notification channels exist only from API 26. Below it, the app-wide switch decides
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        // A channel at IMPORTANCE_NONE has been switched off by the user. With no channels at all,
        // this is true.
        return notificationManager.notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
    }
}
