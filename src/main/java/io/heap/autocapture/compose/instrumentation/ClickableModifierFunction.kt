/*
 * Rebuilds a clickable modifier from the stored arguments and replaces only onClick, with the
 * wrapper from HeapInstrumentation.wrapOnClick. That wrapper is built from the current composer,
 * the LocalHeapIgnore value, a modifier-listener flag, TOUCH and the user's callback.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

internal class ClickableModifierFunction(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) {
    /**
     * This must run during composition, since it reads currentComposer and
     * LocalHeapIgnore.current. Each call builds a fresh wrapper bound to the composition that
     * applies this modifier.
     */
    @Composable
    operator fun invoke(
        composed: Modifier,
    ): Modifier =
        // Built on an empty Modifier; `composed` puts the result in place of this element.
        Modifier.clickable(
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = HeapInstrumentation.wrapOnClick(
                composer = currentComposer,
                isModifierListener = true,
                interactionType = InteractionType.TOUCH,
                ignore = LocalHeapIgnore.current,
                onClick = onClick,
            ),
        )
}
