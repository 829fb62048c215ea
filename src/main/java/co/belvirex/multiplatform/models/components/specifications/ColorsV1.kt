package co.belvirex.multiplatform.models.components.specifications

import kotlinx.serialization.Serializable

/**
 * The first version of the theme's colours.
 */
object ColorsV1 {

    /**
     * The V1 theme's colours, each a colour text such as "#FF0000"; unset ones are null.
     */
    @Serializable
    data class ThemeColorsV1(
        val colorPrimary: String? = null,
        val colorSecondary: String? = null,
        val colorTertiary: String? = null,
        val colorBackground: String? = null,
    )
}
