package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun WishlistCard(
    @DrawableRes wishlistImage: Int,
    wishlistName: String,
    wishlistSize: Int,
    modifier: Modifier = Modifier,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium),
        ) {
            // Decorative image with no content description, so accessibility services skip it; the
            // wishlist name in the text line below is what gets announced.
            Image(
                painter = painterResource(id = wishlistImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(155.dp),
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
            TextLineOption(
                verticalAlignment = Alignment.Top,
                label = wishlistName,
                description =
                    pluralStringResource(
                        R.plurals.common_plurals_items_count,
                        wishlistSize,
                        wishlistSize,
                    ),
                icon = R.drawable.menu_icon_more,
            )
        }
    }
}

@Composable
fun EditAddressCard(
    name: String,
    street: String,
    state: String,
    modifier: Modifier = Modifier,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        // Arguments are positional, so their order must match the FullAddressOption parameter
        // order: state comes before name and street here.
        FullAddressOption(
            state,
            name,
            street,
            icon = R.drawable.checkmark_icon_layer,
            iconColor = BelvirexTheme.colorPalette.coreColors.primaryIcon,
            verticalAlignment = Alignment.CenterVertically,
            isInCard = true,
        )
        // Sits below the address inside the same card, with the icon and label centered together
        // as one unit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BelvirexTheme.spacing.grid.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_edit_icon),
                contentDescription = stringResource(R.string.subscriptions_edit_address),
                modifier = Modifier.size(ButtonDefaults.IconSize),
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.gutter))
            Text(
                text = stringResource(R.string.subscriptions_edit_address),
                textAlign = TextAlign.Center,
            )
        }
    }
}
