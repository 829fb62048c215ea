/*
 * Models the V2 theme palette as four nested groups: core, button, text and state colours.
 * ThemesRepository decodes it from the theme's colorsV2 key and gives out each group separately.
 * Every field defaults to null, so a partial palette still decodes, and a group that is left out
 * makes its getter return null.
 */
package co.belvirex.multiplatform.models.themes

import kotlinx.serialization.Serializable

/**
 * The second version of the theme's colours: one palette, each colour a colour text such as
 * "#FF0000"; unset ones are null.
 */
@Serializable
data class ColorsV2(
    val colorPalette: ColorPalette? = null,
) {
    /**
     * Each group is optional, so the theme can set only some of them.
     */
    @Serializable
    data class ColorPalette(
        val coreColors: CoreColors? = null,
        val buttonColors: ButtonColors? = null,
        val textColors: TextColorsV2? = null,
        val stateColors: StateColors? = null,
    ) {
        /**
         * Most values are colour texts, but shadowsEnabled is a Boolean flag. Null means the theme
         * did not set it.
         */
        @Serializable
        data class CoreColors(
            val pageColor: String? = null,
            val headerBackground: String? = null,
            val inputBackground: String? = null,
            val modalBackground: String? = null,
            val multiTabBackground: String? = null,
            val tabBar: String? = null,
            val dividingLines: String? = null,
            val primaryIcon: String? = null,
            val secondaryIcon: String? = null,
            val brandColorPrimary: String? = null,
            val shadowsEnabled: Boolean? = null,
        )

        /**
         * Primary and secondary buttons each have a fill, text and outline colour, plus two
         * Boolean flags: one for the outline and one for the shadow.
         */
        @Serializable
        data class ButtonColors(
            val buttonPrimaryFill: String? = null,
            val buttonPrimaryText: String? = null,
            val buttonPrimaryOutlineEnabled: Boolean? = null,
            val buttonPrimaryOutline: String? = null,
            val buttonPrimaryShadowEnabled: Boolean? = null,
            val buttonSecondaryFill: String? = null,
            val buttonSecondaryText: String? = null,
            val buttonSecondaryOutlineEnabled: Boolean? = null,
            val buttonSecondaryOutline: String? = null,
            val buttonSecondaryShadowEnabled: Boolean? = null,
        )

        /**
         * Colours for text roles, including three price styles: regular, strikethrough and sale.
         */
        @Serializable
        data class TextColorsV2(
            val pageTitle: String? = null,
            val primaryTextColor: String? = null,
            val secondaryTextColor: String? = null,
            val legalText: String? = null,
            val productTitle: String? = null,
            val price: String? = null,
            val strikethroughPrice: String? = null,
            val salePrice: String? = null,
        )

        /**
         * Colours for each state. All of them are colour texts; this group has no flags.
         */
        @Serializable
        data class StateColors(
            val subscriptions: String? = null,
            val favorites: String? = null,
            val reviews: String? = null,
            val success: String? = null,
            val error: String? = null,
            val warning: String? = null,
            val disabled: String? = null,
            val skeleton: String? = null,
        )
    }
}
