/*
 * Holds a restart group's scope, naming and key data; its original size is that of the shadow tree
 * node for its recompose scope, or 0 when none exists.
 */
package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition

internal class RestartGroupStackElement(
    val recomposeScope: RecomposeScope,
    val className: String?,
    val methodName: String?,
    val text: String?,
    val contentDescription: String?,
    val heapRedactSetting: Boolean?,
    val key: Int,
    val isLambda: Boolean,
    shadowComposition: ShadowComposition,
) : SkippableGroupStackElement(
    origSize = shadowComposition.treeNodeForRecomposeScope(recomposeScope)?.size ?: 0,
)
