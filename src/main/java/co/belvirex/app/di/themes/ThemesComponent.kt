package co.belvirex.app.di.themes

import co.belvirex.commonandroid.extensions.strings.asColor
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface

/**
 * The app theme's colours for classic views (adapters and dialogs read [themeV2Colors]), from the
 * theme's V2 palette as last loaded; a colour the theme leaves unset keeps ThemeV2Colors' fallback.
 */
class ThemesComponent(private val themesRepository: ThemesRepositoryInterface) {

    /**
     * Built fresh on every read, so a theme loaded later shows on the next access.
     */
    val themeV2Colors: ThemeV2Colors
        get() {
            // If a colour group is null, every colour taken from it stays null too.
            val core = themesRepository.getCoreColors()
            val text = themesRepository.getTextColorsV2()
            return ThemeV2Colors(
                modalBackground = core?.modalBackground?.asColor,
                primaryText = text?.primaryTextColor?.asColor,
                secondaryText = text?.secondaryTextColor?.asColor,
                price = text?.price?.asColor,
                brandPrimary = core?.brandColorPrimary?.asColor,
                iconsPrimary = core?.primaryIcon?.asColor,
                dividingLines = core?.dividingLines?.asColor
            )
        }
}
