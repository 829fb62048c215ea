/*
 * Declares the single contract through which the app reports account, cart, checkout, search,
 * content-block, wishlist, navigation and notification events, so callers never depend on a
 * concrete analytics back end. Callers pass either domain objects (products, variants, checkouts,
 * collections, block analytics) or already-flattened strings and lists. The interface fixes only
 * signatures, defaults and nullability. Formatting and delivery are left to the implementer. Some
 * cart and checkout events take a repository instead of a snapshot, so the implementer reads that
 * state at call time. Nothing in the contract imposes an order between the setup methods and the
 * logging methods.
 */
package co.belvirex.app.utils.analytics

import android.content.Context

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.analytics.models.WishlistItemAnalytics
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.commonui.pokos.ProductBadges
import co.belvirex.datamodel.models.analytics.BlockAnalytics
import co.belvirex.datamodel.models.wishlist.Wishlist

import com.shopify.checkoutsheetkit.pixelevents.PixelEvent
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CartViewSource
import com.belvirex.tracker.events.CheckoutSourceType
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.CustomBlockInteractionType
import com.belvirex.tracker.events.CustomBlockLocation
import com.belvirex.tracker.events.NavTypeSource
import com.belvirex.tracker.events.NavigationType
import com.belvirex.tracker.events.NotificationType
import com.belvirex.tracker.events.ProductBadgePosition
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.belvirex.tracker.events.StaticPosition
import com.belvirex.tracker.events.WishlistAddType
import com.belvirex.tracker.events.WishlistHomeViewSource
import com.belvirex.tracker.events.WishlistSource
import com.belvirex.tracker.events.WishlistType
import com.belvirex.tracker.events.WishlistUpdateSource
import com.belvirex.tracker.events.WishlistUpdateType
import com.belvirex.tracker.events.WishlistViewSource

/**
 * One implementation is expected to cover every event below. Adding a member here forces each
 * implementer to add it, because no member has a default body.
 */
interface AnalyticsInterface {
    /**
     * All four values are non-null Strings, so the caller must resolve a missing name before
     * calling.
     */
    fun setupLoggedInUser(userEmail: String, shopifyUserId: String, firstName: String, lastName: String)
    fun setShopCurrency(currencyCode: String)
    fun logWebPageBlockViewed(blockAnalytics: BlockAnalytics)
    fun logWebPageBlockClicked(blockAnalytics: BlockAnalytics)
    fun logStaticBlockViewed(blockAnalytics: BlockAnalytics)
    fun logProductBlockClicked(blockAnalytics: BlockAnalytics)
    /**
     * This is the only block event that takes a product raw id in addition to BlockAnalytics.
     */
    fun logProductBlockViewed(blockAnalytics: BlockAnalytics, productRawId: String)
    /**
     * The cart contents arrive as a list snapshot with a nullable checkout. The three source
     * fields have no defaults, so callers must pass null explicitly when the source is unknown.
     */
    fun logCartOpened(
        cartItems: List<CartItem>,
        checkout: Checkout?,
        cartViewSource: CartViewSource?,
        cartViewSourceId: String?,
        cartViewSourceTitle: String?
    )

    /**
     * Unlike logCartOpened, this takes the repository itself, so whatever the repository holds
     * when the call is made is what can be reported.
     */
    fun logCartClosed(cartRepository: CartRepositoryInterface)
    fun logAddedToCart(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    )

    /**
     * The ad opt-in flag and the tracking opt-out flag are separate calls, and nothing here keeps
     * them consistent with each other.
     */
    fun setAdTrackingOptIn(isOptIn: Boolean)
    fun setIsOptedOutOfTracking(isOptedOut: Boolean)
    /**
     * This older variant derives the checkout from the two repositories rather than receiving it.
     */
    fun logCheckoutCreated(cartRepository: CartRepositoryInterface, checkoutRepository: CheckoutRepositoryInterface)
    /**
     * Source fields are defaulted. For example, logCheckoutCreatedV2(checkout, type) reports
     * source cart with a null id and title, so other entry points must pass their source
     * explicitly.
     */
    fun logCheckoutCreatedV2(
        checkout: Checkout,
        checkoutType: CheckoutType,
        checkoutSourceType: CheckoutSourceType = CheckoutSourceType.cart,
        checkoutSourceId: String? = null,
        checkoutSourceTitle: String? = null
    )

    fun logAddedPaymentInfo()
    fun logAddedShippingInfo(address: String)
    /**
     * Both badge lists are non-null. A caller with no badges passes empty lists rather than null.
     */
    fun logPurchaseCompleted(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String,
        pdpBadgesForAllProducts: List<ProductBadges>,
        plpBadgesForAllProducts: List<ProductBadges>
    )

    /**
     * The cart list, quantity and cartWasEmpty flag are all supplied separately, and the signature
     * does not check that they agree.
     */
    fun logCartUpdated(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartItems: List<CartItem>,
        quantity: Int,
        cartWasEmpty: Boolean
    )

