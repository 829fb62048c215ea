/*
 * Builds the app's Compose color palette from theme data held in the themes repository, laying
 * each value over the current BelvirexTheme palette. getBelvirexColorPalette reads four V2 color
 * groups once, via remember, and hands each group to its own mapper. Each mapper turns strings
 * into Color and falls back field by field. The core header background and the primary button fill
 * and outline try the V1 theme colors before the theme default. Every mapper reads BelvirexTheme,
 * so all calls must run inside a composition where that theme is provided.
 */
package co.belvirex.app.utils.dataSources.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.commonandroid.extensions.strings.asColor
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.theme.colors.BelvirexButtonColors
import co.belvirex.commonuicompose.theme.colors.BelvirexColorPalette
import co.belvirex.commonuicompose.theme.colors.BelvirexCoreColors
import co.belvirex.commonuicompose.theme.colors.BelvirexStateColors
import co.belvirex.commonuicompose.theme.colors.BelvirexTextColors
import co.belvirex.multiplatform.models.components.specifications.ColorsV1
import co.belvirex.multiplatform.models.themes.ColorsV2
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

object BelvirexColorPaletteMapper {

    /**
     * Resolved once, on first access to the object, through the application singleton, so
     * BelvirexBaseApplication.instance must already be set before any mapper is called.
     */
    private val themesRepository = BelvirexBaseApplication.instance.repositoryComponent.themesRepository

    @Composable
    fun getBelvirexColorPalette() : BelvirexColorPalette {
        // remember with no keys keeps each repository result for as long as this call site stays
        // in the composition, so later repository changes are not seen until the composable leaves
        // and re-enters composition.
        val coreColors = remember {
             themesRepository.getCoreColors()
        }

        val buttonColors = remember {
             themesRepository.getButtonColors()
        }

        val textColorsV2 = remember {
             themesRepository.getTextColorsV2()
        }

        val stateColors = remember {
            themesRepository.getStateColors()
        }

        return BelvirexColorPalette(
            coreColors = getBelvirexCoreColors(coreColors),
            textColors = getBelvirexTextColors(textColorsV2),
            buttonColors = getBelvirexButtonColors(buttonColors),
            stateColors = getBelvirexStateColors(stateColors),
        )
    }

    @Composable
    private fun getBelvirexCoreColors(colors: ColorsV2.ColorPalette.CoreColors?) : BelvirexCoreColors {
        // Defaults come from the current BelvirexTheme, so this must run inside that theme's
        // composition and follows whichever palette it provides.
        val defaultColorPalette = BelvirexTheme.colorPalette.coreColors

        // Each field takes the parsed V2 string first and the theme default after it; a null group
        // and an unparseable string both end on the default. headerBackground alone puts the V1
        // primary color between the two. A missing shadowsEnabled counts as false, which also
        // picks the disabled elevation.
        return BelvirexCoreColors(
            pageColor = colors?.pageColor?.toColor() ?: defaultColorPalette.pageColor,
            headerBackground = colors?.headerBackground?.toColor() ?: getPrimaryFallbackColor() ?: defaultColorPalette.headerBackground,
            inputBackground = colors?.inputBackground?.toColor() ?: defaultColorPalette.inputBackground,
            modalBackground = colors?.modalBackground?.toColor() ?: defaultColorPalette.modalBackground,
            multiTabBackground = colors?.multiTabBackground?.toColor() ?: defaultColorPalette.multiTabBackground,
            tabBar = colors?.tabBar?.toColor() ?: defaultColorPalette.tabBar,
            dividingLines = colors?.dividingLines?.toColor() ?: defaultColorPalette.dividingLines,
            primaryIcon = colors?.primaryIcon?.toColor() ?: defaultColorPalette.primaryIcon,
            secondaryIcon = colors?.secondaryIcon?.toColor() ?: defaultColorPalette.secondaryIcon,
            brandColorPrimary = colors?.brandColorPrimary?.toColor() ?: defaultColorPalette.brandColorPrimary,
            elevation = getElevation(colors?.shadowsEnabled.orFalse()),
            shadowsEnabled = colors?.shadowsEnabled.orFalse(),
        )
    }

