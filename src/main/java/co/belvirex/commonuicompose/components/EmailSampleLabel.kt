/*
 * Holds a fixed composable slot lambda that renders the plain text Email.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * @see TextLayouts
 */
internal object EmailSampleLabel {
    val content: @Composable () -> Unit = { Text("Email") }
}
