/*
 * Keeps a flattened, pre-order copy of a Compose composition tree and turns user interactions into
 * Heap interaction events made of a target and its ancestors. updateWithStackFrame is the write
 * path. It flattens each finished stack frame into nodes, reusing the subtrees of skipped groups
 * from the buffer, splices them into a gap buffer in place of the frame's old nodes, and pushes
 * the size change up to enclosing nodes. Three filtered views over the buffer, kept current
 * through shared edit operations, answer text, content description and ancestor queries.
 * receiveUserInteraction is the read path: it finds the node for a recompose scope, picks the
 * target and ancestors, resolves labels and reports them. A subcomposition is linked to a parent
 * instance so that ancestor lists continue across composition boundaries.
 */
package io.heap.autocapture.compose.tree

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.capture.util.ActiveContextsRetriever
import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.tree.buffer.FilteredView
import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.autocapture.compose.tree.buffer.GapBufferEditOperations
import io.heap.autocapture.compose.tree.buffer.IndexedGapBuffer
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeAncestorFilter
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeContentDescriptionFilter
import io.heap.autocapture.compose.tree.buffer.IndexedTreeNodeTextFilter
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.autocapture.compose.tree.interfaces.TreeNode
import io.heap.autocapture.compose.tree.processing.stack.CompositionStackFrame
import io.heap.autocapture.compose.tree.processing.stack.RestartGroupStackElement
import io.heap.autocapture.compose.tree.processing.stack.SkippableGroupStackElement
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import io.heap.core.api.model.NodeInfo
import io.heap.core.common.util.heapTruncateUtf16Length
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap
import kotlin.math.max
import kotlin.math.pow

/**
 * A node's size counts the node and all its descendants, so a size of 1 marks a leaf, and the
 * first child, if any, sits at idx + 1. capacityFloor is handed to the gap buffer unchanged.
 */
internal class ShadowCompositionImpl(capacityFloor: Int = GapBuffer.DEFAULT_CAPACITY) : ShadowComposition {
    /**
     * Holds every node of this composition in pre-order, with each subtree stored contiguously
     * right after its root.
     */
    private val treeNodeGapBuffer: IndexedGapBuffer<IndexedTreeNode> =
        IndexedGapBuffer(capacityFloor)

    /**
     * Each view exposes only the buffer entries its filter accepts, so text and
     * content-description lookups read through these views instead of scanning the buffer.
     */
    private val filteredViewForText = FilteredView(IndexedTreeNodeTextFilter())
    private val filteredViewForContentDescription =
        FilteredView(IndexedTreeNodeContentDescriptionFilter())

    /**
     * Kept as a field because filterFunction is also called directly to decide whether a node
     * counts as an ancestor.
     */
    private val ancestorFilter = IndexedTreeNodeAncestorFilter()
    private val filteredViewForAncestors = FilteredView(ancestorFilter)

    /**
     * Insertions and invalidations in this class go through this object, and all three filtered
     * views are registered with it.
     */
    private val gapBufferEditOperations = GapBufferEditOperations(treeNodeGapBuffer).apply {
        registerFilteredView(filteredViewForText)
        registerFilteredView(filteredViewForContentDescription)
        registerFilteredView(filteredViewForAncestors)
    }

    // Maps each recompose scope to the gap buffer index of its tree node.
    private val recomposeScopesToIndices =
        WeakHashMap<RecomposeScope, GapBuffer.Index>()

    // If the shadow composition represents a subcomposition, information about its parent shadow
    // composition and the recompose scope in which the subcomposition lives is set via
    // linkToParentLocation.
    private var parentLocation: Pair<ShadowCompositionImpl, RecomposeScope>? = null

    val capacity: Int
        get() = treeNodeGapBuffer.capacity

    /**
     * Returns text associated with indexed tree node.
     */
    public fun getTextForNode(node: TreeNode): String {
        // Non-indexed nodes yield an empty string; otherwise every text-bearing node in the
        // subtree contributes.
        return (node as? IndexedTreeNode)?.let {
            concatenateTextNodes(filteredViewForText.get(it.range))
        } ?: ""
    }

