package co.belvirex.app.utils.enums

import java.math.BigDecimal
import java.math.RoundingMode

enum class SubscriptionDiscountType {
    PERCENTAGE,
    FIXED_PRICE,
    FIXED_AMOUNT_OFF;

    /**
     * The price of one unit under a selling plan. [value] is the plan's percentage, amount off or
     * fixed price; a fixed amount off never goes below zero. A plan whose value is zero charges
     * [sellingPlanAdjustmentPrice], the price Shopify gave for the variant's selling plan.
     */
    fun getDiscountedPrice(value: BigDecimal, price: BigDecimal, sellingPlanAdjustmentPrice: BigDecimal): BigDecimal =
        if (value.signum() == 0) sellingPlanAdjustmentPrice else when (this) {
            // For example, 10 percent off 19.99 is 19.99 × 90 / 100 = 17.991, which rounds
            // half-even to 17.99.
            PERCENTAGE -> price.multiply(BigDecimal(100).subtract(value))
                .divide(BigDecimal(100), 2, RoundingMode.HALF_EVEN)
            // For example, 5 off 3.00 gives 0, not -2.00.
            FIXED_AMOUNT_OFF -> price.subtract(value).max(BigDecimal.ZERO)
            FIXED_PRICE -> value
        }
}