    @Composable
    private fun getBelvirexButtonColors(colors: ColorsV2.ColorPalette.ButtonColors?) : BelvirexButtonColors {
        val defaultColorPalette = BelvirexTheme.colorPalette.buttonColors

        // primaryFill and an enabled primary outline try V1 colorSecondary before the default.
        // Outlines are Transparent unless their enabled flag is true: with
        // buttonPrimaryOutlineEnabled null, the result is Transparent even when
        // buttonPrimaryOutline is set. Shadow colors always come from the theme; only elevation
        // follows the V2 shadow flags.
        return BelvirexButtonColors(
            primaryFill = colors?.buttonPrimaryFill?.toColor() ?: getSecondaryFallbackColor() ?: defaultColorPalette.primaryFill,
            primaryText = colors?.buttonPrimaryText?.toColor() ?: defaultColorPalette.primaryText,
            primaryOutlineColor = if (colors?.buttonPrimaryOutlineEnabled.orFalse()) colors?.buttonPrimaryOutline?.toColor() ?: getSecondaryFallbackColor() ?: defaultColorPalette.primaryOutlineColor else Color.Transparent,
            primaryShadowColor = defaultColorPalette.primaryShadowColor,
            primaryElevation = getElevation(colors?.buttonPrimaryShadowEnabled.orFalse()),
            secondaryFill = colors?.buttonSecondaryFill?.toColor() ?: defaultColorPalette.secondaryFill,
            secondaryText = colors?.buttonSecondaryText?.toColor() ?: defaultColorPalette.secondaryText,
            secondaryOutlineColor = if (colors?.buttonSecondaryOutlineEnabled.orFalse()) colors?.buttonSecondaryOutline?.toColor() ?: defaultColorPalette.secondaryOutlineColor else Color.Transparent,
            secondaryShadowColor = defaultColorPalette.secondaryShadowColor,
            secondaryElevation = getElevation(colors?.buttonSecondaryShadowEnabled.orFalse()),
        )
    }

    @Composable
    private fun getBelvirexTextColors(colors: ColorsV2.ColorPalette.TextColorsV2?) : BelvirexTextColors {
        val defaultColorPalette = BelvirexTheme.colorPalette.textColors

        // Unlike the core and button mappers, a null group returns the theme's text colors object
        // as it is, rather than building a new one.
        return colors?.let{
            BelvirexTextColors(
                pageTitle = colors.pageTitle?.toColor() ?: defaultColorPalette.pageTitle,
                primaryColor = colors.primaryTextColor?.toColor() ?: defaultColorPalette.primaryColor,
                secondaryColor = colors.secondaryTextColor?.toColor() ?: defaultColorPalette.secondaryColor,
                legalText = colors.legalText?.toColor() ?: defaultColorPalette.legalText,
                productTitle = colors.productTitle?.toColor() ?: defaultColorPalette.productTitle,
                priceText = colors.price?.toColor() ?: defaultColorPalette.priceText,
                strikethroughPriceText = colors.strikethroughPrice?.toColor() ?: defaultColorPalette.strikethroughPriceText,
                salePriceText = colors.salePrice?.toColor() ?: defaultColorPalette.salePriceText,
            )
        } ?: defaultColorPalette
    }

    @Composable
    private fun getBelvirexStateColors(colors: ColorsV2.ColorPalette.StateColors?) : BelvirexStateColors {
        val defaultColorPalette = BelvirexTheme.colorPalette.stateColors
        // As with text colors, a null group gives back the default object; otherwise each missing
        // or unparseable field is filled from it.
        return colors?.let{
            BelvirexStateColors(
                subscriptions = colors.subscriptions?.toColor() ?: defaultColorPalette.subscriptions,
                favorites = colors.favorites?.toColor() ?: defaultColorPalette.favorites,
                reviews = colors.reviews?.toColor() ?: defaultColorPalette.reviews,
                success = colors.success?.toColor() ?: defaultColorPalette.success,
                error = colors.error?.toColor() ?: defaultColorPalette.error,
                warning = colors.warning?.toColor() ?: defaultColorPalette.warning,
                disabled = colors.disabled?.toColor() ?: defaultColorPalette.disabled,
                skeleton = colors.skeleton?.toColor() ?: defaultColorPalette.skeleton
            )
        } ?: defaultColorPalette
    }

    /**
     * asColor is nullable, so a string it cannot convert gives null and sends the caller on to its
     * next fallback; a non-null result is wrapped in a Compose Color.
     */
    private fun String.toColor() = asColor?.let { Color(it) }

    @Composable
    private fun getElevation(isShadowsEnabled: Boolean) : Dp {
        // Maps a shadows flag to one of the two elevation values of the current theme.
        return if (isShadowsEnabled) BelvirexTheme.elevation.default else BelvirexTheme.elevation.disabled
    }

    // V1 theme colors, used when the V2 palette leaves a color unset
    @Composable
    private fun getFallbackColors() : ColorsV1.ThemeColorsV1? {
        // Each call site of this helper gets its own remembered copy of the V1 colors, read once
        // for the life of that site in the composition.
        return remember {
            themesRepository.getThemeColorsV1()
        }
    }

    @Composable
    private fun getPrimaryFallbackColor() : Color? {
        // Null when there are no V1 colors, no colorPrimary, or a string that cannot be parsed, so
        // the caller drops to the theme default.
        return getFallbackColors()?.colorPrimary?.toColor()
    }

    @Composable
    private fun getSecondaryFallbackColor() : Color? {
        // Used only by the primary button fill and outline, with the same null cases as the
        // primary fallback.
        return getFallbackColors()?.colorSecondary?.toColor()
    }

}
