package co.belvirex.app.di.themes

import co.belvirex.commonui.extensions.themes.ThemeV2Colors

/**
 * The app theme's colours for classic views (adapters and dialogs read [themeV2Colors]).
 */
class ThemesComponent(var themeV2Colors: ThemeV2Colors = ThemeV2Colors())
