/*
 * Shows two full-screen placeholder states: an empty state with an icon, an upper-cased header and
 * body text, and a loading state with a spinner. Each is centered in a Column that fills the space
 * left by the caller's modifier. Both read colors, type styles and spacing from BelvirexTheme, and
 * the previews wrap them in it.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Renders the empty state with all default resources inside the theme, because the colors and
 * spacing are read from BelvirexTheme.
 */
@Preview(name = "EmptyStatePage")
@Composable
fun EmptyStatesPreview() {
    BelvirexTheme {
        EmptyStateStandard()
    }
}

/**
 * The default contentDescriptionRes is the same string as bodyRes, so a screen reader announces
 * the body text for the icon unless the caller passes a separate description.
 */
@Composable
fun EmptyStateStandard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_fav_remove,
    @StringRes contentDescriptionRes: Int = R.string.empty_states_standard_body,
    @StringRes headerRes: Int = R.string.empty_states_standard_header,
    @StringRes bodyRes: Int = R.string.empty_states_standard_body,
) {
    // fillMaxSize is chained after the caller's modifier, so the caller's modifiers apply first
    // and the column still takes all remaining space. Center arrangement keeps the three children
    // together as one block in the middle.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(contentDescriptionRes),
            tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon
        )

        // This gap and the one below use the same small grid step, so the icon, header and body
        // are evenly spaced.
        Spacer(Modifier.height(BelvirexTheme.spacing.grid.small))

        Text(
            text = stringResource(headerRes).uppercase(),
            style = BelvirexTheme.typography.h2,
            color = BelvirexTheme.colorPalette.textColors.primaryColor
        )

        Spacer(Modifier.height(BelvirexTheme.spacing.grid.small))

        Text(
            text = stringResource(bodyRes),
            style = BelvirexTheme.typography.mainText,
            color = BelvirexTheme.colorPalette.textColors.secondaryColor
        )
    }
}

@Preview(name = "LoadingStateStandard")
@Composable
fun LoadingStateStandardPreview() {
    BelvirexTheme {
        LoadingStateStandard()
    }
}

@Composable
fun LoadingStateStandard(
    modifier: Modifier = Modifier
) {
    // The transparent background lets the content behind show through around the centered spinner.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // With no progress value the indicator is indeterminate and keeps spinning until the
        // caller stops showing this composable.
        CircularProgressIndicator(
            color = BelvirexTheme.colorPalette.coreColors.primaryIcon
        )
    }
}
