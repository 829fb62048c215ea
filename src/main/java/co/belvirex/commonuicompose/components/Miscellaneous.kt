/*
 * Shared composables that wrap Material 3 controls, icons and text with colors, type styles,
 * spacing and sizes read from BelvirexTheme. Each piece is stateless and only draws what it is
 * given. The checkbox and switch take their `checked` value from the caller and report taps
 * through `onCheckedChange`, so the caller owns the toggle state. CheckboxOption builds on
 * BelvirexCheckbox, and SearchBar hands its slots to BelvirexDSLInputField. BelvirexScaffold and
 * BelvirexSurface are containers that default their colors to the theme's page and primary brand
 * colors.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Resolves `tagText` as a string resource id. The padding is chained after the caller's modifier,
 * so it sits inside anything the caller adds, such as a background.
 */
@Composable
fun BelvirexTag(
    @StringRes tagText: Int,
    tagColor: Color,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier.padding(BelvirexTheme.spacing.grid.extraSmall),
        text = stringResource(id = tagText),
        color = tagColor,
        style = BelvirexTheme.typography.supportingText
    )
}

@Composable
fun RatingOverview(
    ratingCount: String?,
    reviewer: String?,
    modifier: Modifier = Modifier
) {
    // Both inner rows take `weight(1f)`, so the stars and count always get the left half of the
    // width and the reviewer and checkmark get the right half.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Always draws five outlined stars whatever `ratingCount` holds. The count only
            // appears as text.
            repeat(5) {
                Icon(
                    imageVector = Icons.Outlined.Star,
                    contentDescription = null,
                    tint = BelvirexTheme.colorPalette.stateColors.warning
                )
            }
            // When `ratingCount` is null the text is left out; otherwise `ratingCount` is passed
            // as the format argument of `product_details_parenthesis`.
            ratingCount?.let {
                Text(
                    text = stringResource(
                        R.string.product_details_parenthesis,
                        ratingCount
                    ),
                    color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                    style = BelvirexTheme.typography.supportingText
                )
            }
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // A null `reviewer` drops only the name. The spacer and checkmark below are still
            // drawn.
            reviewer?.let {
                Text(
                    text = it,
                    color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                    style = BelvirexTheme.typography.supportingText
                )
            }
            // With `Arrangement.End` the spacer sits just before the icon, keeping a small gap
            // between the reviewer name and the checkmark.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
            Icon(
                modifier = Modifier.size(BelvirexTheme.dimensions.icons.extraSmall),
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                tint = BelvirexTheme.colorPalette.stateColors.success
            )
        }
    }
}

@Composable
fun MaskedCardOption(
    @DrawableRes providerBranding: Int,
    checkDigits: String,
    expDate: String,
    modifier: Modifier = Modifier
) {
    // `spacedBy(gutter)` puts one gutter-sized gap between each pair of neighbours, so two gaps
    // across the three children.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(providerBranding),
            contentDescription = null,
            modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
        )
        // `checkDigits` goes into `common_card_masked` as its format argument, while `expDate`
        // below is shown exactly as passed.
        Text(
            text = stringResource(R.string.common_card_masked, checkDigits),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            style = BelvirexTheme.typography.mainText
        )
        Text(
            text = expDate,
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            style = BelvirexTheme.typography.mainText
        )
    }
}

@Composable
fun BelvirexCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The single positional argument to `CheckboxDefaults.colors` is its first parameter, the
    // checked box color. The other checkbox colors keep their Material defaults.
    Checkbox(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = CheckboxDefaults.colors(BelvirexTheme.colorPalette.coreColors.brandColorPrimary)
    )
}

@Composable
fun BelvirexSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Passing a non-null `thumbContent`, even an empty lambda, makes Material 3 use the larger
    // thumb size meant for thumbs with content, so the thumb keeps that size when unchecked too.
    Switch(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        thumbContent = {},
        colors = SwitchDefaults.colors(
            checkedThumbColor = BelvirexTheme.colorPalette.coreColors.pageColor,
            checkedTrackColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = BelvirexTheme.colorPalette.coreColors.pageColor,
            uncheckedTrackColor = BelvirexTheme.colorPalette.stateColors.skeleton,
            uncheckedBorderColor = Color.Transparent
        )
    )
}

@Composable
fun CheckboxOption(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    @StringRes text: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the checkbox reacts to taps. Tapping the label text does not change the state.
        BelvirexCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
        Text(
            text = stringResource(text),
            color = BelvirexTheme.colorPalette.textColors.primaryColor,
            style = BelvirexTheme.typography.supportingText
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    trailingIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The leading search icon has a null content description, so accessibility services treat it
    // as decorative. The trailing slot is whatever the caller supplies.
    BelvirexDSLInputField(
        modifier = modifier,
        placeholder = { Text(text = "Search") },
        leadingIcon = { Icon(imageVector = Icons.Outlined.Search, contentDescription = null) },
        trailingIcon = trailingIcon,
        shape = BelvirexTheme.shapes.field,
    )
}

@Composable
fun BelvirexScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    containerColor: Color = BelvirexTheme.colorPalette.coreColors.pageColor,
    contentColor: Color = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
    content: @Composable (PaddingValues) -> Unit
) {
    // `content` gets the PaddingValues the Scaffold works out from the top and bottom bars, and
    // should use them to avoid drawing under the bars.
    Scaffold(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        content = content
    )
}

@Composable
fun BelvirexSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = BelvirexTheme.colorPalette.coreColors.pageColor,
    contentColor: Color = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
    border: BorderStroke? = null,
    elevation: Dp = BelvirexTheme.elevation.disabled,
    content: @Composable () -> Unit
) {
    // Modifier order matters here. The shadow comes first with `clip = false` so it can spread
    // outside the shape. The border wraps the background, so it is drawn over the fill's edge.
    // `clip` comes last so the children are cut to the shape.
    Box(
        modifier = modifier
            .shadow(elevation = elevation, shape = shape, clip = false)
            .zIndex(elevation.value)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .background(color = color, shape = shape)
            .clip(shape)
    ) {
        // Providing `LocalContentColor` makes Text and Icon inside `content` default to
        // `contentColor` unless they set a color themselves.
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

@Preview
@Composable
fun MiscellaneousComponentsPreview() {
    BelvirexTheme {

    }
}
