/*
 * Tracks lifecycle state for Compose autocapture as a Heap plugin source. Heap's suspend callbacks
 * write the private flags on the single instance, and the companion getters let other code read
 * them without holding a reference. Starting a recording copies the text and accessibility-label
 * opt-outs from the options, and stopping resets both to disabled. The source supplies no
 * pageviews of its own.
 */
package io.heap.autocapture.compose

import android.os.Build
import io.heap.core.Options
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.plugin.contract.Source
import io.heap.core.api.plugin.model.Pageview
import io.heap.core.api.plugin.model.SourceInfo
import java.util.Date

internal class ComposeAutocaptureSource private constructor() : Source {
    companion object {
        const val SOURCE_NAME = "android_compose_autocapture"

        /**
         * The private constructor makes this the only instance, so registration and the companion
         * getters both use it.
         */
        internal val INSTANCE = ComposeAutocaptureSource()

        val sourceInfo: SourceInfo = SourceInfo(
            SOURCE_NAME,
            "0.7.4",
            "Android ${Build.VERSION.RELEASE}",
            emptyMap(),
        )

        internal val isAppForegrounded: Boolean
            get() = INSTANCE.appForegrounded

        internal val isTextCaptureDisabled: Boolean
            get() = INSTANCE.textCaptureDisabled

        internal val isAccessibilityLabelCaptureDisabled: Boolean
            get() = INSTANCE.accessibilityLabelCaptureDisabled

        internal val isHeapRecording: Boolean
            get() = INSTANCE.isHeapRecording
    }

    override val name: String
        get() = sourceInfo.name
    override val version: String
        get() = sourceInfo.version

    /**
     * Stays false until Heap reports a foreground, so anything earlier reads as backgrounded.
     */
    private var appForegrounded = false

    private var isHeapRecording: Boolean = false

    /**
     * Starts true so capture stays off until recording begins with options that allow it.
     */
    private var textCaptureDisabled = true

    private var accessibilityLabelCaptureDisabled = true

    override suspend fun onApplicationBackgrounded(timestamp: Date) {
        appForegrounded = false
    }

    override suspend fun onApplicationForegrounded(timestamp: Date) {
        appForegrounded = true
    }

    override suspend fun onStartRecording(options: Options) {
        isHeapRecording = true
        textCaptureDisabled = options.disableInteractionTextCapture
        accessibilityLabelCaptureDisabled = options.disableInteractionAccessibilityLabelCapture
    }

    override suspend fun onStopRecording() {
        isHeapRecording = false
        // Text and label capture stay disabled while not recording.
        textCaptureDisabled = true
        accessibilityLabelCaptureDisabled = true
    }

    override suspend fun onSessionStart(sessionId: String, timestamp: Date, foregrounded: Boolean) {
    }

    override suspend fun onActivityForegrounded(activity: ActivityInfo, timestamp: Date) {
    }

    /**
     * Reports no active pageview and, below, reissues none.
     */
    override suspend fun activePageview(sessionId: String, timestamp: Date): Pageview? = null

    override suspend fun reissuePageview(pageview: Pageview, sessionId: String, timestamp: Date): Pageview? = null
}
