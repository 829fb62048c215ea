package co.belvirex.commonuicompose.components.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * A composable header with left, center, and right sections.
 *
 * @param modifier The modifier to apply to the header.
 * @param leftComposable Optional composable content for the left section.
 * @param leftWeight The relative weight of the left section.
 * @param centerComposable Optional composable content for the center section.
 * @param centerWeight The relative weight of the center section.
 * @param rightComposable Optional composable content for the right section.
 * @param rightWeight The relative weight of the right section.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier,
    leftComposable: (@Composable ColumnScope.() -> Unit)? = null,
    leftWeight: Float = 0.1f,
    centerComposable: (@Composable ColumnScope.() -> Unit)? = null,
    centerWeight: Float = 0.1f,
    rightComposable: (@Composable ColumnScope.() -> Unit)? = null,
    rightWeight: Float = 0.1f
) {
    // SpaceBetween does nothing visible here, because the weighted Columns already fill the whole
    // width. Vertical centring lines up sections of different heights.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier.weight divides the row's width by the weights' sum, so each Column gets
        // weight/sum of it: with the three 0.1f defaults each third is a third of the width. A
        // weight of zero or less is rejected by Compose, so every weight must be positive.
        Column(
            modifier = Modifier.weight(leftWeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null section still lays out its Column, so it keeps its share of the width and the
            // other sections stay in place.
            leftComposable?.invoke(this)
        }

        // The center content is centred only within its own share. It sits in the middle of the
        // header only when leftWeight equals rightWeight.
        Column(
            modifier = Modifier.weight(centerWeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            centerComposable?.invoke(this)
        }

        Column(
            modifier = Modifier.weight(rightWeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // Each lambda runs with its Column's ColumnScope as receiver, so callers can use
            // Column modifiers such as align.
            rightComposable?.invoke(this)
        }
    }
}

@Preview
@Composable
fun HeaderTextPreview() {
    BelvirexTheme {
        Header(
            leftComposable = {
                Text(text = "1", fontSize = 48.sp, color = Color.Green)
            },
            centerComposable = {
                Text(text = "2", fontSize = 48.sp, color = Color.Green)
            },
            rightComposable = {
                Text(text = "3", fontSize = 48.sp, color = Color.Green)
            }
        )
    }
}

@Preview
@Composable
fun HeaderPreview() {
    BelvirexTheme {
        Header(
            leftComposable = {
                Image(
                    painter = painterResource(R.drawable.close_icon), contentDescription = "Left aligned icon test"
                )
            },
            centerComposable = {
                Image(
                    painter = painterResource(R.drawable.pause_button), contentDescription = "Center aligned icon test"
                )
            },
            rightComposable = {
                Image(
                    painter = painterResource(R.drawable.sound_icon),
                    contentDescription = "Right aligned icon test",
                    alignment = Alignment.TopEnd
                )
            }
        )
    }
}
