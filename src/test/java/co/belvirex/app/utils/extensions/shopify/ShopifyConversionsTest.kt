/*
 * Checks the extensions that convert Shopify Storefront and customer-account query types into the
 * app's models. Discount allocations become code or automatic discounts. Money and gift cards keep
 * amount and currency. An address takes its email and names from arguments. A Storefront metafield
 * keeps the numeric tail of its gid as its id. With CART_PRICE_STRIKETHROUGH on, cart lines become
 * line items with cost prices. Customers get opted-out status from a JSON metafield and the
 * custom-block metafields listed in MetafieldRepository. tearDown resets the flag and that list,
 * which are shared state.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.GiftCard
import co.belvirex.app.models.checkout.Money
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.commondomain.commerce.BelvirexMetafieldValue
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.models.Metafield
import co.belvirex.multiplatform.services.shopify.customer.models.GetCustomerInformationQuery
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopifyConversionsTest {

    /**
     * Every amount is in USD, so each converted currency reads "USD".
     */
    private fun money(amount: String) = Storefront.MoneyV2(amount, Storefront.CurrencyCode.USD)

    @After
    fun tearDown() {
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_PRICE_STRIKETHROUGH to false))
        MetafieldRepository.customBlockCustomerMetafields = emptyList()
    }

    @Test
    fun discountsMoneyGiftCardsAddressMetafieldsAndOrders() {
        // A code application keeps its code, its applicable flag and the allocated 2.50.
        assertEquals(Discount.CodeDiscount("SAVE", BigDecimal("2.50"), true),
            Storefront.DiscountAllocation(Storefront.DiscountCodeApplication("SAVE", true), money("2.50")).asDiscount())
        // A script application becomes an automatic discount titled by the script, with amount 1.
        assertEquals(Discount.AutomaticDiscount("Script", BigDecimal("1")),
            Storefront.DiscountAllocation(Storefront.ScriptDiscountApplication("Script"), money("1")).asDiscount())
        // A custom cart allocation becomes an automatic discount with true as its third argument.
        assertEquals(Discount.AutomaticDiscount("Custom", BigDecimal("3"), true),
            Storefront.CartCustomDiscountAllocation("Custom", money("3")).asDiscount())
        assertEquals(Money("9.99", "USD"), money("9.99").asMoney())
        // Unlike the metafield and customer ids below, the gift card keeps its full gid.
        assertEquals(listOf(GiftCard("gid://shopify/AppliedGiftCard/7", Money("5.00", "USD"), "abcd")),
            listOf(Storefront.AppliedGiftCard(ID("gid://shopify/AppliedGiftCard/7"), money("5.00"), "abcd")).asGiftCards())

        // The address's own firstName is null; "Ann" comes from the arguments, as does the email.
        val address = Storefront.MailingAddress(ID("gid://shopify/MailingAddress/3"), firstName = null, address1 = "1 Main St",
            city = "Austin", countryCodeV2 = Storefront.CountryCode.US, zip = "78701").asBelvirexAddress("a@b.co", "Ann", "Lee")
        assertEquals("Ann", address.firstName)
        assertEquals("a@b.co", address.email)
        // The country enum US becomes the two-letter string "US".
        assertEquals("US", address.countryCode)
        assertEquals("Austin", address.city)

        // The id "4" is the trailing number of the metafield's gid.
        assertEquals(BelvirexMetafieldValue("size", "custom", "M", "4"),
            Storefront.Metafield(ID("gid://shopify/Metafield/4"), "size", "custom", "M").toBelvirexMetafieldValue())

        val line = Storefront.OrderLineItem(title = "Tee", quantity = 2)
        val order = Storefront.Order(ID("gid://shopify/Order/1"), Storefront.OrderLineItemConnection(listOf(Storefront.OrderLineItemEdge(line))))
        // getLineItemsList takes the nodes out of the connection's edges.
        assertEquals(listOf(line), order.getLineItemsList())
    }

    @Test
    fun cartLineToLineItemWithCostPrices() {
        // With the flag on, the line item gets costPrice and costCompareAtPrice.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_PRICE_STRIKETHROUGH to true))
        val product = Storefront.Product(ID("gid://shopify/Product/1"), title = "Tee")
        val variant = Storefront.ProductVariant(ID("gid://shopify/ProductVariant/2"), price = money("10.00"), product = product)
        val cartLine = Storefront.CartLine(
            ID("gid://shopify/CartLine/abc?cart=xyz"), variant, quantity = 3,
            discountAllocations = listOf(Storefront.CartCodeDiscountAllocation("SAVE", money("3.00"))),
            sellingPlanAllocation = Storefront.SellingPlanAllocation(Storefront.SellingPlan(ID("gid://shopify/SellingPlan/5"), "Monthly")),
            attributes = listOf(Storefront.Attribute("gift", "yes")),
            cost = Storefront.CartLineCost(totalAmount = money("27.00"), compareAtAmountPerQuantity = money("12.00"))
        )

        // The line's gid has a "?cart=xyz" suffix, and the conversion still yields a line item.
        val lineItem = cartLine.asLineItem()!!

        assertEquals("2", lineItem.variantId)
        assertEquals("1", lineItem.productId)
        assertEquals(3, lineItem.quantity)
        // The price is the variant's unit price of 10.00, not the line total.
        assertEquals(BigDecimal("10.00"), lineItem.price)
        assertEquals("USD", lineItem.currency)
        assertEquals(listOf(Discount.CodeDiscount("SAVE", BigDecimal("3.00"), true)), lineItem.appliedDiscounts)
        // The selling plan allocation keeps the plan's full gid.
        assertEquals(ShopifySellingPlanAllocation("gid://shopify/SellingPlan/5"), lineItem.shopifySellingPlanAllocation)
        assertEquals(mapOf("gift" to "yes"), lineItem.attributes)
        // costPrice is the line's totalAmount: 3 × 10.00 less the 3.00 discount gives 27.00.
        assertEquals(BigDecimal("27.00"), lineItem.costPrice)
        // The compare-at amount is per unit, so 12.00 × 3 gives 36.00.
        assertEquals(BigDecimal("36.00"), lineItem.costCompareAtPrice)
    }

    @Test
    fun customersToBelvirexCustomerWithDataOptOut() {
        // Only metafields listed here come back as custom-block metafields; the customer's loyalty
        // "points" matches this entry.
        MetafieldRepository.customBlockCustomerMetafields = listOf(Metafield.CustomBlockMetafield("points", "loyalty", "points"))
        // The opt-out is read from the JSON field "optedOut" in the privacy metafield's value.
        val optOut = Metafield.DataOptOutMetafield("privacy", "custom", "privacy", Metafield.DataOptOutMetafield.JsonFieldConfig("optedOut"))
        val tokens = UserTokens(customerAccessToken = "token")
        val customer = Storefront.Customer(ID("gid://shopify/Customer/42"), email = "a@b.co", firstName = "Ann", tags = listOf("vip"),
            defaultAddress = Storefront.MailingAddress(ID("gid://shopify/MailingAddress/1"), address1 = "1 Main St"),
            orders = Storefront.OrderConnection(listOf(Storefront.OrderEdge(Storefront.Order(ID("gid://shopify/Order/1"))))))
            .put("metafield__points", Storefront.Metafield(ID("gid://shopify/Metafield/8"), "points", "loyalty", "120"))
            .put("metafield__privacy", Storefront.Metafield(ID("gid://shopify/Metafield/9"), "privacy", "custom", """{"optedOut": true}"""))

        val belvirexCustomer = customer.toBelvirexCustomer(tokens, optOut)

        // The id "42" is the trailing number of the customer's gid.
        assertEquals("42", belvirexCustomer.id)
        assertEquals("a@b.co", belvirexCustomer.email)
        assertEquals(tokens, belvirexCustomer.userTokens)
        assertEquals("1 Main St", belvirexCustomer.address?.address1)
        // The default address takes the customer's firstName, since it has none of its own.
        assertEquals("Ann", belvirexCustomer.address?.firstName)
        assertEquals(listOf(BelvirexMetafieldValue("points", "loyalty", "120", "8")), belvirexCustomer.customBlockMetafields)
        assertEquals("9", belvirexCustomer.dataOptOutMetafield?.id)
        assertTrue(belvirexCustomer.hasOptedOut)
        // A single order is enough for hasPreviousOrders.
        assertTrue(belvirexCustomer.hasPreviousOrders)

        // The string "no" is not a JSON true, so this customer has not opted out.
        customer.put("metafield__privacy", Storefront.Metafield(ID("gid://shopify/Metafield/9"), "privacy", "custom", """{"optedOut": "no"}"""))
        assertFalse(customer.toBelvirexCustomer(tokens, optOut).hasOptedOut)
        // With no opt-out config, the privacy metafield is not read and the result is false.
        assertFalse(customer.toBelvirexCustomer(tokens, null).hasOptedOut)
        // An empty value, or one that is no JSON object, is no opt-out.
        for (value in listOf(null, "true")) {
            customer.put("metafield__privacy", Storefront.Metafield(ID("gid://shopify/Metafield/9"), "privacy", "custom", value))
            assertFalse(customer.toBelvirexCustomer(tokens, optOut).hasOptedOut)
        }
    }

    @Test
    fun customerAccountQueryToBelvirexCustomer() {
        val data = GetCustomerInformationQuery.Data(
            GetCustomerInformationQuery.Customer(
                id = "gid://shopify/Customer/42", firstName = "Ann", lastName = "Lee", lastIncompleteCheckout = null,
                displayName = "Ann Lee", emailAddress = null, phoneNumber = null, tags = listOf("vip"),
                metafields = listOf(GetCustomerInformationQuery.Metafield("gid://shopify/Metafield/8", "single_line_text_field", "loyalty", "points", "120")),
                defaultAddress = null, addresses = GetCustomerInformationQuery.Addresses(emptyList()),
                orders = GetCustomerInformationQuery.Orders(emptyList())
            )
        )

        // This is the customer-account query path, given tokens that hold only a new access token.
        val customer = data.toBelvirexCustomer(UserTokens(newCustomerAccessToken = "new"))

        assertEquals("42", customer.id)
        assertNull(customer.email)
        assertEquals(listOf("vip"), customer.tags)
        // Here the metafield id stays the full gid, unlike the "8" from the Storefront path.
        assertEquals(listOf(BelvirexMetafieldValue("points", "loyalty", "120", "gid://shopify/Metafield/8")), customer.customBlockMetafields)
        // An empty orders list gives false.
        assertFalse(customer.hasPreviousOrders)
    }
}
