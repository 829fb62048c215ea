package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun OrderTrackingCard(trackingNumber: String, itemName: String, itemQuantity: Int, date: String, @DrawableRes thumbnail: Int, @DrawableRes mapImage: Int, modifier: Modifier = Modifier) {
    BelvirexCard(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium)
        ) {
            //TOP CARD
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        trackingNumber,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )

                    Text(
                        itemName,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )

                    // Separates the date from the name and tracking number above it.
                    Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                    // The date is inserted into a formatted string resource, so the resource must
                    // take exactly one string argument.
                    Text(
                        stringResource(R.string.order_tracking_date, date),
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }

                // The clip bounds both the thumbnail and the quantity label to the card shape, so
                // the label's background follows the rounded corners too.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(BelvirexTheme.shapes.card),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Decorative only: contentDescription is null, so accessibility services skip
                    // the thumbnail; the quantity text below still gets read.
                    Image(
                        painter = painterResource(thumbnail),
                        contentDescription = null
                    )
                    // Drawn after the Image inside the Box, so this label sits on top of the
                    // thumbnail; moving it before the Image would hide it. Box stacks children in
                    // declaration order.
                    Text(
                        stringResource(R.string.order_tracking_quantity, itemQuantity),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(BelvirexTheme.colorPalette.coreColors.pageColor)
                            .padding(4.dp),
                        color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                        textAlign = TextAlign.Center,
                        style = BelvirexTheme.typography.supportingText,
                    )
                }
            }
            // Keeps the map image from touching the top row.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))

            //MAP
            Image(
                painter = painterResource(mapImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(155.dp)
            )
        }
    }
}