    /**
     * Returns the concatenation of the text for all [RestartGroupTreeNode]s in the specified array.
     * If the [RestartGroupTreeNode] is substituted by redaction, "****" is used in its place.
     */
    private fun concatenateTextNodes(nodes: Array<IndexedTreeNode>): String {
        // Only restart groups carry text, so other node types are dropped. Example: children with
        // text "Buy" and "Now" under a redacting ancestor give "**** ****".
        return nodes
            .filterIsInstance<RestartGroupTreeNode>()
            .map { if (isNodeInRedactionZone(it)) "****" else it.text }
            .joinToString(" ")
    }

    /**
     * The ancestor list runs outermost first, so lastOrNull picks the nearest ancestor with an
     * explicit setting, and it overrides any outer one. The node's own setting is not consulted,
     * and no setting at all means not redacted.
     */
    private fun isNodeInRedactionZone(node: IndexedTreeNode): Boolean {
        return getAncestorsForNode(node)
            .filter { it.heapRedactSetting != null }
            .lastOrNull()
            ?.heapRedactSetting ?: false
    }

    /**
     * Returns content description associated with indexed tree node.
     */
    public fun getContentDescriptionForNode(node: TreeNode): String {
        // Takes the first matching restart group in buffer order, which is the node itself or its
        // earliest descendant that passes the filter. The result is empty when none has a
        // description.
        return (node as? IndexedTreeNode)?.let { indexedNode ->
            filteredViewForContentDescription
                .get(indexedNode.range)
                .filterIsInstance<RestartGroupTreeNode>()
                .firstOrNull()
                ?.contentDescription
        } ?: ""
    }

    /**
     * Returns indexed tree node ancestors.
     */
    fun getAncestorsForNode(node: TreeNode): List<RestartGroupTreeNode> {
        // The result is ordered from the outermost ancestor down to the nearest one.
        val ancestors: MutableList<RestartGroupTreeNode> = mutableListOf()

        (node as? IndexedTreeNode)?.let {
            // Walks down from the buffer start. A candidate whose range holds the target is
            // recorded and entered at its first child; any other candidate is skipped as a whole
            // subtree.
            var currentIndex: GapBuffer.Index = GapBuffer.Index(treeNodeGapBuffer, 0)

            while (currentIndex < it.idx &&
                currentIndex.logicalIndex < treeNodeGapBuffer.numElements
            ) {
                // Nodes retrieved through filteredViewForAncestors are expected to be
                // restart groups
                val ancestor = filteredViewForAncestors.get(currentIndex) ?: break
                // Reaching the node itself ends the walk, so a node is never listed as its own
                // ancestor.
                if (ancestor == node) break
                if (ancestor.range.contains(it.idx)) {
                    ancestors.add(
                        ancestor as? RestartGroupTreeNode
                            ?: error("Attempted to add ancestor that is not a restart group: ${ancestor.toTruncatedString()}.")
                    )
                    currentIndex = ancestor.range.start + 1
                    continue
                }
                currentIndex = ancestor.range.endInclusive + 1
            }
        }

        // For a subcomposition, the host node in the parent composition and the host's own
        // ancestors come before the local ones, so the list stays outermost first across
        // compositions. The host is included only when it passes the ancestor filter, and this
        // recurses through every linked level.
        parentLocation?.let {
            val (shadowComposition, recomposeScope) = it
            val nodeInParent = shadowComposition.treeNodeForRecomposeScope(recomposeScope)
                ?: error(
                    "Unable to locate subcomposition in parent composition: recompose scope hash = " +
                        "${recomposeScope.hashCode()}."
                )
            return (
                if (ancestorFilter.filterFunction(nodeInParent)) {
                    shadowComposition.getAncestorsForNode(nodeInParent) + listOf(nodeInParent)
                } else {
                    shadowComposition.getAncestorsForNode(nodeInParent)
                }
                ) + ancestors
        }
        return ancestors
    }

    /**
     * Casts to RestartGroupTreeNode, so other node types fail with a cast error; a leaf throws
     * IndexOutOfBoundsException instead of returning null.
     */
    override fun getFirstChildOfNode(node: TreeNode): IndexedTreeNode {
        return firstChild(node as RestartGroupTreeNode)
            ?: throw IndexOutOfBoundsException(
                "${node.toTruncatedString()} is a leaf."
            )
    }

