/*
 * Models one cart line built from a Storefront product and variant, with a quantity, optional
 * subscription or free-gift details, and two attribute maps. Every price starts from the variant's
 * currency price. discountedPrice picks either a subscription price worked out from the
 * subscription product's discount settings, or a per-item price parsed from custom attributes, and
 * subtotal multiplies the chosen unit price by count. Equality and hashing use product id, variant
 * id, subscription product, free-gift type and attributes only. The item can be turned into a
 * persistable copy, Storefront attribute inputs or an analytics model.
 */
package co.belvirex.app.models.cart

import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.recharge.LegacyRechargeProduct
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.models.subscriptions.SubscriptionProduct
import co.belvirex.app.utils.dataSources.storelocator.BelvirexStoreLocatorDataSource
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getSellingPlanAdjustmentPrice
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.generics.safeLet
import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import co.belvirex.utilities.extensions.kotlin.numbers.zeroIsNull

import com.shopify.buy3.Storefront

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

data class CartItem(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant,
    var count: Int = 1,
    val customAttributes: Map<String, String> = mapOf(),
    var subscriptionProduct: SubscriptionProduct? = null,
    val freeGiftType: FreeGiftType? = null,
    val giftThreshold: BigDecimal? = null,
    val attributes: Map<String, String> = mapOf(),
    val isFavorited: Boolean = false,
    var cartItemLineId: String? = null,
    val orderProtectionQuoteId: String? = null,
    val discounts: List<Discount> = listOf(),
    val costPrice: BigDecimal? = null,
    val costCompareAtPrice: BigDecimal? = null
) {

    /**
     * Keys stripped from customAttributes before persisting. The set is filled once at
     * construction with the store locator's line item key when that key is non-null, so a later
     * change to that key does not affect items already built.
     */
    private val nonPersistableKeys: MutableSet<String> = mutableSetOf<String>().apply {
        BelvirexStoreLocatorDataSource.lineItemKey?.let(::add)
    }

    val isFreeGift = (freeGiftType != null)

    val isRouteProtection: Boolean
        get() = product.productType == "Insurance"

    /**
     * True when a subscription or promo price differs from the list price, or, with the
     * strikethrough flag on, when the cost price is below the compare-at price, for example 8
     * against 10.
     */
    val isDiscounted: Boolean
        get() = discountedPrice != null || (
                FeatureFlagRepository.isCartPriceStrikethroughEnabled() && costPrice != null && costCompareAtPrice != null && costPrice < costCompareAtPrice
                )

    val price: BigDecimal
        get() = variant.getCurrencyPrice()

    val isSubscription: Boolean
        get() = subscriptionProduct?.selectedPurchaseType == PurchaseType.SUBSCRIPTION

    val discountedPrice: BigDecimal?
        get() {
            val discountedPrice = when {
                isSubscription -> rechargePrice
                isYMPromoBanner -> ymPromoBannerPrice
                else -> null
            }

            // Returns null when the chosen price equals the list price, so a 0% subscription
            // discount is not shown as a discount. BigDecimal equality also compares scale, so
            // 10.0 and 10.00 count as different.
            return if (discountedPrice != price) {
                discountedPrice
            } else {
                null
            }
        }

    val rechargePrice: BigDecimal?
        get() = subscriptionDiscountedPrice

    val discountMessage: String?
        get() = if (isYMPromoBanner) {
            ymPromoBannerDiscountMessage
        } else {
            null
        }

    /**
     * For subscriptions, a discounted price of 9 with count 3 gives 27. A null or zero discounted
     * price falls back to the list price. Non-subscription lines always use the list price, even
     * when a promo price exists.
     */
    val subtotal: BigDecimal
        get() = (if (isSubscription) discountedPrice.orZero().zeroIsNull() ?: variant.getCurrencyPrice() else variant.getCurrencyPrice()).multiply(
            count.toBigDecimal()
        )

    /**
     * Ids are stored as strings, and custom attributes are stored without the non-persistable
     * keys. The fifth argument is always null. Line id, favourite flag, discounts and cost prices
     * are not carried over.
     */
    val asPersistableCartItem: PersistableCartItem
        get() = PersistableCartItem(
            product.id.toString(),
            variant.id.toString(),
            count,
            persistableCustomAttributes(),
            null,
            subscriptionProduct,
            freeGiftType,
            giftThreshold,
            attributes,
            orderProtectionQuoteId
        )

    /**
     * Custom attributes come first, then attributes. A key present in both maps yields two inputs.
     */
    val attributesInput: List<Storefront.AttributeInput>
        get() = customAttributes.map { Storefront.AttributeInput(it.key, it.value) } + attributes.map { Storefront.AttributeInput(it.key, it.value) }

    fun equals(product: Storefront.Product, variant: Storefront.ProductVariant): Boolean =
        equals(product, RawIdHelper.rawId(variant))

    /**
     * Compares raw ids of product and variant only, so differences in subscription, gift or
     * attributes are ignored here, unlike in the override below.
     */
    fun equals(product: Storefront.Product, variantId: String?): Boolean {
        val productMatch = RawIdHelper.rawId(product) == RawIdHelper.rawId(this.product)
        val variantMatch = variantId == RawIdHelper.rawId(this.variant)

        return productMatch && variantMatch
    }

    /**
     * Count, custom attributes, line id and prices are left out. Two lines for the same product at
     * different quantities are therefore equal. hashCode uses the same five fields to stay
     * consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        val otherCartItem = other as? CartItem ?: return false

        val productMatch = product.id == otherCartItem.product.id
        val variantMatch = variant.id == otherCartItem.variant.id
        val subProductMatch = subscriptionProduct == otherCartItem.subscriptionProduct
        val freeGiftTypeMatch = freeGiftType == otherCartItem.freeGiftType
        val attributesMatch = attributes == otherCartItem.attributes

        return productMatch && variantMatch && subProductMatch && freeGiftTypeMatch && attributesMatch
    }

    override fun hashCode(): Int = Objects.hash(product.id, variant.id, subscriptionProduct, freeGiftType, attributes)

    /**
     * Empty attribute maps are passed as null rather than as empty maps.
     */
    fun toCartItemAnalyticsModel() = CartItemAnalyticsModel(
        id = RawIdHelper.rawId(product),
        variantId = RawIdHelper.rawId(variant),
        variantName = variant.title,
        handle = product.handle,
        price = price,
        count = count,
        sku = variant.sku,
        url = product.onlineStoreUrl,
        imageUrl = variant.getImageUrl(),
        productName = product.getFormattedTitle(),
        productType = product.productType,
        attributes = attributes.takeIf(Map<String, String>::isNotEmpty),
        customAttributes = customAttributes.takeIf(Map<String, String>::isNotEmpty)
    )

    /**
     * Shopify subscriptions apply the selected discount type to the amount, using the list price
     * and the selling-plan adjustment price. If either the type or the amount is null, the list
     * price is used. Any other or null subscription product also yields the list price.
     */
    private val subscriptionDiscountedPrice: BigDecimal?
        get() {
            return when (subscriptionProduct) {
                is ShopifySubscriptionProduct -> {
                    val product = subscriptionProduct as? ShopifySubscriptionProduct

                    safeLet(product?.selectedDiscountType, product?.discountAmount) { discountType, amount ->
                        discountType.getDiscountedPrice(
                            amount.toBigDecimal(),
                            variant.getCurrencyPrice(),
                            variant.getSellingPlanAdjustmentPrice()
                        )
                    } ?: variant.getCurrencyPrice()
                }
                is LegacyRechargeProduct -> {
                    // A legacy product has no selling plan, so a zero percent charges the list price.
                    val price = variant.getCurrencyPrice()
                    SubscriptionDiscountType.PERCENTAGE.getDiscountedPrice(subscriptionProduct?.discountAmount.orZero().toBigDecimal(), price, price)
                }
                else -> {
                    variant.getCurrencyPrice()
                }
            }
        }

    /**
     * A line counts as a promo banner only when both the discounted price key and the discounts
     * key are present.
     */
    private val isYMPromoBanner: Boolean
        get() = customAttributes.isNotEmpty() && customAttributes.containsKey("_discounted_price") && customAttributes.containsKey("_discounts")

    /**
     * The attribute holds a total for the whole line, which is divided by count to get a unit
     * price. A non-numeric value makes the BigDecimal constructor throw, and that yields null.
     */
    private val ymPromoBannerPrice: BigDecimal?
        get() = try {
            customAttributes["_discounted_price"]
                ?.let(::BigDecimal)
                ?.perItemPrice()
        } catch (_: Exception) {
            null
        }

    /**
     * A zero or negative count returns null instead of dividing, which leaves the promo price
     * null.
     */
    private fun BigDecimal.perItemPrice(): BigDecimal? =
        if (count.toBigDecimal() > BigDecimal.ZERO) {
            // The result keeps the dividend's scale: "20.00" divided by 3 gives 6.67, while "20"
            // divided by 3 rounds to 7.
            this.divide(count.toBigDecimal(), RoundingMode.HALF_EVEN)
        } else {
            null
        }

    // Discounts are separated by ";;;"; the second ";"-separated field of each one is its message.
    private val ymPromoBannerDiscountMessage: String?
        get() = customAttributes["_discounts"]
            ?.split(";;;")
            ?.mapNotNull { discount ->
                discount.split(";")
                    .getOrNull(1)
                    ?.takeUnless(String::isEmpty)
            }
            ?.takeIf(List<*>::isNotEmpty)
            ?.joinToString("\n")

    /**
     * Returns a new mutable map, so filtering never changes customAttributes itself.
     */
    private fun persistableCustomAttributes(): MutableMap<String, String> {
        return customAttributes
            .filterKeys { key -> key !in nonPersistableKeys }
            .toMutableMap()
    }
}
