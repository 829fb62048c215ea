/*
 * Works like the plain clickable function, but also forwards the caller's interaction source and
 * nullable indication to clickable, so press feedback comes from them. Only onClick is replaced,
 * by HeapInstrumentation.wrapOnClick, which gets the current composer, the LocalHeapIgnore value,
 * a modifier-listener flag and TOUCH.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.core.api.model.InteractionType

/**
 * The fields keep the arguments of the original clickable call unchanged. interactionSource is
 * required here, while indication may be null.
 */
internal class ClickableWithIndicationModifierFunction(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) {
    /**
     * It reads composition locals, so it must be called during composition, and each call builds a
     * new click wrapper.
     */
    @Composable
    operator fun invoke(
        composed: Modifier,
    ): Modifier =
        // Built on an empty Modifier; `composed` puts the result in place of this element.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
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
