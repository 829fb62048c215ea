// Stand-in for Heap notification autocapture's `io.heap.autocapture.notification.capture.HeapInstrumentation`,
// the hook its build step puts in place of NotificationCompat.Builder.build().
package io.heap.autocapture.notification.capture

import android.app.Notification
import androidx.core.app.NotificationCompat
import io.heap.autocapture.notification.NotificationAutocaptureSDK

object HeapInstrumentation {
    @JvmStatic
    fun instrument_androidx_core_app_NotificationCompat_Builder_build(builder: NotificationCompat.Builder): Notification {
        val notification = builder.build()
        if (NotificationAutocaptureSDK.isRegistered) NotificationAutocaptureSDK.capturedNotifications += notification
        return notification
    }
}
