/*
 * Checks that BelvirexTheme gives its content the light palette unless both darkThemeEnabled and
 * darkTheme are true, and that it also provides default spacing, typography and shapes. Three
 * sibling theme calls in one composition each store what they read in captured variables, which
 * are checked once composition is idle.
 */
package co.belvirex.commonuicompose.theme

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import co.belvirex.commonuicompose.theme.colors.BelvirexColorPalette
import co.belvirex.commonuicompose.theme.colors.DarkColorPalette
import co.belvirex.commonuicompose.theme.colors.LightColorPalette
import co.belvirex.testing.ComponentActivityRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BelvirexThemeTest {
    /**
     * Lower order runs first. Swapping the two orders would start the activity before it is
     * registered.
     */
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun themeGivesLightPaletteByDefaultAndDarkOnlyWhenEnabledAndDark() {
        val palettes = arrayOfNulls<BelvirexColorPalette>(3)
        var spacing: BelvirexSpacing? = null
        var typography: BelvirexTypography? = null
        var shapes: BelvirexShapes? = null
        compose.setContent {
            // darkThemeEnabled keeps its default here, and the test expects the light palette from
            // this call.
            BelvirexTheme(darkTheme = true) {
                palettes[0] = BelvirexTheme.colorPalette
                spacing = BelvirexTheme.spacing
                typography = BelvirexTheme.typography
                shapes = BelvirexTheme.shapes
            }
            BelvirexTheme(darkThemeEnabled = true, darkTheme = true) { palettes[1] = BelvirexTheme.colorPalette }
            BelvirexTheme(darkThemeEnabled = true, darkTheme = false) { palettes[2] = BelvirexTheme.colorPalette }
        }
        compose.waitForIdle()
        assertEquals(LightColorPalette, palettes[0])
        assertEquals(DarkColorPalette, palettes[1])
        assertEquals(LightColorPalette, palettes[2])
        // Compared with equals against freshly built defaults.
        assertEquals(BelvirexSpacing(), spacing)
        assertEquals(BelvirexTypography(), typography)
        assertEquals(BelvirexShapes(), shapes)
    }
}
