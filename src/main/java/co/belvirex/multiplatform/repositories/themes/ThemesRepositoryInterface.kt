package co.belvirex.multiplatform.repositories.themes

import co.belvirex.multiplatform.models.components.specifications.ColorsV1
import co.belvirex.multiplatform.models.themes.ColorsV2

/**
 * The app's theme colours as last loaded; null until loaded or where the theme leaves them unset.
 */
interface ThemesRepositoryInterface {
    /**
     * These getters don't fetch anything; until fetchTheme has succeeded once, they all return
     * null.
     */
    fun getThemeColorsV1(): ColorsV1.ThemeColorsV1?
    fun getCoreColors(): ColorsV2.ColorPalette.CoreColors?
    fun getButtonColors(): ColorsV2.ColorPalette.ButtonColors?
    fun getTextColorsV2(): ColorsV2.ColorPalette.TextColorsV2?
    fun getStateColors(): ColorsV2.ColorPalette.StateColors?

    /**
     * Loads the theme of the app [appId] from the server; throws when it can't, keeping the last theme.
     */
    suspend fun fetchTheme(appId: String)
}
