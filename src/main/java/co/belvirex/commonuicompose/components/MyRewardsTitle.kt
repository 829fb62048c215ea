/*
 * Shows the loyalty_my_rewards string resource as a heading in the theme's h1 text style.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal object MyRewardsTitle {

    /**
     * As a ColumnScope extension it can only be called inside a Column's content, although the
     * body uses nothing from that scope.
     */
    @Composable
    fun ColumnScope.invoke() {
        Text(
            text = stringResource(id = R.string.loyalty_my_rewards),
            style = BelvirexTheme.typography.h1
        )
    }

}
