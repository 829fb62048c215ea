/*
 * Builds the design-system button set on two Material3 wrappers from the imported autocapture
 * library: one for filled buttons and one for outlined secondary buttons. The sized variants
 * (extra small, small, medium, large) add padding and, except the extra small one, a fixed width
 * to the caller's modifier. They forward everything else to BelvirexTextButton, which lays out an
 * optional icon, a gutter spacer and optional text, then hands that row to BelvirexDSLButton.
 * BelvirexDSLButton makes the single call into the filled wrapper, and its shape, colors,
 * elevation and border defaults come from BelvirexDSLButtonDefaults unless a caller overrides
 * them. SideBySideButton places two small buttons in a centered row, and ButtonsPreview renders
 * each variant inside the theme.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper
import io.heap.autocapture.compose.instrumentation.Material3OutlinedButtonHeapWrapper

/**
 * Vertical padding shared by the small, medium and large variants. It adds 2 × 16 = 32dp to each
 * one's total height but nothing to its width.
 */
private val DEFAULT_PADDING = 16.dp

@Composable
fun ExtraSmallButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder
) {
    // The padding is chained after the caller's modifier and no width is set, so the button wraps
    // its content and gains 25dp on each side and 8dp above and below. Because icon is fixed to
    // null, this size can only show text.
    BelvirexTextButton(
        text,
        onClick,
        modifier = modifier.padding(vertical = 8.dp, horizontal = 25.dp),
        icon = null,
        colors = colors,
        elevation = elevation,
        border = border
    )
}

@Composable
fun SmallButton(
    icon: ImageVector?,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder
) {
    // Padding comes before width, so 167dp is the button's own width and the 16dp padding only
    // adds height. width is not a required size: under a narrower maximum, or after a caller's
    // fixed width such as fillMaxWidth(0.5f), the 167dp is coerced to the incoming constraint.
    BelvirexTextButton(
        text,
        onClick,
        modifier = modifier
            .padding(vertical = DEFAULT_PADDING)
            .width(167.dp),
        enabled = enabled,
        icon = icon,
        colors = colors,
        elevation = elevation,
        border = border
    )
}

/**
 * Unlike the other sizes, text is nullable here. Passing null with an icon gives an icon-only
 * 285dp button, and the icon is still followed by the gutter spacer.
 */
@Composable
fun MediumButton(
    icon: ImageVector?,
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder
) {
    // No enabled parameter is forwarded, here or in LargeButton, so these sizes always use the
    // enabled default of BelvirexTextButton.
    BelvirexTextButton(
        text,
        onClick,
        modifier = modifier
            .padding(vertical = DEFAULT_PADDING)
            .width(285.dp),
        icon = icon,
        colors = colors,
        elevation = elevation,
        border = border
    )
}

@Composable
fun LargeButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder
) {
    // At 343dp this button is wider than the 312dp preview box. Because width respects incoming
    // constraints, it is clamped to the space the parent offers rather than overflowing.
    BelvirexTextButton(
        text,
        onClick,
        modifier = modifier
            .padding(vertical = DEFAULT_PADDING)
            .width(343.dp),
        icon = icon,
        colors = colors,
        elevation = elevation,
        border = border
    )
}

@Suppress("LongParameterList")
@Composable
fun SideBySideButton(
    leftIcon: ImageVector?,
    leftText: String,
    leftOnClick: () -> Unit,
    rightIcon: ImageVector?,
    rightText: String,
    rightOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    leftColors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    leftElevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    rightColors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    rightElevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
) {
    // Only the container receives the caller's modifier. Each inner SmallButton keeps its own
    // 167dp width, vertical padding and primary border, and is always enabled, so the row's
    // natural width is 2 × 167dp plus the gutter.
    SideBySideContainer(
        leftContent = {
            SmallButton(
                leftIcon,
                leftText,
                leftOnClick,
                colors = leftColors,
                elevation = leftElevation
            )
        },
        rightContent = {
            SmallButton(
                rightIcon,
                rightText,
                rightOnClick,
                colors = rightColors,
                elevation = rightElevation
            )
        },
        modifier = modifier
    )
}

@Composable
fun SideBySideContainer(
    leftContent: @Composable () -> Unit,
    rightContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.Center only centers the pair when the row is wider than its content, and the
    // caller's modifier decides that width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leftContent()
        // This spacer is the only gap between the two slots. It uses the same gutter value as the
        // icon-to-text gap in BelvirexTextButton.
        Spacer(Modifier.width(BelvirexTheme.spacing.gutter))
        rightContent()
    }
}

@Composable
fun TertiaryButton(
    icon: ImageVector?,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors, elevation and border are built inline instead of taken as parameters, so callers
    // cannot restyle this variant. A null border means the button has no outline.
    BelvirexTextButton(
        text,
        onClick,
        modifier = modifier,
        icon = icon,
        colors = ButtonDefaults.buttonColors(
            containerColor = BelvirexTheme.colorPalette.stateColors.skeleton,
            contentColor = BelvirexTheme.colorPalette.buttonColors.secondaryText,
            disabledContainerColor = BelvirexTheme.colorPalette.stateColors.skeleton
                .copy(alpha = 0.12f)
                .compositeOver(BelvirexTheme.colorPalette.stateColors.skeleton),
            disabledContentColor = BelvirexTheme.colorPalette.stateColors.disabled.copy(alpha = 0.12f)
        ),
        elevation = BelvirexDSLButtonDefaults.secondaryElevation,
        border = null
    )
}

