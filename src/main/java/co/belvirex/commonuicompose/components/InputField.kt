/*
 * Provides the text field that form fields share, plus its icon button. BelvirexDSLInputField
 * keeps its own copy of the value, so typing shows at once, and it forwards each change to
 * valueChanged. When autofill types are given, it registers an autofill node whose bounds and
 * focus follow the field, and filled text takes the same change path as typing.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The text field every form field is built on. It shows textFieldValue (or text) and reports each
 * edit to valueChanged; autofillTypes tell the system's autofill what the field holds.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BelvirexDSLInputField(
    modifier: Modifier = Modifier,
    text: String? = null,
    textFieldValue: TextFieldValue? = null,
    valueChanged: (TextFieldValue) -> Unit = {},
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    backgroundColor: Color = BelvirexTheme.colorPalette.coreColors.inputBackground,
    shape: Shape = BelvirexTheme.shapes.field,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    autofillTypes: ImmutableList<AutofillType> = persistentListOf(),
) {
    // The local value is rebuilt whenever text or textFieldValue changes, so new input from the
    // caller replaces what was typed. textFieldValue wins over text, and null text starts empty.
    // Example: text "ab" with no textFieldValue gives "ab" with the cursor at 0.
    var value by remember(text, textFieldValue) { mutableStateOf(textFieldValue ?: TextFieldValue(text.orEmpty())) }
    // The local value is updated before notifying, so the field still shows edits when the caller
    // keeps the default valueChanged, which does nothing.
    val onValueChange = { newValue: TextFieldValue ->
        value = newValue
        valueChanged(newValue)
    }
    var fieldModifier = modifier
    if (autofillTypes.isNotEmpty()) {
        val autofill = LocalAutofill.current
        // Filled text goes through onValueChange, so the caller sees it exactly like typed input.
        // The new TextFieldValue puts the cursor at the start.
        val node = remember(autofillTypes) { AutofillNode(autofillTypes, onFill = { onValueChange(TextFieldValue(it)) }) }
        LocalAutofillTree.current += node
        // The node gets the field's window bounds on every layout. A fill is requested only while
        // the field is focused, and losing focus cancels the request.
        fieldModifier = fieldModifier
            .onGloballyPositioned { node.boundingBox = it.boundsInWindow() }
            .onFocusChanged { if (it.isFocused) autofill?.requestAutofillForNode(node) else autofill?.cancelAutofillForNode(node) }
    }
    // All three container colours are set to backgroundColor, so focus and error states never
    // change the fill.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
            errorContainerColor = backgroundColor
        )
    )
}

/** An icon button of a form field; the card number field's card icon by default. */
@Composable
fun BelvirexDSLIconButton(icon: Int = R.drawable.ic_credit_card_new, onClick: () -> Unit = {}) {
    IconButton(onClick = onClick) {
        Icon(painterResource(icon), null, tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon)
    }
}
