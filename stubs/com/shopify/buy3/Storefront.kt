// Stand-in for the Shopify Buy SDK's com.shopify.buy3.Storefront (not served by a registry): the
// Storefront API model types, each keeping the fields it is given. Only the members the app calls.
package com.shopify.buy3

import com.shopify.graphql.support.ID

object Storefront {

    interface Node {
        val id: ID
    }

    /**
     * The Buy SDK's generated CurrencyCode lists every currency the Storefront API defines, plus
     * UNKNOWN_VALUE for codes it does not recognise. This stub has only these six, so a price in
     * any other currency cannot be represented here.
     */
    enum class CurrencyCode { USD, EUR, GBP, CAD, AUD, JPY }

    /**
     * The same holds for countries: the SDK's CountryCode covers all of the API's country codes,
     * while this stub has seven. An address in any other country cannot get a countryCodeV2 here.
     */
    enum class CountryCode { US, CA, GB, DE, FR, AU, JP }

    /**
     * Only four of the SDK's customer error codes are present. Any other code the API returns has
     * no value in this stub.
     */
    enum class CustomerErrorCode { UNIDENTIFIED_CUSTOMER, INVALID, TAKEN, BLANK }

    class MoneyV2(var amount: String? = null, var currencyCode: CurrencyCode? = null)

    class Image(var url: String? = null)

    class SelectedOption(var name: String? = null, var value: String? = null)

    class Attribute(var key: String, var value: String)

    class AttributeInput(var key: String, var value: String)

    interface Merchandise : Node

    open class Product(
        override val id: ID,
        var title: String? = null,
        var handle: String? = null,
        var productType: String? = null,
        var vendor: String? = null,
        var tags: List<String> = emptyList(),
        var onlineStoreUrl: String? = null,
        var featuredImage: Image? = null,
        var variants: ProductVariantConnection? = null
    ) : Node

    open class ProductVariant(
        override val id: ID,
        var title: String = "",
        var sku: String? = null,
        var price: MoneyV2 = MoneyV2(),
        var compareAtPrice: MoneyV2? = null,
        var image: Image = Image(),
        var quantityAvailable: Int? = null,
        var availableForSale: Boolean? = null,
        var selectedOptions: List<SelectedOption> = emptyList(),
        var sellingPlanAllocations: SellingPlanAllocationConnection? = null,
        var product: Product? = null
    ) : Merchandise

    class ProductVariantEdge(var node: ProductVariant)

    class ProductVariantConnection(var edges: List<ProductVariantEdge> = emptyList())

    class ProductEdge(var cursor: String?, var node: Product)

    class ProductConnection(var edges: List<ProductEdge> = emptyList())

    open class Collection(override val id: ID) : Node

    open class SellingPlan(override val id: ID, var name: String? = null) : Node

    class SellingPlanAllocationPriceAdjustment(
        var price: MoneyV2? = null,
        var unitPrice: MoneyV2? = null,
        var compareAtPrice: MoneyV2? = null,
        var perDeliveryPrice: MoneyV2? = null
    )

    class SellingPlanAllocation(
        var sellingPlan: SellingPlan,
        var priceAdjustments: List<SellingPlanAllocationPriceAdjustment> = emptyList()
    )

    class SellingPlanAllocationEdge(var node: SellingPlanAllocation)

    class SellingPlanAllocationConnection(var edges: List<SellingPlanAllocationEdge> = emptyList())

    interface DiscountApplication

    class DiscountCodeApplication(var code: String? = null, var applicable: Boolean = false) : DiscountApplication

    class ManualDiscountApplication(var title: String? = null) : DiscountApplication

    class ScriptDiscountApplication(var title: String? = null) : DiscountApplication

    class AutomaticDiscountApplication(var title: String? = null) : DiscountApplication

    class DiscountAllocation(var discountApplication: DiscountApplication, var allocatedAmount: MoneyV2? = null)

    interface CartDiscountAllocation {
        val discountedAmount: MoneyV2?
    }

    class CartCodeDiscountAllocation(var code: String? = null, override var discountedAmount: MoneyV2? = null) : CartDiscountAllocation

    class CartCustomDiscountAllocation(var title: String? = null, override var discountedAmount: MoneyV2? = null) : CartDiscountAllocation

    class CartAutomaticDiscountAllocation(var title: String? = null, override var discountedAmount: MoneyV2? = null) : CartDiscountAllocation

    class CartDiscountCode(var code: String? = null, var applicable: Boolean = false)

    class CartLineCost(
        var totalAmount: MoneyV2? = null,
        var subtotalAmount: MoneyV2? = null,
        var compareAtAmountPerQuantity: MoneyV2? = null
    )

    interface BaseCartLine : Node {
        val merchandise: Merchandise?
        val quantity: Int
        val discountAllocations: List<CartDiscountAllocation?>?
        val sellingPlanAllocation: SellingPlanAllocation?
        val attributes: List<Attribute>?
        val cost: CartLineCost?
    }

    open class CartLine(
        override val id: ID,
        override var merchandise: Merchandise? = null,
        override var quantity: Int = 1,
        override var discountAllocations: List<CartDiscountAllocation?>? = null,
        override var sellingPlanAllocation: SellingPlanAllocation? = null,
        override var attributes: List<Attribute>? = null,
        override var cost: CartLineCost? = null
    ) : BaseCartLine

    class CartUserError(var message: String)

    class CustomerUserError(var message: String, var code: CustomerErrorCode? = null)

    open class Metafield(
        override val id: ID,
        var key: String = "",
        var namespace: String = "",
        var value: String? = null
    ) : Node

    class MailingAddress(
        val id: ID,
        var firstName: String? = null,
        var lastName: String? = null,
        var address1: String? = null,
        var address2: String? = null,
        var city: String? = null,
        var province: String? = null,
        var provinceCode: String? = null,
        var country: String? = null,
        var countryCodeV2: CountryCode? = null,
        var zip: String? = null,
        var phone: String? = null
    )

    class OrderLineItem(
        var title: String? = null,
        var quantity: Int = 0,
        var variant: ProductVariant? = null,
        var originalTotalPrice: MoneyV2? = null
    )

    class OrderLineItemEdge(var node: OrderLineItem)

    class OrderLineItemConnection(var edges: List<OrderLineItemEdge> = emptyList())

    class Order(override val id: ID, var lineItems: OrderLineItemConnection = OrderLineItemConnection()) : Node

    class OrderEdge(var node: Order)

    class OrderConnection(var edges: List<OrderEdge> = emptyList())

    class AppliedGiftCard(val id: ID, var presentmentAmountUsed: MoneyV2, var lastCharacters: String? = null)

    open class Customer(
        override val id: ID,
        var email: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var phone: String? = null,
        var tags: List<String>? = null,
        var defaultAddress: MailingAddress? = null,
        var orders: OrderConnection = OrderConnection()
    ) : Node {
        // Fields requested under an alias, by their aliased name.
        private val aliased = HashMap<String, Any?>()

        fun get(field: String): Any? = aliased[field]

        fun put(field: String, value: Any?): Customer = apply { aliased[field] = value }
    }
}
