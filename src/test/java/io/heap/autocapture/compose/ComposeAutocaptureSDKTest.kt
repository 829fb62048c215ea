/*
 * Checks that registering the Compose autocapture SDK while Heap records installs its source with
 * the recording options. It also checks that deregistering after stopping removes the source and
 * resets its flags.
 */
package io.heap.autocapture.compose

import io.heap.core.Heap
import io.heap.core.Options
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeAutocaptureSDKTest {

    @Test
    fun `register adds the Compose source to Heap with the recording options, deregister removes it`() {
        Heap.startRecording(RuntimeEnvironment.getApplication(), "env-1", Options(disableInteractionTextCapture = true))
        ComposeAutocaptureSDK.register()

        // The source is registered under its SOURCE_NAME as the single INSTANCE.
        assertSame(ComposeAutocaptureSource.INSTANCE, Heap.sources[ComposeAutocaptureSource.SOURCE_NAME])
        assertTrue(ComposeAutocaptureSource.isHeapRecording)
        assertTrue(ComposeAutocaptureSource.isTextCaptureDisabled)
        // Only text capture was turned off in the options.
        assertFalse(ComposeAutocaptureSource.isAccessibilityLabelCaptureDisabled)

        // The order HeapAnalyticsManager stops in.
        Heap.stopRecording()
        ComposeAutocaptureSDK.deregister()

        assertFalse(Heap.sources.containsKey(ComposeAutocaptureSource.SOURCE_NAME))
        assertFalse(ComposeAutocaptureSource.isHeapRecording)
        // After deregistering, this flag reads true, though it was false while registered.
        assertTrue(ComposeAutocaptureSource.isAccessibilityLabelCaptureDisabled)
    }
}
