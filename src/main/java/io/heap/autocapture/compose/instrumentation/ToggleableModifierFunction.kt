/*
 * Rebuilds a toggleable modifier from the stored arguments and passes the user's Boolean callback
 * through HeapInstrumentation.wrapOnValueChangeBoolean with CHANGE as the type. A toggle is
 * therefore reported as a change, not a touch.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

internal class ToggleableModifierFunction(
    private val value: Boolean,
    private val enabled: Boolean,
    private val role: Role?,
    private val onValueChange: (Boolean) -> Unit,
) {
    /**
     * It reads currentComposer and LocalHeapIgnore.current, so it must be called during
     * composition. value, enabled and role go to toggleable unchanged.
     */
    @Composable
    operator fun invoke(
        composed: Modifier,
    ): Modifier =
        // Built on an empty Modifier; `composed` puts the result in place of this element.
        Modifier.toggleable(
            value = value,
            enabled = enabled,
            role = role,
            onValueChange = HeapInstrumentation.wrapOnValueChangeBoolean(
                composer = currentComposer,
                isModifierListener = true,
                interactionType = InteractionType.CHANGE,
                ignore = LocalHeapIgnore.current,
                onValueChange = onValueChange,
            ),
        )
}
