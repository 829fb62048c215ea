/*
 * Converts a checkout reported by Shopify's Checkout Sheet Kit pixel events into the app's own
 * Checkout model. invoke fills the fields the sheet provides, using private helpers for line
 * items, money, the shipping line and discounts, and passes empty lists or nulls for everything
 * else. The class holds no state, so the helpers can run in any order. Missing sheet values mostly
 * stay null, except where orEmpty turns a missing token, list or attribute key into an empty
 * value.
 */
package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.GiftCard
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.Money
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation

import com.shopify.checkoutsheetkit.pixelevents.CheckoutLineItem
import com.shopify.checkoutsheetkit.pixelevents.DiscountAllocation
import com.shopify.checkoutsheetkit.pixelevents.DiscountApplication
import com.shopify.checkoutsheetkit.pixelevents.MoneyV2
import com.shopify.checkoutsheetkit.pixelevents.Checkout as CheckoutSheetCheckout
import com.shopify.checkoutsheetkit.pixelevents.ShippingRate as CheckoutSheetShippingRate

import javax.inject.Inject

class ConvertCheckoutSheetCheckoutToStandardCheckoutUseCase @Inject constructor() : ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface {
    /**
     * totalPrice is converted twice and fills two positions, so both carry the same amount. Gift
     * cards and shipping rates are always empty lists. Missing line items or discount applications
     * give empty lists, but missing attributes give null because that map has no orEmpty.
     * Attribute pairs keep their order and any duplicates.
     */
    override fun invoke(checkout: CheckoutSheetCheckout): Checkout {
        return Checkout(
            checkout.token.orEmpty(),
            emptyList<GiftCard>(),
            emptyList<ShippingRate>(),
            checkout.currencyCode,
            checkout.email,
            checkout.lineItems?.map { toCartItem(it) }.orEmpty(),
            null,
            null,
            checkout.totalPrice?.let { toMoney(it) },
            null,
            null,
            null,
            checkout.discountApplications?.map { toDiscount(it) }.orEmpty(),
            checkout.shippingLine?.let { toShippingRate(it) },
            checkout.subtotalPrice?.let { toMoney(it) },
            checkout.totalPrice?.let { toMoney(it) },
            checkout.totalTax?.let { toMoney(it) },
            null,
            null,
            null,
            checkout.attributes?.map { it.key.orEmpty() to it.value.orEmpty() },
        )
    }

    /**
     * Price and currency come from finalLinePrice, so
     * a line with no final price gets a null price and a null currency.
     */
    private fun toCartItem(checkoutLineItem: CheckoutLineItem): LineItem {
        // associate keeps the last value when keys repeat, and missing keys become empty strings.
        // Two unnamed properties therefore collapse into one entry under "".
        return LineItem(
            checkoutLineItem.title,
            checkoutLineItem.quantity?.toInt(),
            checkoutLineItem.finalLinePrice?.amount?.toString()?.toBigDecimal(),
            null,
            checkoutLineItem.variant?.id,
            checkoutLineItem.variant?.product?.id,
            checkoutLineItem.id,
            checkoutLineItem.finalLinePrice?.currencyCode,
            checkoutLineItem.discountAllocations?.map { toDiscount(it) }.orEmpty(),
            checkoutLineItem.sellingPlanAllocation?.let { ShopifySellingPlanAllocation(it) },
            checkoutLineItem.properties.orEmpty().associate { it.key.orEmpty() to it.value.orEmpty() },
            null,
            null,
        )
    }

    /**
     * The amount is rendered with toString, so its text form follows whatever numeric type the
     * sheet uses for amount; a missing amount stays null.
     */
    private fun toMoney(moneyV2: MoneyV2): Money {
        return Money(
            moneyV2.amount?.toString(),
            moneyV2.currencyCode,
        )
    }

    /**
     * Only the price is carried over; the other two ShippingRate fields are always null.
     */
    private fun toShippingRate(shippingRate: CheckoutSheetShippingRate): ShippingRate {
        return ShippingRate(
            null,
            shippingRate.price?.let { toMoney(it) },
            null,
        )
    }

    /**
     * Every application becomes a CodeDiscount flagged true, with no check on its kind. The
     * value's amount is parsed to BigDecimal from its string form, so an amount of 5.0 becomes 5.0
     * and a missing amount becomes null.
     */
    private fun toDiscount(discountApplication: DiscountApplication): Discount {
        return Discount.CodeDiscount(
            discountApplication.title,
            discountApplication.value?.amount?.toString()?.toBigDecimal(),
            true,
        )
    }

    /**
     * The title comes from the linked application, and the amount is what this line was allocated
     * rather than the application's value. A missing discountApplication gives a null title.
     */
    private fun toDiscount(discountAllocation: DiscountAllocation): Discount {
        return Discount.CodeDiscount(
            discountAllocation.discountApplication?.title,
            discountAllocation.amount?.amount?.toString()?.toBigDecimal(),
            true,
        )
    }
}
