package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Fixed 104x64 tile for one reward choice; locking disables selection and greys the border, both
 * texts and the lock icon.
 */
@Composable
private fun RewardOptionItem(
    reward: String,
    rewardCost: String,
    isLocked: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Order matters: a selected item keeps the brand border even when also locked, because
    // selected is checked before isLocked.
    val borderColor = when {
        selected -> BelvirexTheme.colorPalette.coreColors.brandColorPrimary
        isLocked -> {
            BelvirexTheme.colorPalette.stateColors.disabled
        }
        else -> {
            BelvirexTheme.colorPalette.coreColors.dividingLines
        }
    }

    val primaryTextColor = if (isLocked){
        BelvirexTheme.colorPalette.stateColors.disabled
    }else{
        BelvirexTheme.colorPalette.textColors.primaryColor
    }

    val secondaryTextColor = if (isLocked){
        BelvirexTheme.colorPalette.stateColors.disabled
    }else{
        BelvirexTheme.colorPalette.textColors.secondaryColor
    }

    Surface(
        modifier = Modifier
            .width(104.dp)
            .height(64.dp)
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = !isLocked
            ),
        shape = BelvirexTheme.shapes.button,
        border = BorderStroke(
            width = 1.dp,
            color = borderColor
        )
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            if (isLocked){
                Icon(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(BelvirexTheme.dimensions.icons.small),
                    tint = BelvirexTheme.colorPalette.stateColors.disabled
                )
            }

            // Centred separately so the text block stays in the middle whether or not the icon is
            // drawn.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = reward,
                    color = primaryTextColor,
                    style = BelvirexTheme.typography.supportingText
                )

                Text(
                    text = rewardCost,
                    color = secondaryTextColor,
                    style = BelvirexTheme.typography.supportingText
                )
            }
        }
    }
}
