// Stand-in for Heap core's `io.heap.core.common.util.JobRunnerService` (heap-android-core): runs
// jobs on one background thread, one at a time, in the order they were given. A job that throws
// makes Heap bail.
package io.heap.core.common.util

import io.heap.core.common.bail.Bailer
import java.util.concurrent.Executors

class JobRunnerService {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "heap-job-runner").apply { isDaemon = true } }

    fun execute(job: () -> Unit) {
        executor.execute {
            try {
                job()
            } catch (e: Throwable) {
                Bailer.bail(e)
            }
        }
    }
}