    /**
     * Returns null when the scope is unknown or its index holds a defaults group. The map holds
     * scopes weakly, so entries for discarded scopes can disappear.
     */
    override fun treeNodeForRecomposeScope(recomposeScope: RecomposeScope): RestartGroupTreeNode? {
        return (
            recomposeScopesToIndices[recomposeScope]?.let {
                treeNodeGapBuffer[it]
            }
            ) as? RestartGroupTreeNode
    }

    /**
     * Produces the new pre-order node list for a frame element. Executed groups get fresh nodes
     * followed by their children's lists. Skipped groups reuse their existing subtree from the
     * buffer, which is only re-parented and resized.
     */
    private fun flatten(
        element: SkippableGroupStackElement,
        parent: IndexedTreeNode?
    ): Array<IndexedTreeNode> {
        var nodes: Array<IndexedTreeNode>
        if (!element.isSkipped) {
            val node = toTreeNode(element = element, parent = parent)
            nodes = arrayOf(node)
            element.currentCompositionChildren.forEach {
                nodes += flatten(element = it, parent = node)
            }
        } else {
            var recomposeScopeNode: IndexedTreeNode? = null

            if (element is RestartGroupStackElement) {
                recomposeScopeNode = treeNodeForRecomposeScope(element.recomposeScope)
                    ?: error(
                        "Unrecognized recompose scope is being skipped. This is likely the result " +
                            "of an instrumentation error at build time."
                    )
            } else {
                // A skipped non-restart element is a defaults group. Its parent here is the
                // freshly built node, so the old copy is found through the parent's scope, and the
                // defaults group is taken as that copy's first child.
                val parentRestartGroup = parent as? RestartGroupTreeNode
                    ?: error(
                        "parent should be RestartGroupTreeNode: ${parent?.toTruncatedString()}."
                    )

                val parentInGapBuffer = treeNodeForRecomposeScope(parentRestartGroup.recomposeScope)
                    ?: error("parent is not already in gap buffer: $parentRestartGroup.")

                recomposeScopeNode = firstChild(parentInGapBuffer)
                    ?: error("Unrecognized defaults group is being skipped.")
            }

            recomposeScopeNode.parent = parent
            recomposeScopeNode.size = element.size

            // Copies out the whole stored subtree, so skipped descendants keep their existing node
            // objects.
            nodes = treeNodeGapBuffer[recomposeScopeNode.range]
        }
        return nodes
    }

    private fun insertIntoGapBuffer(stackFrame: CompositionStackFrame) {
        // Null for a frame seen for the first time; the new nodes then get no parent.
        val existingNode = treeNodeForRecomposeScope(stackFrame.recomposeScope)

        // Flattening must happen before invalidateRange, because skipped subtrees are read from
        // the buffer range that is about to be invalidated.
        val nodes = flatten(
            element = stackFrame.rootRestartGroup,
            parent = existingNode?.parent as? IndexedTreeNode,
        )

        existingNode?.let {
            // Scope entries of the old subtree are dropped first; those still present are re-added
            // below with their new positions.
            treeNodeGapBuffer[it.range].forEach { treeNode ->
                if (treeNode is RestartGroupTreeNode) {
                    recomposeScopesToIndices.remove(treeNode.recomposeScope)
                }
            }
            gapBufferEditOperations.invalidateRange(it.range)
        }

        gapBufferEditOperations.addAll(nodes)

        // Indices are recorded after addAll so that they are the positions the nodes hold once
        // inserted.
        nodes.forEach {
            (it as? RestartGroupTreeNode)?.let { treeNode ->
                recomposeScopesToIndices[treeNode.recomposeScope] = treeNode.idx
            }
        }
    }

    override fun updateWithStackFrame(
        stackFrame: CompositionStackFrame,
        parentStackFrame: CompositionStackFrame?
    ) {
        insertIntoGapBuffer(stackFrame)

        // delta is the size change of the frame's root group. Every enclosing node, up to and
        // including the parent frame's root, must grow by it.
        val delta = stackFrame.rootRestartGroup.delta

        var parentTreeNode: TreeNode? =
            treeNodeForRecomposeScope(stackFrame.recomposeScope)?.parent

        // Example: if the frame's root grew from 5 to 8 nodes (delta 3), each node on the parent
        // chain gains 3 until the node whose scope matches parentStackFrame, which also gains 3
        // and ends the walk. With no parent frame, the walk ends after passing the root, because
        // both scopes are then null.
        while (true) {
            val recomposeScope = (parentTreeNode as? RestartGroupTreeNode)?.recomposeScope

            if ((parentTreeNode == null || parentTreeNode is RestartGroupTreeNode) &&
                recomposeScope == parentStackFrame?.recomposeScope
            ) {
                (parentTreeNode as? RestartGroupTreeNode)?.let { parentNode ->
                    parentNode.size += delta
                }
                break
            }
            // Defaults groups and restart groups of other scopes that lie between here and the
            // parent frame are adjusted too.
            parentTreeNode?.apply {
                size += delta
            }
            parentTreeNode = parentTreeNode?.parent
        }
    }

