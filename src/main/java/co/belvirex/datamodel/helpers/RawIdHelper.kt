/*
 * Converts between Storefront global IDs and the bare identifiers that follow their namespace. The
 * object-taking rawId methods and the toRaw methods all go through the private rawId overloads.
 * Those overloads first run the text through decodedGlobalId, which Base64-decodes it when it
 * starts with the marker, and then delete the matching namespace. The to…Id and toSellingPlanGid
 * builders work the other way, prepending a namespace without checking the input. The object holds
 * only constants, so its methods can be called in any order.
 */
package co.belvirex.datamodel.helpers

import co.belvirex.commonandroid.extensions.strings.getFromBase64
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import javax.inject.Singleton

@Singleton
object RawIdHelper : RawIdHelperInterface {

    /**
     * These prefixes are stripped by the raw methods and prepended by the builders, so editing one
     * changes both directions.
     */
    const val GLOBAL_ID_PRODUCT_NAMESPACE = "gid://shopify/Product/"
    const val GLOBAL_ID_PRODUCT_VARIANT_NAMESPACE = "gid://shopify/ProductVariant/"
    const val GLOBAL_ID_CUSTOMER_NAMESPACE = "gid://shopify/Customer/"
    const val GLOBAL_ID_COLLECTION_NAMESPACE = "gid://shopify/Collection/"
    const val GLOBAL_ID_SELLING_PLAN_NAMESPACE = "gid://shopify/SellingPlan/"
    const val GLOBAL_ID_CART_LINE_NAMESPACE = "gid://shopify/CartLine/"
    const val GLOBAL_ID_CHECKOUT_NAMESPACE = "gid://shopify/Checkout/"
    const val GLOBAL_ID_CART_NAMESPACE = "gid://shopify/Cart/"
    const val GLOBAL_ID_STORE_NAMESPACE = "gid://shopify/Shop/"
    const val GLOBAL_ID_METAFIELD_NAMESPACE = "gid://shopify/Metafield/"
    /**
     * Only IDs that begin with exactly this text are Base64-decoded; any other ID is treated as
     * plain text.
     */
    private const val BASE64_GLOBAL_ID_PREFIX = "Z2lkOi8v"

    override fun rawId(product: Storefront.Product): String {
        return rawId(product.id, GLOBAL_ID_PRODUCT_NAMESPACE)
    }

    override fun rawId(productVariant: Storefront.ProductVariant): String {
        return rawId(productVariant.id, GLOBAL_ID_PRODUCT_VARIANT_NAMESPACE)
    }

    override fun rawId(customer: Storefront.Customer): String {
        return rawId(customer.id, GLOBAL_ID_CUSTOMER_NAMESPACE)
    }

    override fun rawId(collection: Storefront.Collection): String {
        return rawId(collection.id, GLOBAL_ID_COLLECTION_NAMESPACE)
    }

    override fun rawId(sellingPlan: Storefront.SellingPlan): String {
        return rawId(sellingPlan.id, GLOBAL_ID_SELLING_PLAN_NAMESPACE)
    }

    override fun rawId(cartLine: Storefront.BaseCartLine): String {
        return rawId(cartLine.id, GLOBAL_ID_CART_LINE_NAMESPACE)
    }

    override fun rawId(metafield: Storefront.Metafield): String {
        return rawId(metafield.id, GLOBAL_ID_METAFIELD_NAMESPACE)
    }

    override fun toRawSellingPlanId(gid: String): String {
        return rawId(gid, GLOBAL_ID_SELLING_PLAN_NAMESPACE)
    }

    override fun toRawCollectionId(id: String): String {
        return rawId(id, GLOBAL_ID_COLLECTION_NAMESPACE)
    }

    override fun toRawCheckoutOrCartId(id: String): String {
        return rawId(
            id,
            GLOBAL_ID_CHECKOUT_NAMESPACE,
            GLOBAL_ID_CART_NAMESPACE
        ).split("?").first()
    }

    override fun toRawStoreId(id: String): String {
        return rawId(id, GLOBAL_ID_STORE_NAMESPACE)
    }

    override fun toRawProductId(id: String): String {
        return rawId(id, GLOBAL_ID_PRODUCT_NAMESPACE)
    }

    override fun toRawVariantId(id: String): String {
        return rawId(id, GLOBAL_ID_PRODUCT_VARIANT_NAMESPACE)
    }

    override fun toRawCustomerId(id: String): String {
        return rawId(id, GLOBAL_ID_CUSTOMER_NAMESPACE)
    }

    override fun toVariantId(id: Long): String {
        return GLOBAL_ID_PRODUCT_VARIANT_NAMESPACE + id.toString()
    }

    override fun toVariantId(id: String): String {
        return GLOBAL_ID_PRODUCT_VARIANT_NAMESPACE + id
    }

    override fun toSellingPlanGid(rawId: String): String {
        return GLOBAL_ID_SELLING_PLAN_NAMESPACE + rawId
    }

    override fun toLineItemId(id: String?): String {
        return GLOBAL_ID_CART_LINE_NAMESPACE + id
    }

    override fun toProductId(id: String): String {
        return GLOBAL_ID_PRODUCT_NAMESPACE + id
    }

    override fun toCollectionId(id: Long): String {
        return GLOBAL_ID_COLLECTION_NAMESPACE + id.toString()
    }

    override fun toCollectionId(id: String): String {
        return GLOBAL_ID_COLLECTION_NAMESPACE + id
    }

    override fun toCustomerId(id: String): String {
        return GLOBAL_ID_CUSTOMER_NAMESPACE + id
    }

    /**
     * Extension forms of [rawId], [toRawSellingPlanId] and [toSellingPlanGid], for callers that
     * import them from this object.
     */
    @JvmName("rawIdOf")
    fun Storefront.Product.rawId(): String = rawId(this)

    @JvmName("rawSellingPlanIdOf")
    fun String.toRawSellingPlanId(): String = toRawSellingPlanId(this)

    @JvmName("sellingPlanGidOf")
    fun String.toSellingPlanGid(): String = toSellingPlanGid(this)

    /**
     * The global ID's text is taken from ID.toString().
     */
    private fun rawId(id: ID, prefix: String): String {
        return rawId(id.toString(), prefix)
    }

    /**
     * replace removes every occurrence of the prefix, not only a leading one. An ID that lacks the
     * prefix comes back unchanged apart from decoding.
     */
    private fun rawId(id: String, prefix: String): String {
        return decodedGlobalId(id).replace(prefix, "")
    }

    /**
     * The first prefix is removed before the second, and each removal is applied to the whole
     * decoded string.
     */
    private fun rawId(id: String, prefix: String, secondPrefix: String): String {
        return decodedGlobalId(id).replace(prefix, "").replace(secondPrefix, "")
    }

    private fun decodedGlobalId(globalId: String): String {
        return if (globalId.startsWith(BASE64_GLOBAL_ID_PREFIX)) globalId.getFromBase64() else globalId
    }
}
