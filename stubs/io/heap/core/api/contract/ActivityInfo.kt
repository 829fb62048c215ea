// Stand-in for Heap core's `io.heap.core.api.contract.ActivityInfo` (heap-android-core): the
// activity that Heap reports as foregrounded to its sources.
package io.heap.core.api.contract

interface ActivityInfo