    fun logIncreasedCartItemQuantity(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    )

    /**
     * The removed quantity is passed explicitly next to the repository, so it need not match any
     * count the repository still holds.
     */
    fun logProductRemoved(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartRepository: CartRepositoryInterface,
        quantity: Int
    )

    /**
     * totalResults is independent of searchResultsList, so the count need not equal the list size.
     */
    fun logProductSearch(
        searchTerm: String,
        totalResults: Int,
        searchResultsList: List<String>,
        filterCategories: List<FilterCategory>
    )

    fun logProductSelectedAfterSearch(product: ProductAnalyticsModel, searchType: SearchType)
    fun logSearchBarBlockClicked()
    fun updateAppLaunchSource()
    fun logCollectionViewed(collection: BelvirexCollection, collectionViewSource: CollectionViewSource?)
    fun logCollectionProductClicked(
        product: ProductAnalyticsModel,
        collectionRawId: String?,
        collectionTitle: String?
    )

    /**
     * This overload takes badges as one ProductBadges object. Kotlin picks it over the next
     * overload by argument types.
     */
    fun logProductViewed(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        collectionRawId: String?,
        collectionTitle: String?,
        source: ProductViewSource?,
        productBadges: ProductBadges
    )

    /**
     * Badges arrive here as three parallel nullable lists. Nothing in the signature ties their
     * lengths or order together, and multiCurrencyCode has no default.
     */
    fun logProductViewed(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        collectionRawId: String?,
        collectionTitle: String?,
        source: ProductViewSource?,
        productBadgeTitlesList: List<String>?,
        productBadgeIdsList: List<String>?,
        productBadgePositioningList: List<ProductBadgePosition>?,
        multiCurrencyCode: String?
    )

    /**
     * Every parameter is defaulted, so logCountryChanged() with no arguments is a valid call that
     * reports all nulls.
     */
    fun logCountryChanged(
        navTypeSource: NavTypeSource? = null,
        isCountryChanged: Boolean? = null,
        countrySetType: String? = null,
        countryChangedTo: String? = null,
        countryChangedFrom: String? = null,
    )

    fun logInApReviewPrompted(inAppReviewHasPrompted: Boolean)
    /**
     * multiPageList is the only required parameter and comes last. Callers that skip the defaulted
     * ones must name it, as in logMultiPageInteracted(multiPageList = titles).
     */
    fun logMultiPageInteracted(
        multiPageTitle: String? = null,
        multiPageIndex: Int? = null,
        multiPageCount: Int? = null,
        multiPageList: List<String>
    )

    fun logUserEnteredEmailAddress(email: String)
    fun logLoggedIn()
    fun logLoggedOut()
    fun logCreateAccount(product: ProductAnalyticsModel?, accountCreateSource: AccountCreateSource?, email: String?)
    fun logSignInSignUp()
    /**
     * The wishlist is required while collection context defaults to null, so favoriting outside a
     * collection needs no extra arguments.
     */
    fun logFavoritedItem(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        wishlistAddType: WishlistAddType?,
        wishlistType: WishlistType?,
        wishlist: Wishlist,
        collectionRawId: String? = null,
        collectionTitle: String? = null
    )

    fun logFavoritedLocation(newStore: String?, oldStore: String?)
    fun logBrowseCollectionClicked(collection: BelvirexCollection)
    fun logBrowseSubMenuCollectionOpened(submenuTitle: String)
    fun logBrowseOpened()
    fun logLeftMenuTapped()
    fun logPushNotificationReceived(
        notificationTitle: String,
        notificationMessage: String,
        notificationImage: String?,
        targetId: String?
    )

    /**
     * Like logMultiPageInteracted, the required navItemTitleList follows twelve defaulted values
     * and is normally passed by name.
     */
    fun logNavigationInteracted(
        navigationType: NavigationType? = null,
        navItemText: String? = null,
        navItemIndex: Int? = null,
        navImageUrl: String? = null,
        navImageType: String? = null,
        navItemDestinationTitle: String? = null,
        navItemDestinationType: String? = null,
        navItemDestinationId: String? = null,
        destinationSourceTitle: String? = null,
        destinationSourceType: String? = null,
        destinationSourceId: String? = null,
        navItemCount: Int? = null,
        navItemTitleList: List<String>
    )

    fun logPushNotificationPermissionChanged(permissionGranted: Boolean)
    fun logCollectionBlockViewed(
        blockAnalytics: BlockAnalytics,
        collection: BelvirexCollection
    )

    fun logCollectionBlockClicked(
        blockAnalytics: BlockAnalytics,
        collection: BelvirexCollection
    )

    /**
     * customBlockLocation is required but sits after the defaulted index, so omitting the index
     * needs named arguments. Here the source URL is non-null.
     */
    fun logCustomBlockViewed(
        customBlockId: String,
        customBlockSourceUrl: String,
        customBlockIndex: Int? = null,
        customBlockLocation: CustomBlockLocation,
        customBlockStaticPosition: StaticPosition? = null

        )

