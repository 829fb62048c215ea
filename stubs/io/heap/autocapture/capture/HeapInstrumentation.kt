// Stand-in for Heap view autocapture's `io.heap.autocapture.capture.HeapInstrumentation`, the hook
// its build step puts into view listeners: a selection is sent to Heap as a CHANGE interaction.
package io.heap.autocapture.capture

import android.view.View
import android.widget.AdapterView
import io.heap.autocapture.ViewAutocaptureSDK
import io.heap.autocapture.capture.util.ActiveContextsRetriever
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import io.heap.core.api.model.NodeInfo
import io.heap.core.api.plugin.model.SourceInfo

object HeapInstrumentation {
    private val sourceInfo = SourceInfo("android_view_autocapture", "stand-in", "Android", emptyMap())

    @JvmStatic
    fun capture_android_widget_AdapterView_OnItemSelectedListener_onItemSelected(parent: AdapterView<*>?, view: View?) {
        if (!ViewAutocaptureSDK.isRegistered) return
        val followers = listOfNotNull(view, parent).map { NodeInfo.Builder().setNodeName(it.javaClass.name).build() }
        Heap.trackInteraction(InteractionType.CHANGE, followers, null, sourceInfo, null, ActiveContextsRetriever.activeContexts)
    }
}