/**
 * Unlike the other variants, border defaults to a non-null 1dp stroke in the secondary outline
 * color. Shape and elevation are still overridable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = BelvirexDSLButtonDefaults.shape,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.secondaryElevation,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = BelvirexTheme.colorPalette.buttonColors.secondaryFill,
        contentColor = BelvirexTheme.colorPalette.buttonColors.secondaryText,
        disabledContainerColor = BelvirexTheme.colorPalette.buttonColors.primaryFill.copy(alpha = 0.10f),
        disabledContentColor = BelvirexTheme.colorPalette.stateColors.disabled
    ),
    border: BorderStroke = BorderStroke(
        1.dp,
        BelvirexTheme.colorPalette.buttonColors.secondaryOutlineColor
    ),
) {
    // Routes through the Heap outlined-button wrapper rather than calling OutlinedButton directly,
    // so taps on secondary buttons are captured by autocapture like the filled variants in
    // BelvirexDSLButton.
    Material3OutlinedButtonHeapWrapper(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    ) {
        // The style is also passed directly to Text. The smallContainerMargin padding adds space
        // between the label and the outline, and the centered label sets no line limit.
        ProvideTextStyle(BelvirexTheme.typography.mainText) {
            Text(
                text = text,
                style = BelvirexTheme.typography.mainText,
                textAlign = TextAlign.Center,
                textDecoration = TextDecoration.None,
                modifier = Modifier
                    .padding(horizontal = BelvirexTheme.spacing.smallContainerMargin)
            )
        }
    }
}

/**
 * Shared by all the sized variants. iconDescription is a string resource id, not text, and it is
 * resolved only when an icon is present.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelvirexTextButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconDescription: Int? = null,
    icon: ImageVector? = null,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    shape: Shape = BelvirexDSLButtonDefaults.shape,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder,
) {
    BelvirexDSLButton(
        content = {
            if (icon != null) {
                // A null id gives a null content description, which leaves the icon without an
                // accessibility label.
                val contentDescription: String? = iconDescription?.let { stringResource(id = it) }
                Icon(
                    icon,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(ButtonDefaults.IconSize)
                )
                // The spacer is added with every icon, so an icon-only button (text null) still
                // ends with a gutter-wide gap after the icon. If both icon and text are null, the
                // button has empty content.
                Spacer(Modifier.size(BelvirexTheme.spacing.gutter))
            }
            if (text != null) {
                ProvideTextStyle(BelvirexTheme.typography.mainText) {
                    Text(text)
                }
            }
        },
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    )
}

/**
 * content runs in the RowScope that the wrapper's button row supplies, so slots may use row-only
 * modifiers such as weight. The surrounding mainText style applies to any Text in the slot that
 * sets no style of its own.
 */
@Composable
fun BelvirexDSLButton(
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = BelvirexDSLButtonDefaults.shape,
    elevation: ButtonElevation = BelvirexDSLButtonDefaults.primaryElevation,
    colors: ButtonColors = BelvirexDSLButtonDefaults.primaryColors,
    border: BorderStroke? = BelvirexDSLButtonDefaults.primaryBorder,
) {
    // All filled buttons in this file end here, so the Heap wrapper is the single place where
    // their clicks are instrumented; adding a new size should call BelvirexTextButton or this, not
    // Material3 Button.
    Material3ButtonHeapWrapper(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
    ) {
        ProvideTextStyle(BelvirexTheme.typography.mainText) {
            content()
        }
    }
}

@Preview
@Composable
fun ButtonsPreview() {
    BelvirexTheme {
        // The 312dp box is narrower than the 343dp large buttons, so the preview also shows fixed
        // widths being clamped to the parent.
        Box(
            modifier = Modifier
                .width(312.dp)
                .padding(BelvirexTheme.spacing.compactContainerPadding)
        ) {
            // verticalScroll lets the column grow taller than the preview, and centered alignment
            // puts narrower buttons in the middle of the column.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // wrapContentSize keeps the extra-small button at its content size. The added 8dp
                // bottom padding stacks with the button's own 8dp vertical padding.
                ExtraSmallButton(
                    "Button",
                    onClick = {},
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .wrapContentSize()
                )

                LargeButton(
                    "Button",
                    onClick = {},
                    icon = Icons.Filled.Circle
                )

                // fillMaxWidth(0.5f) fixes the width before SmallButton's width(167.dp) is
                // applied, so this button takes half the column's width rather than 167dp.
                SmallButton(
                    icon = Icons.Filled.Circle,
                    text ="Button",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(0.5f)
                )

                MediumButton(
                    icon = Icons.Filled.Circle,
                    text = "Button",
                    onClick = {}
                )

                LargeButton(
                    "Button",
                    onClick = {},
                    icon = Icons.Filled.Circle
                )

                // Both halves use the default primary colors and elevation because none are
                // passed.
                SideBySideButton(
                    leftIcon = Icons.Filled.Circle,
                    leftText = "Text",
                    leftOnClick = {},
                    rightIcon = Icons.Filled.Circle,
                    rightText = "Text",
                    rightOnClick = {}
                )

                TertiaryButton(
                    icon = Icons.Filled.Circle,
                    text = "Button",
                    onClick = {}
                )
                SecondaryButton(
                    text = "Button",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth()
                )

                // Shows the raw content slot: image, fixed 8dp spacer and a single-line ellipsized
                // label, since BelvirexDSLButton itself sets no max lines.
                BelvirexDSLButton(
                    content = {
                        ProvideTextStyle(BelvirexTheme.typography.mainText) {
                            // Image is used instead of Icon, so the drawable keeps its own colors
                            // rather than being tinted with the button's content color.
                            Image(ImageVector.vectorResource(R.drawable.ic_home), null, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "Button",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center,
                            )
                        }
                    },
                    onClick = { },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
