/*
 * Converts Shopify Storefront API objects into the app's own models and pulls fields out of them.
 * Paging helpers read product nodes and the last edge cursor from a ProductConnection. The
 * discount mappers turn each discount application or cart allocation into a code or automatic
 * Discount, and return null for other kinds. Money amounts are parsed into BigDecimal. Error lists
 * are reduced to display strings or string resources.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.R
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.GiftCard
import co.belvirex.app.models.checkout.Money
import co.belvirex.commondomain.commerce.BelvirexAddress
import co.belvirex.commondomain.commerce.BelvirexMetafieldValue
import co.belvirex.datamodel.helpers.RawIdHelper

import com.shopify.buy3.Storefront.AppliedGiftCard
import com.shopify.buy3.Storefront.AutomaticDiscountApplication
import com.shopify.buy3.Storefront.CartAutomaticDiscountAllocation
import com.shopify.buy3.Storefront.CartCodeDiscountAllocation
import com.shopify.buy3.Storefront.CartCustomDiscountAllocation
import com.shopify.buy3.Storefront.CartDiscountAllocation
import com.shopify.buy3.Storefront.CartDiscountCode
import com.shopify.buy3.Storefront.CartUserError
import com.shopify.buy3.Storefront.CustomerErrorCode
import com.shopify.buy3.Storefront.CustomerUserError
import com.shopify.buy3.Storefront.DiscountAllocation
import com.shopify.buy3.Storefront.DiscountCodeApplication
import com.shopify.buy3.Storefront.MailingAddress
import com.shopify.buy3.Storefront.ManualDiscountApplication
import com.shopify.buy3.Storefront.Metafield
import com.shopify.buy3.Storefront.MoneyV2
import com.shopify.buy3.Storefront.Order
import com.shopify.buy3.Storefront.OrderLineItem
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductConnection
import com.shopify.buy3.Storefront.ScriptDiscountApplication

import java.math.BigDecimal

/**
 * Null when the connection is null or has no edges; otherwise the cursor of the final edge, used
 * to request the next page.
 */
fun ProductConnection?.getLastProductCursor(): String? = this?.edges?.lastOrNull()?.cursor

/**
 * A null connection or null edges gives an empty list instead of null.
 */
fun ProductConnection?.getProductsItems(): List<Product> = this?.edges?.map { it.node } ?: listOf()

/**
 * Same result as getLastProductCursor.
 */
fun ProductConnection?.getLastCursor(): String? = this?.edges?.lastOrNull()?.cursor

fun DiscountAllocation.asDiscount(): Discount? {
    val discountApplication = this.discountApplication

    // Only code applications carry the code and its applicable flag. Manual, script and automatic
    // applications all become AutomaticDiscount by title. A missing allocated amount yields a null
    // amount.
    return when (discountApplication) {
        is DiscountCodeApplication -> Discount.CodeDiscount(
            discountApplication.code,
            allocatedAmount?.getAmountAsDecimal(),
            discountApplication.applicable
        )

        is ManualDiscountApplication -> Discount.AutomaticDiscount(
            discountApplication.title,
            allocatedAmount?.getAmountAsDecimal()
        )

        is ScriptDiscountApplication -> Discount.AutomaticDiscount(
            discountApplication.title,
            allocatedAmount?.getAmountAsDecimal()
        )

        is AutomaticDiscountApplication -> Discount.AutomaticDiscount(
            discountApplication.title,
            allocatedAmount?.getAmountAsDecimal()
        )

        else -> null
    }
}

fun CartDiscountAllocation.asDiscount(): Discount? {
    // Code and custom allocations pass true as the third argument, while automatic allocations
    // leave it to the constructor default.
    return when (this) {
        is CartCodeDiscountAllocation ->
            Discount.CodeDiscount(
                this.code,
                this.discountedAmount?.getAmountAsDecimal(),
                true
            )

        is CartCustomDiscountAllocation ->
            Discount.AutomaticDiscount(
                this.title,
                this.discountedAmount?.getAmountAsDecimal(),
                true
            )

        is CartAutomaticDiscountAllocation ->
            Discount.AutomaticDiscount(
                this.title,
                this.discountedAmount?.getAmountAsDecimal()
            )

        else -> null
    }
}

/**
 * A discount code carries no amount here, so the amount is null.
 */
fun CartDiscountCode.asDiscount(): Discount.CodeDiscount =
    Discount.CodeDiscount(this.code, null, this.applicable)

fun Order.getLineItemsList(): List<OrderLineItem> =
    lineItems.edges.map { edge -> edge.node }

fun MailingAddress.getAddress(): String =
    this.address1 + " " + this.address2


@Suppress("DEPRECATION")
fun MailingAddress.asBelvirexAddress(
    userEmail: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    phone: String? = null
): BelvirexAddress {
    // Values on the address take priority over the arguments, which only fill gaps. A null
    // address1 becomes an empty string.
    return BelvirexAddress(
        id.toString(),
        this.firstName ?: firstName,
        this.lastName ?: lastName,
        userEmail,
        address1 ?: "",
        address2,
        city,
        province,
        provinceCode,
        country,
        countryCodeV2?.toString(),
        zip,
        this.phone ?: phone,
    )
}

fun Metafield.toBelvirexMetafieldValue(): BelvirexMetafieldValue = BelvirexMetafieldValue(
    key = key,
    namespace = namespace,
    value = value,
    id = RawIdHelper.rawId(this)
)

/**
 * The amount is parsed into a BigDecimal, for example "19.99" becomes 19.99. A null amount gives
 * null.
 */
fun MoneyV2.getAmountAsDecimal(): BigDecimal? = amount?.let { BigDecimal(it) }

fun MoneyV2.asMoney(): Money = Money(amount, currencyCode?.name)

/**
 * Messages are joined by newlines, so errors "A" and "B" give "A\nB". A null list gives an empty
 * string.
 */
fun List<CartUserError>?.getCartErrorMessages(): String =
    this?.joinToString("\n", transform = { it.message }) ?: ""

/**
 * An empty list gives null.
 */
fun List<CustomerUserError>.getFirstUserError(): String? = firstOrNull()?.message

/**
 * Only UNIDENTIFIED_CUSTOMER maps to a string resource. Every other code gives null, so callers
 * must fall back to the raw message.
 */
val CustomerUserError.messageRes: Int?
    get() = when (code) {
        CustomerErrorCode.UNIDENTIFIED_CUSTOMER -> R.string.account_incorrect_email_or_password
        else -> null
    }

/**
 * Uses the amount in the presentment currency, together with the card's last characters.
 */
fun AppliedGiftCard.asGiftCard() =
    GiftCard(id.toString(), presentmentAmountUsed.asMoney(), lastCharacters)

fun List<AppliedGiftCard>.asGiftCards() = this.map { it.asGiftCard() }

/**
 * Non-null receiver version of getProductsItems, with the same node extraction.
 */
fun ProductConnection.getProducts(): List<Product> {
    return edges.map { it.node }
}
