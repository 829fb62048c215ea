/*
 * Works like ToggleableModifierFunction, but also forwards the caller's interaction source and
 * nullable indication to toggleable. Only onValueChange is replaced, by the wrapper from
 * HeapInstrumentation.wrapOnValueChangeBoolean, built from the current composer, the
 * LocalHeapIgnore value, a modifier-listener flag and CHANGE.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

/**
 * value is the current toggle state given to toggleable; the wrapped callback receives the new
 * state that the modifier reports.
 */
internal class ToggleableWithIndicationModifierFunction(
    private val value: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val role: Role?,
    private val onValueChange: (Boolean) -> Unit,
) {
    /**
     * Because it reads composition locals, each invocation during composition builds a new
     * wrapper.
     */
    @Composable
    operator fun invoke(
        composed: Modifier,
    ): Modifier =
        // Built on an empty Modifier; `composed` puts the result in place of this element.
        Modifier.toggleable(
            value = value,
            interactionSource = interactionSource,
            indication = indication,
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
