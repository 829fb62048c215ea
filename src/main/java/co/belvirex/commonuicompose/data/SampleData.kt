/*
 * Holds the plain data classes the showcases render, and fixed sample lists of them. The lists are
 * built once as persistent lists, so they can be passed where ImmutableList parameters are
 * expected, as variantItems and paymentMethodItems require.
 */
package co.belvirex.commonuicompose.data

import androidx.annotation.DrawableRes
import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commonuicompose.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** A reward or a way to earn points: its title, description and points, with an optional image. */
data class RewardOption(
    val mainText: String,
    val supportingText: String,
    val trailingText: String,
    val imageURL: String? = null,
) {
    /**
     * text and label only mirror mainText and trailingText; their types allow null, but these
     * getters never return it.
     */
    val text: String? get() = mainText
    val label: String? get() = trailingText
}

data class Product(val name: String, val imageUrl: String, @DrawableRes val image: Int)

data class LinkItem(val text: String, val detail: String? = null)

data class PaymentMethod(val name: String, @DrawableRes val icon: Int)

data class WishList(val name: String, val items: List<Product>, @DrawableRes val image: Int)

// Sample data of the component showcases.
val dummyRewardOptions: ImmutableList<RewardOption> = persistentListOf(
    RewardOption("$5 off", "Redeem for $5 off your order", "500 pts"),
    RewardOption("$10 off", "Redeem for $10 off your order", "1,000 pts"),
    RewardOption("Free shipping", "Redeem for free shipping", "300 pts")
)

val dummyVariants: ImmutableList<String> = persistentListOf("Black", "White", "Red", "Blue")

/**
 * Both methods share one drawable, so their rows differ only by name.
 */
val dummyPaymentMethods: ImmutableList<PaymentMethod> = persistentListOf(
    PaymentMethod("Visa •••• 4242", R.drawable.ic_credit_card_new),
    PaymentMethod("Mastercard •••• 4444", R.drawable.ic_credit_card_new)
)

/**
 * The second wishlist has no items, which gives the showcases an empty case.
 */
val dummyWishlists: ImmutableList<WishList> = persistentListOf(
    WishList("My wishlist", listOf(Product("Sneakers", "", R.drawable.placeholder)), R.drawable.ic_empty_heart),
    WishList("Gifts", emptyList(), R.drawable.ic_empty_heart)
)

val dummyCountries: ImmutableList<BelvirexCountry> = persistentListOf(
    BelvirexCountry(countryCode = "US", currencySymbol = "$"),
    BelvirexCountry(countryCode = "GB", currencySymbol = "£"),
    BelvirexCountry(countryCode = "FR", currencySymbol = "€")
)
