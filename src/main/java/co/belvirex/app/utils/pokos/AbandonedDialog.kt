package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/**
 * Where the abandoned items dialog's button takes the customer.
 */
enum class AbandonedDestination {
    /**
     * Only two destinations, so a when over them needs no else branch.
     */
    CART,
    CHECKOUT
}

/**
 * What the abandoned items dialog shows: its title, button text, the items' images and the
 * button's destination.
 */
data class AbandonedDialogData(
    @StringRes val buttonTextRes: Int,
    @StringRes val titleRes: Int,
    val itemsUrls: List<String>,
    val destination: AbandonedDestination
)