    /**
     * Returns the resolved text labels for the given ancestors, in the same order.
     */
    private fun getTextForAncestors(
        uiInteractionTarget: RestartGroupTreeNode,
        ancestorsNeedingText: List<RestartGroupTreeNode>
    ): List<String> {
        val textForTarget = getTextForNode(uiInteractionTarget)

        // Ancestors are ordered outermost first, so index 0 gets the largest allowance. Example:
        // with four ancestors and target text "Buy" (length 3), the thresholds are 3+256, 3+64,
        // 3+16 and 3+4, from outermost to nearest.
        return ancestorsNeedingText.mapIndexed { i, it ->
            resolveTextForAncestor(
                uiInteractionTarget,
                it,
                sizeThreshold = textForTarget.length + (
                    4.0.pow(
                        ancestorsNeedingText.size - i
                    )
                    ).toInt()
            )
        }
    }

    /**
     * Returns the ancestor's full text when it fits the threshold; otherwise it builds a shorter
     * label around the target.
     */
    fun resolveTextForAncestor(
        uiInteractionTarget: RestartGroupTreeNode,
        ancestor: RestartGroupTreeNode,
        sizeThreshold: Int
    ): String {
        val ancestorText = getTextForNode(ancestor)
        if (ancestorText.length > sizeThreshold) {
            var nodesWithText =
                filteredViewForText.get(uiInteractionTarget.range)

            // Start retrieval at node to the right of target, if it exists
            var sibling = filteredViewForText.get(uiInteractionTarget.range.endInclusive + 1)
            // Start retrieval at node to left of target, if it exists
            var elderSibling = filteredViewForText.prevElement(uiInteractionTarget)

            // Each pass adds at most one text node on each side, right side first, limited to the
            // ancestor's range. Whole node texts are added, so the result can overshoot the
            // threshold. Example: with threshold 7 and target "Buy", adding the next node "Now"
            // gives "Buy Now" and the loop stops.
            while (concatenateTextNodes(nodesWithText).length < sizeThreshold) {
                if (sibling != null && ancestor.range.contains(sibling.idx)) {
                    nodesWithText += sibling
                    sibling = filteredViewForText.nextElement(sibling)
                }

                if (elderSibling != null && ancestor.range.contains(elderSibling.idx)) {
                    // Prepended so the label keeps buffer order.
                    nodesWithText = arrayOf(elderSibling) + nodesWithText
                    elderSibling = filteredViewForText.prevElement(elderSibling)
                }
            }
            return concatenateTextNodes(nodesWithText)
        }
        return ancestorText
    }

    /**
     * Returns list of [NodeInfo]s including ancestors and target node
     *
     * This method combines the target ([RestartGroupTreeNode]) and ancestors and returns their corresponding [NodeInfo]s.
     */
    private fun buildNodeInfoList(
        node: RestartGroupTreeNode,
        ancestors: List<RestartGroupTreeNode>
    ): List<NodeInfo> {
        // Manually copy target node to set GapBuffer idx value as well
        val copy =
            node.copy(
                text = getTextForNode(node),
                contentDescription = getContentDescriptionForNode(node)
            ).apply {
                // idx is not set by copy, so it is carried over by hand. The same applies to the
                // ancestor copies in receiveUserInteraction.
                idx = node.idx
            }
        // Target first, then ancestors from nearest to outermost.
        return listOf(copy).toNodeInfoList() + ancestors.toNodeInfoList().reversed()
    }

