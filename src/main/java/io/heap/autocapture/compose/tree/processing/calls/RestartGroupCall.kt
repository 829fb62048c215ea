/*
 * Base for group calls that carry the recompose scope they concern.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

internal abstract class RestartGroupCall(
    internal val recomposeScope: RecomposeScope
) : ProcessableGroupCall
