/*
 * Binds a ColumnScope-receiver composable lambda to a given ColumnScope, so it can be invoked
 * later as a plain no-argument composable.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.Unit

internal class BelvirexCardContent(
    private val content: @Composable ColumnScope.() -> Unit,
    private val scope: ColumnScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        scope.run {
            content()
        }
    }
}