    /**
     * Unlike the viewed event, the source URL is optional here, and the interaction type is
     * mandatory.
     */
    fun logCustomBlockInteracted(
        customBlockId: String,
        customBlockSourceUrl: String? = null,
        customBlockIndex: Int? = null,
        customBlockInteractionType: CustomBlockInteractionType,
        customBlockLocation: CustomBlockLocation,
        customBlockStaticPosition: StaticPosition? = null
    )

    fun logMultipleCollectionsCirclesCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    )

    fun logWishlistHomeViewed(
        countOfWishlists: Int?,
        wishlistTitles: List<String>,
        wishlistIds: List<String>,
        wishlistHomeViewSource: WishlistHomeViewSource?,
        wishlistHomeViewSourceId: String?
    )

    fun logWishlistViewed(
        wishlistTitle: String?,
        countOfWishlistItems: Int?,
        wishlistTotalItemsIds: List<String>,
        wishlistViewSource: WishlistViewSource?,
        viewSourceId: String?
    )

    /**
     * None of these parameters has a default, so every call site must supply all of them. The
     * product fields are nullable, while email, productImageUrl and productUrl are not.
     */
    fun logWishlistUpdated(
        wishlistUpdateType: WishlistUpdateType?,
        wishlistUpdateSource: WishlistUpdateSource?,
        wishlistUpdateSourceId: String?,
        wishlistType: WishlistType?,
        wishlistTotalItemsCount: Int?,
        wishlistTitle: String?,
        wishlistId: String?,
        itemWishlistTitlesList: List<String>,
        itemWishlistIdsList: List<String>,
        productId: String?,
        variantId: String?,
        variantOptionNames: List<String>,
        variantOptionValues: List<String>,
        productTitle: String?,
        variantName: String?,
        variantPrice: Double?,
        variantCompareAtPrice: Double?,
        wishlistItems: List<WishlistItemAnalytics>,
        email: String,
        productImageUrl: String,
        productUrl: String
    )

    fun logWishlistCreated(
        wishlistTitle: String?,
        wishlistId: String?,
        wishlistSource: WishlistSource?
    )

    fun logSingleCollectionCardProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    )

    fun logFeaturedProductsGridProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    )

    fun logSingleCollectionCarouselCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    )

    fun logSingleCollectionCarouselProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    )

    fun logCollectionsCarouselCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    )

    /**
     * This is separate from logPurchaseCompleted. The contract leaves to callers whether both are
     * sent for one order.
     */
    fun logFirstPurchase(checkout: Checkout)

    /**
     * The notification type is required, while the id, external id and segment id may each be
     * null.
     */
    fun setNotificationData(
        id: String?,
        notificationType: NotificationType,
        externalNotificationId: String?,
        notificationSegmentId: String?
    )

    /**
     * The session callback defaults to null, so callers that do not need session id changes can
     * omit it. The token and segment may also be null.
     */
    fun startIntegrations(context: Context, registrationToken: String?, segmentId: String?, onSessionIdChanged: ((String) -> Unit)? = null)

    fun setNewPushToken(pushToken: String)

    /**
     * The product-page block events take blockIndex as a String, unlike the Int index of the
     * custom block events.
     */
    fun logPdpCollectionClicked(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    fun logPdpCollectionViewed(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    fun logPdpVideoClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    fun logPdpVideoViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    fun logPdpWebPageClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    fun logPdpWebPageViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    /**
     * The static image event carries no url, unlike the other product-page block events.
     */
    fun logPdpStaticImageViewed(
        assetLink: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    )

    /**
     * This takes a PixelEvent from Shopify's Checkout Sheet Kit as is, leaving translation to the
     * implementer.
     */
    fun logCheckoutEvent(event: PixelEvent)

    /**
     * The return type is non-null, so implementers must return some String even before a session
     * exists.
     */
    fun getSessionIdFromBelvirexTracker(): String

    /**
     * The discount subtype in the signature decides which of the two applied-discount methods a
     * caller can use.
     */
    fun logAutomaticDiscountApplied(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discount: Discount.AutomaticDiscount
    )

    /**
     * This takes a code discount, whereas the previous method takes an automatic one.
     */
    fun logManualDiscountApplied(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discount: Discount.CodeDiscount
    )

    /**
     * Only the entered code is required. The cart and checkout error codes default to null, so a
     * call may carry either, both or neither.
     */
    fun logDiscountFailed(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discountCode: String,
        cartErrorCode: String? = null,
        checkoutErrorCode: String? = null,
    )

    /**
     * This returns nothing, so the caller learns nothing about whether the subscription succeeded.
     */
    fun subscribeToBackInStock(variantId: String)
    /**
     * Unlike the session id, the device id is nullable, so callers must handle a missing value.
     */
    fun getDeviceIdFromBelvirexTracker(): String?
    fun clearUserData()
}
