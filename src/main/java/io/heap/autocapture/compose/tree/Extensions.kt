package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.tree.buffer.AbstractIndexedTreeNodeGapBuffer
import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.core.api.model.NodeInfo

/**
 * Syntactic sugar for getting a closed range from an [AbstractIndexedTreeNodeGapBuffer].
 *
 * @return An array of [IndexedTreeNode]s from the [AbstractIndexedTreeNodeGapBuffer] within
 * the given [range] (inclusive)
 */
internal operator fun AbstractIndexedTreeNodeGapBuffer<IndexedTreeNode>.get(
    range: GapBuffer.IndexClosedRange
): Array<IndexedTreeNode> {
    // Entries that are not IndexedTreeNode instances are dropped, so the array can be shorter than
    // the range.
    return this.getRange(range).mapNotNull({
        if (it is IndexedTreeNode) {
            it
        } else {
            null
        }
    }).toTypedArray()
}

/**
 * Maps a list of [RestartGroupTreeNode]s to a list of [NodeInfo]s.
 *
 * The `nodeName` is formed from the [className] and [methodName] of the [RestartGroupTreeNode].
 */
internal fun List<RestartGroupTreeNode>.toNodeInfoList(): List<NodeInfo> {
    return this.map {
        // Only the part before the first "-" is kept; "Button-abc" becomes "Button".
        var nodeName = it.methodName?.split("-")?.get(0)
        if (it.className != null && nodeName != null) {
            nodeName = "${it.className}.$nodeName"
        } else if (nodeName == null) {
            // With neither a method nor a class name the node is named "Unknown".
            nodeName = it.className ?: "Unknown"
        }
        with(NodeInfo.Builder()) {
            setNodeName(nodeName)
            if (!ComposeAutocaptureSource.isTextCaptureDisabled) {
                // A missing text is sent as an empty string unless text capture is disabled, in
                // which case no text is set.
                setNodeText(it.text ?: "")
            }
            if (!ComposeAutocaptureSource.isAccessibilityLabelCaptureDisabled) {
                setAccessibilityLabel(it.contentDescription ?: "")
            }
            build()
        }
    }
}
