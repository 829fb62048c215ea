/*
 * Builds the content of the showcase's bottom sheets, each wrapped in
 * BelvirexBottomSheetModalContent and made of lines from the private SheetText and SheetButton
 * helpers. The selection sheet hands a tapped option to FontInFlowShareUseCase, which opens the
 * system share chooser. The search sheet keeps its own query state and filters its options on each
 * keystroke. The LazyListScope extensions add one lazy item per list element.
 */
package co.belvirex.commonuicompose.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.PaymentMethod
import kotlinx.collections.immutable.ImmutableList
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.PlaygroundScreen.Modals.BottomSheetModals

// The generic modal sheets the modals showcase opens: success, informative and selection sheets.

enum class ModalSheetButtonStyle { Primary, Secondary }

/**
 * Alias for the Primary style; SheetButton draws Primary with MediumButton, the same as a null
 * style.
 */
val BelvirexPrimaryButton = ModalSheetButtonStyle.Primary

enum class ModalSheetFieldStyle { Outlined }

val BelvirexOutlinedTextFieldStyle = ModalSheetFieldStyle.Outlined

/** Shares the option a user picks in a selection sheet, through the system's share sheet. */
class FontInFlowShareUseCase(private val context: Context) {
    /**
     * Builds a plain-text ACTION_SEND intent carrying text, then opens the system chooser with the
     * same text as its title.
     */
    fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity,
        // such as the application context; without it Android rejects the start from such a
        // context.
        context.startActivity(Intent.createChooser(send, text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

@Composable
private fun SheetButton(text: String, style: ModalSheetButtonStyle?, onClick: () -> Unit) {
    // Only an explicit Secondary gives SecondaryButton; Primary and null both fall through to
    // MediumButton, with null as its first argument.
    if (style == ModalSheetButtonStyle.Secondary) SecondaryButton(text = text, onClick = onClick)
    else MediumButton(null, text, onClick)
}

@Composable
private fun SheetText(text: String, modifier: Modifier = Modifier) {
    // The padding comes after any caller modifier such as clickable or background, so the tap area
    // and the tint cover the padding too.
    Text(text, modifier.padding(BelvirexTheme.spacing.grid.small), color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
}

@Composable
fun DefaultSuccessModalSheet(primaryText: String, secondaryText: String?, primaryButtonText: String, onPrimaryButtonClick: () -> Unit) {
    BelvirexBottomSheetModalContent {
        SheetText(primaryText)
        // A null secondaryText adds no line at all, not an empty one.
        secondaryText?.let { SheetText(it) }
        SheetButton(primaryButtonText, BelvirexPrimaryButton, onPrimaryButtonClick)
    }
}

@Composable
fun DefaultInformativeModalSheet(appName: String, slug: String, exploreMoreTapped: () -> Unit) {
    BelvirexBottomSheetModalContent {
        SheetText(appName)
        SheetText(slug)
        BelvirexTextButton(text = "Explore more", onClick = exploreMoreTapped)
    }
}

@Composable
fun SelectionModalSheetWithActions(
    options: List<String>,
    maxLengthOfSingleOption: Int,
    titleText: String,
    primaryButtonText: String,
    secondaryButtonText: String?,
    primaryButtonCustomStyle: ModalSheetButtonStyle?,
    secondaryButtonCustomStyle: ModalSheetButtonStyle?,
    onClickPrimaryButton: () -> Unit,
    onClickSecondaryButton: (() -> Unit)?,
    fontInFlowUseCase: FontInFlowShareUseCase
) {
    BelvirexBottomSheetModalContent {
        SheetText(titleText)
        // Each option shows at most maxLengthOfSingleOption characters but shares its full text:
        // with a limit of 5, "Helvetica" shows "Helve" and shares "Helvetica". A negative limit
        // makes take throw.
        options.forEach { option ->
            SheetText(option.take(maxLengthOfSingleOption), Modifier.clickable { fontInFlowUseCase.share(option) })
        }
        SheetButton(primaryButtonText, primaryButtonCustomStyle, onClickPrimaryButton)
        // The secondary button needs both its text and its callback, and is left out if either is
        // null; a null style then defaults to Secondary.
        if (secondaryButtonText != null && onClickSecondaryButton != null) {
            SheetButton(secondaryButtonText, secondaryButtonCustomStyle ?: ModalSheetButtonStyle.Secondary, onClickSecondaryButton)
        }
    }
}

@Composable
fun SelectionModalSheetWithSearch(
    showError: Boolean,
    titleText: String,
    placeholderText: String,
    errorText: String,
    customFieldStyle: ModalSheetFieldStyle,
    options: List<String>,
    searchPlaceholderText: String,
    errorBackgroundColor: Color,
    onOptionSelected: (String) -> Unit
) {
    // The query survives recomposition but starts empty again whenever the sheet leaves and
    // re-enters composition.
    var query by remember { mutableStateOf("") }
    BelvirexBottomSheetModalContent {
        SheetText(titleText)
        SheetText(placeholderText)
        if (showError) SheetText(errorText, Modifier.fillMaxWidth().background(errorBackgroundColor))
        OutlinedTextField(query, { query = it }, placeholder = { Text(searchPlaceholderText) })
        // An empty query matches every option; "bl" keeps both "Black" and "Blue" because case is
        // ignored.
        options.filter { it.contains(query, ignoreCase = true) }.forEach { option ->
            SheetText(option, Modifier.clickable { onOptionSelected(option) })
        }
    }
}

@Composable
fun ModalsPreviewContent(launchModal: (BottomSheetModals) -> Unit) {
    Column {
        // One button per BottomSheetModals entry, in declaration order, labelled with the entry
        // name as written, e.g. "SelectionWithButtons".
        BottomSheetModals.entries.forEach { modal -> BelvirexTextButton(text = modal.name, onClick = { launchModal(modal) }) }
    }
}

@Composable
fun VariantSelectionHeaderTitle(@StringRes headerText: Int) {
    Text(stringResource(headerText), color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.h3)
}

@Composable
fun VariantSelectionHeaderAction(@StringRes headerActionText: Int, onClick: () -> Unit) {
    BelvirexTextButton(text = stringResource(headerActionText), onClick = onClick)
}

fun LazyListScope.variantItems(variants: ImmutableList<String>, onVariantClicked: (String) -> Unit) {
    // Each lazy item builds VariantSelectionItem from the whole list and callback, then invokes it
    // with that item's index.
    items(variants.size) { index -> VariantSelectionItem(variants, onVariantClicked).run { invoke(index) } }
}

fun LazyListScope.paymentMethodItems(paymentMethods: ImmutableList<PaymentMethod>, onPaymentMethodClicked: () -> Unit) {
    items(paymentMethods.size) { index ->
        val method = paymentMethods[index]
        // Every row gets a divider and the same no-argument callback, so the click does not report
        // which method was tapped.
        TextLineOption(method.name, leadingContent = { BelvirexIcon(painterResource(method.icon)) }, showDivider = true, onClick = onPaymentMethodClicked)
    }
}

/** A shipping choice: its icon, title and subtitle, checked when selected. */
@Composable
fun ShippingOption(@DrawableRes icon: Int, title: String, subtitle: String, isSelected: Boolean) {
    // The checkmark is the only selection cue, and no onClick is passed, so the row is not
    // clickable.
    TextLineOption(
        title,
        supportingText = subtitle,
        leadingContent = { BelvirexIcon(painterResource(icon)) },
        trailingIcon = if (isSelected) R.drawable.ic_checkmark else null
    )
}
