/*
 * Checks RawIdHelper's conversions in both directions between Shopify global ids, their Base64
 * form and raw ids.
 */
package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RawIdHelperTest {

    @Test
    fun `gids become raw ids and back, encoded or not`() {
        // A plain gid yields its last path segment.
        assertEquals("123", RawIdHelper.rawId(Storefront.Product(ID("gid://shopify/Product/123"))))
        // Base64 of "gid://shopify/ProductVariant/456"
        assertEquals("456", RawIdHelper.rawId(Storefront.ProductVariant(ID("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0VmFyaWFudC80NTY="))))
        assertEquals("gid://shopify/ProductVariant/456", RawIdHelper.toVariantId(456L))
        // Round trip: building a gid and then stripping it gives back the input.
        assertEquals("789", RawIdHelper.toRawSellingPlanId(RawIdHelper.toSellingPlanGid("789")))
        assertEquals("gid://shopify/SellingPlan/789", RawIdHelper.toSellingPlanGid("789"))
        // The query string after the id is dropped.
        assertEquals("c1", RawIdHelper.toRawCheckoutOrCartId("gid://shopify/Cart/c1?key=abc"))
        // A value that is already raw comes back unchanged.
        assertEquals("42", RawIdHelper.toRawCustomerId("42"))
    }
}
