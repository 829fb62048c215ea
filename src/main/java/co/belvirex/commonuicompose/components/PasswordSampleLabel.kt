package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * @see TextLayouts
 */
@Suppress("ktlint:standard:class-naming")
internal object PasswordSampleLabel {
    /**
     * Fixed label for a password field; the text is literal, not a string resource.
     */
    @Suppress("ktlint:standard:function-naming")
    val content: @Composable () -> Unit = { Text("Password") }
}
