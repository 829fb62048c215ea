package co.belvirex.commonuicompose

import io.heap.core.common.bail.Bailer

/**
 * Clicks through Heap's wrappers make Heap bail here, as no bytecode step instruments these
 * compositions; Heap's state lives as long as the test JVM, so the tests that follow get it back
 * unbailed.
 */
internal fun clearHeapBail() {
    // The field is static, so the target is null; setting cause to null clears the bail.
    Bailer::class.java.getDeclaredField("cause").apply { isAccessible = true }.set(null, null)
}
