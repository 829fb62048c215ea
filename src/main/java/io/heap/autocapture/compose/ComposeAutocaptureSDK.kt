/*
 * Adds the Compose autocapture source singleton to Heap, or removes it by name, logging each
 * attempt first.
 */
package io.heap.autocapture.compose

import io.heap.core.Heap
import io.heap.core.logs.HeapLogger

@Suppress("unused")
object ComposeAutocaptureSDK {
    @JvmStatic
    @Suppress("unused")
    fun register() {
        HeapLogger.debug(
            "Attempting to register ${ComposeAutocaptureSource.INSTANCE.name}."
        )
        Heap.addSource(ComposeAutocaptureSource.INSTANCE, false)
    }

    @JvmStatic
    @Suppress("unused")
    fun deregister() {
        HeapLogger.debug(
            "Attempting to deregister ${ComposeAutocaptureSource.INSTANCE.name}."
        )
        // Removal goes by the source name, not by the instance.
        Heap.removeSource(ComposeAutocaptureSource.INSTANCE.name)
    }
}
