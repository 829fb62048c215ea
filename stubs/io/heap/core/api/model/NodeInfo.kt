// Stand-in for Heap core's `io.heap.core.api.model.NodeInfo` (heap-android-core): one node of an
// interaction's hierarchy, target first.
package io.heap.core.api.model

class NodeInfo private constructor(
    val nodeName: String?,
    val nodeText: String?,
    val accessibilityLabel: String?,
) {
    class Builder {
        private var nodeName: String? = null
        private var nodeText: String? = null
        private var accessibilityLabel: String? = null

        fun setNodeName(nodeName: String) = apply { this.nodeName = nodeName }

        fun setNodeText(nodeText: String) = apply { this.nodeText = nodeText }

        fun setAccessibilityLabel(accessibilityLabel: String) = apply { this.accessibilityLabel = accessibilityLabel }

        fun build() = NodeInfo(nodeName, nodeText, accessibilityLabel)
    }
}
