/*
 * Draws the book-open drawable as an icon, which AddBillingAddressOption uses as the trailing
 * content of its row.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import co.belvirex.commonuicompose.R

internal object BookOpenIcon {
    /**
     * Color.Unspecified leaves the drawable's own colors untinted, and the null description marks
     * the icon as decorative.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_book_open),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
