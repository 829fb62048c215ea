// Stand-in for the Shopify Checkout Sheet Kit's com.shopify.checkoutsheetkit.pixelevents (not
// served by a registry): the web pixel events the checkout sheet reports, as plain data. Only the
// members the app calls.
package com.shopify.checkoutsheetkit.pixelevents

data class MoneyV2(val amount: Double? = null, val currencyCode: String? = null)

data class Attribute(val key: String? = null, val value: String? = null)

data class Property(val key: String? = null, val value: String? = null)

data class MailingAddress(val city: String? = null, val country: String? = null)

data class ShippingRate(val price: MoneyV2? = null)

data class DiscountApplication(val title: String? = null, val value: MoneyV2? = null)

data class DiscountAllocation(val amount: MoneyV2? = null, val discountApplication: DiscountApplication? = null)

data class SellingPlan(val id: String? = null, val name: String? = null)

data class SellingPlanAllocation(val sellingPlan: SellingPlan)

data class Product(val id: String? = null)

data class ProductVariant(val id: String? = null, val product: Product? = null)

data class CheckoutLineItem(
    val id: String? = null,
    val title: String? = null,
    val quantity: Double? = null,
    val finalLinePrice: MoneyV2? = null,
    val variant: ProductVariant? = null,
    val discountAllocations: List<DiscountAllocation>? = null,
    val sellingPlanAllocation: SellingPlanAllocation? = null,
    val properties: List<Property>? = null
)

data class Checkout(
    val token: String? = null,
    val currencyCode: String? = null,
    val email: String? = null,
    val lineItems: List<CheckoutLineItem>? = null,
    val attributes: List<Attribute>? = null,
    val discountApplications: List<DiscountApplication>? = null,
    val shippingAddress: MailingAddress? = null,
    val shippingLine: ShippingRate? = null,
    val subtotalPrice: MoneyV2? = null,
    val totalPrice: MoneyV2? = null,
    val totalTax: MoneyV2? = null
)

data class StandardPixelEventData(val checkout: Checkout? = null)

sealed class PixelEvent {
    abstract val name: String?
}

/**
 * The kit's standard pixel event also carries an id, a timestamp and a context alongside its name
 * and data. This stub keeps only the name and the data.
 */
data class StandardPixelEvent(override val name: String?, val data: StandardPixelEventData? = null) : PixelEvent()

data class CustomPixelEvent(override val name: String?, val customData: String? = null) : PixelEvent()