    override fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isModifierListener: Boolean,
        interactionType: InteractionType
    ) {
        // An interaction from a scope that was never inserted through updateWithStackFrame is an
        // error.
        val nodeForTrackCall =
            treeNodeForRecomposeScope(recomposeScope)
                ?: error("Missing tree node for recompose scope ${recomposeScope.hashCode()}.")

        val (nodes, clickTarget) = getAncestorsAndTargetElementForUserInteraction(
            isModifierListener,
            nodeForTrackCall
        )

        // Only ancestors built by this same composition instance are labeled, as shown by the hash
        // tag. Those sit at the end of the outermost-first list, so the slice keeps the nearest
        // four.
        val ancestorsNeedingText =
            nodes.filter { it.shadowCompositionHash == clickTarget.shadowCompositionHash }.let {
                if (it.isNotEmpty()) {
                    it.slice(
                        // Only the four closest ancestors get resolved text
                        max(0, it.size - 4) until it.size
                    )
                } else {
                    listOf()
                }
            }

        // Text labels for ancestorsNeedingText, in the same order
        val textForAncestors = getTextForAncestors(
            clickTarget,
            ancestorsNeedingText
        )

        // Replaces the text on the last textForAncestors.size entries, matching them by position.
        // Example: with six ancestors and four labels, i = 2 reads label 2 + (4 - 6) = 0, while i
        // = 0 and i = 1 keep their nodes.
        val ancestorList = nodes.mapIndexed { i, node ->
            if (textForAncestors.size + i >= nodes.size) {
                val text = textForAncestors[i + (textForAncestors.size - nodes.size)]

                node.copy(
                    text = text
                ).apply {
                    idx = node.idx
                    parent = node.parent
                    size = node.size
                }
            } else {
                node
            }
        }.let {
            // Drops the outermost ancestors beyond MAX_NUM_ANCESTORS and keeps the nearest ones.
            if (it.size > MAX_NUM_ANCESTORS) {
                it.subList(
                    it.size - MAX_NUM_ANCESTORS,
                    it.size
                )
            } else {
                it
            }
        }

        // Nothing is reported unless recording is on and the app is foregrounded; the trace below
        // runs either way.
        if (ComposeAutocaptureSource.isHeapRecording && ComposeAutocaptureSource.isAppForegrounded) {
            Heap.trackInteraction(
                interactionType = interactionType,
                followers = buildNodeInfoList(clickTarget, ancestorList),
                opaqueId = null,
                sourceInfo = ComposeAutocaptureSource.sourceInfo,
                extra = null,
                contexts = ActiveContextsRetriever.activeContexts,
            )
        }

        HeapLogger.trace {
            "(ShadowCompositionImpl) receiveUserInteraction called. interactionType = $interactionType." +
                " className = ${clickTarget.className}." +
                " methodName = ${clickTarget.methodName}." +
                " targetText = ${getTextForNode(clickTarget)}." +
                " contentDescription = ${getContentDescriptionForNode(clickTarget)}." +
                " shadow composition hash = ${clickTarget.shadowCompositionHash}." +
                " ancestors = ${ancestorList.joinToString("|") { it.toTruncatedString() }}"
        }
    }

    override fun linkToParentLocation(parentPair: Pair<ShadowComposition, RecomposeScope>) {
        // Only the first component's type is checked before the cast below; the recompose scope is
        // taken as given.
        if (parentPair.first !is ShadowCompositionImpl) {
            error(
                "Invalid type for parent shadow composition: ${parentPair.javaClass.name}"
            )
        }
        this.parentLocation = parentPair as Pair<ShadowCompositionImpl, RecomposeScope>
    }

    fun getAncestorsAndTargetElementForUserInteraction(
        isModifierListener: Boolean,
        recomposeScopeTreeNode: RestartGroupTreeNode
    ): Pair<List<RestartGroupTreeNode>, RestartGroupTreeNode> {
        // For a modifier listener, the node is the target when it passes the ancestor filter.
        // Otherwise its nearest ancestor becomes the target and is removed from the list, and when
        // there are no ancestors the node itself is used.
        if (isModifierListener) {
            return if (ancestorFilter.filterFunction(recomposeScopeTreeNode)) {
                Pair(
                    getAncestorsForNode(recomposeScopeTreeNode),
                    recomposeScopeTreeNode
                )
            } else {
                val ancestors = getAncestorsForNode(recomposeScopeTreeNode)
                if (ancestors.isEmpty()) {
                    Pair(ancestors, recomposeScopeTreeNode)
                } else {
                    Pair(
                        ancestors.subList(0, ancestors.size - 1),
                        ancestors.last()
                    )
                }
            }
        } else {
            // For a wrapping composable, the target is found among its children, and lambda nodes
            // are rejected.
            if (recomposeScopeTreeNode.isLambda) {
                error(
                    "Invalid tree node for user-interactable Composable: ${recomposeScopeTreeNode.toTruncatedString()}."
                )
            }
            val childNode = firstChild(recomposeScopeTreeNode)
                ?: error(
                    "Wrapping composable does not have any children: ${recomposeScopeTreeNode.toTruncatedString()}."
                )

            var target: RestartGroupTreeNode
            if (childNode is RestartGroupTreeNode) {
                target = childNode
            } else {
                // The target is the node right after the first child's subtree
                val idxOfTarget = recomposeScopeTreeNode.idx + 1 + childNode.size
                // Here the wrapper's first child is a defaults group. The target must still lie
                // inside the wrapper's range and be a restart group, or an error is raised.
                // Example: a wrapper at idx 10 with a defaults child of size 2 points to idx 13.
                if (!recomposeScopeTreeNode.range.contains(idxOfTarget)) {
                    error(
                        "Unable to locate target UI element for wrapping composable: ${recomposeScopeTreeNode.toTruncatedString()}."
                    )
                }
                when (val grandChildNode = treeNodeGapBuffer[idxOfTarget]) {
                    is RestartGroupTreeNode -> {
                        target = grandChildNode
                    }
                    else -> {
                        error(
                            "Target UI element should be instance of RestartGroupTreeNode: ${grandChildNode.toTruncatedString()}."
                        )
                    }
                }
            }
            return Pair(
                getAncestorsForNode(target),
                target
            )
        }
    }

    override fun unlinkParentLocation() {
        parentLocation = null
    }

    override fun toString(): String {
        // Lists the nodes from logical index 0 to the last one, separated by "|".
        return if (treeNodeGapBuffer.numElements > 0) {
            val firstNodeIdx = GapBuffer.Index.fromLogicalIndex(treeNodeGapBuffer, 0)
            val finalNodeIdx = GapBuffer.Index.fromLogicalIndex(
                treeNodeGapBuffer, treeNodeGapBuffer.numElements - 1
            )
            treeNodeGapBuffer[firstNodeIdx..finalNodeIdx].joinToString(
                "|"
            ) { it.toTruncatedString() }
        } else {
            "<empty>"
        }
    }

    private fun firstChild(node: RestartGroupTreeNode): IndexedTreeNode? {
        // size counts the node itself, so 1 means there are no children.
        return if (node.size == 1) {
            null
        } else {
            treeNodeGapBuffer[node.idx + 1]
        }
    }

    /**
     * Text and content description are each cut to 64 UTF-16 units, and .first takes the truncated
     * string from the returned pair. Elements other than restart groups become defaults-group
     * nodes carrying only parent and size.
     */
    private fun toTreeNode(element: SkippableGroupStackElement, parent: IndexedTreeNode?): IndexedTreeNode =
        when (element) {
            is RestartGroupStackElement -> {
                // Each node is tagged with the hash code of the shadow composition that created it.
                RestartGroupTreeNode(
                    recomposeScope = element.recomposeScope,
                    parent = parent,
                    size = element.size,
                    className = element.className,
                    methodName = element.methodName,
                    text = element.text?.heapTruncateUtf16Length(
                        MAX_NODE_TEXT_LENGTH
                    )?.first,
                    contentDescription = element.contentDescription?.heapTruncateUtf16Length(
                        MAX_NODE_CONTENT_DESCRIPTION_LENGTH
                    )?.first,
                    heapRedactSetting = element.heapRedactSetting,
                    key = element.key,
                    isLambda = element.isLambda,
                    shadowCompositionHash = this.hashCode(),
                )
            }
            else -> DefaultsGroupTreeNode(parent = parent, size = element.size)
        }

    companion object {
        /**
         * Cap on the number of ancestors kept per interaction in receiveUserInteraction.
         */
        private const val MAX_NUM_ANCESTORS = 29

        private const val MAX_NODE_TEXT_LENGTH = 64

        private const val MAX_NODE_CONTENT_DESCRIPTION_LENGTH = 64
    }
}
