package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Whether a badge or banner of a product tile is shown. */
data class BadgeSpecifications(val isVisible: Boolean)

/** The banner over a product tile; null colors fall back to the theme's. */
data class PromoBannerComponent(
    val text: String,
    val specifications: BadgeSpecifications,
    val backgroundColor: Color? = null,
    val textColor: Color? = null
)

/** A badge of a product tile: its text, colors and icon, and a key naming it. */
data class BadgeComponent(
    val specifications: BadgeSpecifications,
    val key: String,
    val backgroundColor: Color? = null,
    val text: String? = null,
    val textColor: Color? = null,
    val icon: (@Composable () -> Unit)? = null
)
