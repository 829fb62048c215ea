/*
 * Builds a CartItem from a checkout LineItem. It looks up the line's variant and checks it against
 * wishlist variant ids, then adds free-gift data from the gift engine. Finally,
 * SetSellingPlanOnCartItemUseCase applies the line's selling plan allocation and its result is
 * returned. The one-argument invoke fetches all favorite variant ids and delegates, so a caller
 * that already has them can skip that fetch. A line with no variant id, or whose variant isn't
 * found, yields null.
 */
package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.numbers.orZero

import com.shopify.buy3.Storefront

import java.math.BigDecimal

import javax.inject.Inject

class ConvertLineItemToCartItemUseCase @Inject constructor(
    private val variantsDataSource: VariantsDataSourceInterface,
    private val setSellingPlanOnCartItemUseCase: SetSellingPlanOnCartItemUseCase,
    private val wishlistRepository: WishlistRepositoryInterface,
    private val giftEngineRepository: GiftEngineRepository = GiftEngineRepository()
) {
    suspend operator fun invoke(
        lineItem: LineItem
    ): CartItem? =
        invoke(lineItem, wishlistRepository.getAllFavoriteVariantIds())


    /**
     * Only the first variant found is used, and its product is asserted non-null, so a variant
     * without a product throws. Favorites match on variant.id.toString(), and a missing quantity
     * becomes zero.
     */
    suspend operator fun invoke(
        lineItem: LineItem,
        wishlistItems: List<String>
    ): CartItem? =
        lineItem.variantId?.let { variantId ->
            variantsDataSource.findVariantsById(listOf(RawIdHelper.toVariantId(variantId))).firstOrNull()?.let { variant ->
                val (freeGiftType, thresholdAmount) = getGiftTypeAndThresholdAmount(lineItem)
                CartItem(
                    product = variant.product!!,
                    variant = variant,
                    count = lineItem.quantity.orZero(),
                    freeGiftType = freeGiftType,
                    giftThreshold = thresholdAmount,
                    attributes = lineItem.attributes,
                    isFavorited = wishlistItems.contains(variant.id.toString()),
                    cartItemLineId = lineItem.id,
                    discounts = lineItem.appliedDiscounts,
                    costPrice = lineItem.costPrice,
                    costCompareAtPrice = lineItem.costCompareAtPrice
                ).let { cartItem ->
                    setSellingPlanOnCartItemUseCase.invoke(
                        cartItem = cartItem,
                        shopifySellingPlanAllocation = lineItem.shopifySellingPlanAllocation
                    )
                }
            }
        }

    /**
     * Gift data is set only when the engine is enabled and the line has the "_smgift" attribute.
     * The first gift product whose raw id equals the line's productId is used. With no match the
     * result is (null, null); a match always gets THRESHOLD.
     */
    private suspend fun getGiftTypeAndThresholdAmount(lineItem: LineItem): Pair<FreeGiftType?, BigDecimal?> {
        var giftItem: Storefront.Product? = null
        //Find the gift product this line item belongs to and
        //its threshold amount
        if (giftEngineRepository.isEnabled && lineItem.attributes.containsKey("_smgift")) {
            giftItem = giftEngineRepository.getGiftItems().firstOrNull {
                RawIdHelper.rawId(it) == lineItem.productId
            }
        }
        val thresholdAmount = giftItem?.let {
            giftEngineRepository.getThresholdAmount(it)
        }
        val giftType = giftItem?.toGiftType()
        return Pair(giftType, thresholdAmount)
    }
}

/**
 * The gift engine gives its products for reaching a cart subtotal threshold.
 */
internal fun Storefront.Product.toGiftType(): FreeGiftType = FreeGiftType.THRESHOLD
