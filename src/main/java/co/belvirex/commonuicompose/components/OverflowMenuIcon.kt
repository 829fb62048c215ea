/*
 * Shows the Material filled MoreVert icon with no text label.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object OverflowMenuIcon {

    @Composable
    fun invoke() {
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = null
        )
    }

}
