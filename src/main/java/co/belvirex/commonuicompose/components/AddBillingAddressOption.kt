package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Billing-address row built with TextLineOption, reusing BookOpenIcon as its end icon.
 */
internal object AddBillingAddressOption {
    /**
     * Text style and secondary text color come from BelvirexTheme, so the row follows theme
     * changes.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        TextLineOption(
            trailingContent = BookOpenIcon.content,
            mainText = stringResource(R.string.checkout_add_billing_address),
            textStyle = BelvirexTheme.typography.mainText,
            textColor = BelvirexTheme.colorPalette.textColors.secondaryColor
        )
    }
}
