// Stand-in for Heap's notification autocapture `io.heap.autocapture.notification.NotificationAutocaptureSDK`:
// switches notification capture on and off and keeps the notifications it captured.
package io.heap.autocapture.notification

import android.app.Notification

object NotificationAutocaptureSDK {
    var isRegistered: Boolean = false
        private set

    /** Notifications built through the capture hook while registered. */
    val capturedNotifications: MutableList<Notification> = mutableListOf()

    /** Set once the notifications posted before Heap started have been asked for. */
    var initialNotificationsCaptured: Boolean = false
        private set

    fun register() {
        isRegistered = true
    }

    fun deregister() {
        isRegistered = false
    }

    fun captureInitialNotifications() {
        initialNotificationsCaptured = true
    }
}
