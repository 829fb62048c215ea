// Stand-in for Heap's view autocapture `io.heap.autocapture.ViewAutocaptureSDK`: switches the
// capture of classic views on and off.
package io.heap.autocapture

object ViewAutocaptureSDK {
    var isRegistered: Boolean = false
        private set

    fun register() {
        isRegistered = true
    }

    fun deregister() {
        isRegistered = false
    }
}
