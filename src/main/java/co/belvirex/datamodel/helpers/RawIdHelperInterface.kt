package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront

/**
 * Converts between global IDs, which are namespaced and possibly Base64-encoded, and raw IDs,
 * which carry no namespace. Raw conversions accept either form, and input without the expected
 * namespace is returned unchanged.
 */
interface RawIdHelperInterface {

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(product: Storefront.Product): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(productVariant: Storefront.ProductVariant): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(customer: Storefront.Customer): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(collection: Storefront.Collection): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(sellingPlan: Storefront.SellingPlan): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(cartLine: Storefront.BaseCartLine): String

    /**
     * Extracts raw ID (ID without Global Namespace) from an object
     * @return raw ID
     */
    fun rawId(metafield: Storefront.Metafield): String

    fun toRawCollectionId(id: String): String

    /**
     * Accepts a checkout or cart ID and drops any query part after "?".
     */
    fun toRawCheckoutOrCartId(id: String): String

    fun toRawStoreId(id: String): String

    fun toRawProductId(id: String): String

    fun toRawVariantId(id: String): String

    fun toRawCustomerId(id: String): String

    /**
     * Builders only prepend a namespace. They do not check whether the input is already a global
     * ID, so passing one yields a doubled prefix.
     */
    fun toVariantId(id: String): String

    fun toVariantId(id: Long): String

    fun toLineItemId(id: String?): String

    fun toProductId(id: String): String

    fun toCustomerId(id: String): String

    /**
     * Inverse of toSellingPlanGid for plain-text input.
     */
    fun toRawSellingPlanId(gid: String): String

    fun toSellingPlanGid(rawId: String): String

    fun toCollectionId(id: Long): String

    fun toCollectionId(id: String): String
}
