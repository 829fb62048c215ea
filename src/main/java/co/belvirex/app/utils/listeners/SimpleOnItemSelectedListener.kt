/*
 * Adapts AdapterView selection to one optional callback. Each selection is reported to Heap
 * autocapture, then the position and the adapter's selected item are forwarded.
 */
package co.belvirex.app.utils.listeners

import android.view.View
import android.widget.AdapterView

import io.heap.autocapture.capture.HeapInstrumentation

@Deprecated(
    "Should move to commonui library to remove android dependency",
    ReplaceWith("co.belvirex.communui.listeners.<nameOfThisFile>")
)
class SimpleOnItemSelectedListener(
    val action: ((position: Int, selectedItem: Any?) -> Unit)?
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Capture runs before the callback, so the selection is recorded even when action is null.
        HeapInstrumentation.capture_android_widget_AdapterView_OnItemSelectedListener_onItemSelected(parent, view)
        action?.invoke(position, parent?.selectedItem)
    }

    /**
     * Clearing the selection is ignored.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
