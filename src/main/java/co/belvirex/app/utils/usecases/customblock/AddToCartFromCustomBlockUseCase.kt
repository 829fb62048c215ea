package co.belvirex.app.utils.usecases.customblock

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.usecases.cart.AddItemsToCartUseCase
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.AddToCartFromCustomBlockUseCaseInterface
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.datamodel.helpers.RawIdHelper

import javax.inject.Inject

/**
 * Looks the block's variants up by their raw ids, makes cart items of them (with the selling plan
 * each names) and adds them to the cart.
 */
class AddToCartFromCustomBlockUseCase @Inject constructor(
    private val variantsDataSource: VariantsDataSourceInterface,
    private val setSellingPlanOnCartItemUseCase: SetSellingPlanOnCartItemUseCase,
    private val addItemsToCartUseCase: AddItemsToCartUseCase,
) : AddToCartFromCustomBlockUseCaseInterface {

    /**
     * An item whose variant the shop doesn't have, or whose selling plan doesn't fit, fails the
     * whole add.
     */
    override suspend fun invoke(items: List<CustomBlockVariableCartItem>) {
        // Items without a variant id are left out of the lookup.
        val variantIds = items.mapNotNull { it.variantId }
        // All variants come in one request; the raw ids are turned into variant ids for it and
        // matched back by raw id below.
        val variants = variantsDataSource.findVariantsById(variantIds.map { RawIdHelper.toVariantId(it) })
        val cartItems = items.map { item ->
            val variant = variants.firstOrNull { RawIdHelper.rawId(it) == item.variantId }
                ?: throw ActionException("Variant ${item.variantId} not found")
            val cartItem = CartItem(
                product = variant.product!!,
                variant = variant,
                count = item.quantity ?: 1,
                attributes = item.attributes.orEmpty()
            )
            // The item returned here, with its selling plan set, is what goes into the list; null
            // means the plan doesn't fit.
            setSellingPlanOnCartItemUseCase(cartItem, item.sellingPlanId)
                ?: throw ActionException("Invalid selling plan ${item.sellingPlanId}")
        }
        // All items go in one add, tagged with the custom block as their add source.
        addItemsToCartUseCase(cartItems, CartAnalyticsParams(cartAddSource = CART_ADD_SOURCE))
    }

    private companion object {
        const val CART_ADD_SOURCE = "customBlock"
    }
}
