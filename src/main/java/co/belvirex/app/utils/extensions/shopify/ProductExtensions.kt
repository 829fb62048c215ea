package co.belvirex.app.utils.extensions.shopify

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.commondomain.commerce.BelvirexSelectedOption
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.numbers.orZero

import com.shopify.buy3.Storefront

import java.math.BigDecimal

/**
 * The variant's price; the Storefront API gives it in the selected currency.
 */
fun Storefront.ProductVariant.getCurrencyPrice(): BigDecimal = price.getAmountAsDecimal().orZero()

/**
 * The price of the variant under its first selling plan, or its price when it has none.
 */
fun Storefront.ProductVariant.getSellingPlanAdjustmentPrice(): BigDecimal =
    sellingPlanAllocations?.edges?.firstOrNull()?.node?.priceAdjustments?.firstOrNull()?.price
        ?.getAmountAsDecimal() ?: getCurrencyPrice()

/**
 * The ids (gids) of the selling plans the variant can be bought on.
 */
val Storefront.ProductVariant.sellingPlanIds: List<String>
    get() = sellingPlanAllocations?.edges?.map { it.node.sellingPlan.id.toString() }.orEmpty()

/**
 * Uses the variant image's url, else the product's featured image.
 */
fun Storefront.ProductVariant.getImageUrl(): String? = image.url ?: product?.featuredImage?.url

/**
 * A null title becomes empty text, and surrounding spaces are dropped.
 */
fun Storefront.Product.getFormattedTitle(): String = title.orEmpty().trim()

/**
 * The price of the product's first variant, zero when it has none.
 */
fun Storefront.Product.getPrice(): BigDecimal =
    variants?.edges?.firstOrNull()?.node?.getCurrencyPrice().orZero()

fun Storefront.SelectedOption.toBelvirexSelectedOption(): BelvirexSelectedOption =
    BelvirexSelectedOption(name, value)

fun Storefront.Product.toProductAnalyticsModel(): ProductAnalyticsModel {
    // The compare price comes from the first variant, as the price does. A product without
    // variants has a zero price and no compare price.
    val firstVariant = variants?.edges?.firstOrNull()?.node
    return ProductAnalyticsModel(
        rawId = RawIdHelper.rawId(this),
        title = title,
        type = productType,
        price = getPrice(),
        compareAtPrice = firstVariant?.compareAtPrice?.getAmountAsDecimal(),
        handle = handle,
        tags = tags,
        imageUrl = featuredImage?.url,
        shopUrl = onlineStoreUrl.orEmpty(),
        vendor = vendor
    )
}

/**
 * Option values are joined as, for example, "Red / Large". A null value adds empty text.
 */
fun Storefront.ProductVariant.toVariantAnalyticsModel(): VariantAnalyticsModel = VariantAnalyticsModel(
    rawId = RawIdHelper.rawId(this),
    name = title,
    price = getCurrencyPrice(),
    selectedOptionsString = selectedOptions.joinToString(" / ") { it.value.orEmpty() },
    isAvailable = availableForSale,
    quantityAvailable = quantityAvailable
)

/**
 * The variant as a line of the cart; null when the variant doesn't name its product.
 */
fun Storefront.ProductVariant.asLineItem(
    quantity: Int,
    lineId: String?,
    discounts: List<Discount>,
    sellingPlanAllocation: ShopifySellingPlanAllocation?,
    attributes: Map<String, String>
): LineItem? {
    // The title and product id come from the product, so a variant without one makes no line. The
    // currency is the code's name, such as "USD".
    val product = product ?: return null
    return LineItem(
        title = product.title,
        quantity = quantity,
        price = getCurrencyPrice(),
        compareAtPrice = compareAtPrice?.getAmountAsDecimal(),
        variantId = RawIdHelper.rawId(this),
        productId = RawIdHelper.rawId(product),
        id = lineId,
        currency = price.currencyCode?.name,
        appliedDiscounts = discounts,
        shopifySellingPlanAllocation = sellingPlanAllocation,
        attributes = attributes
    )
}
