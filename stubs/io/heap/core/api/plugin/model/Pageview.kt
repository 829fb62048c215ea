// Stand-in for Heap core's `io.heap.core.api.plugin.model.Pageview` (heap-android-core).
package io.heap.core.api.plugin.model

interface Pageview
