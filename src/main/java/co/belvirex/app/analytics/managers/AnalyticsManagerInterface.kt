/*
 * Defines the one contract that every analytics back end in the app implements, so callers can
 * report app activity without knowing which service receives it. A caller first runs setup, then
 * setupLoggedInUser after login and clearUserData on logout, and reports activity through the
 * named event methods. Each event method routes to trackEvent with a fixed AnalyticsEvents entry
 * and its attribute map. trackEvent is the only member without a body, so an implementation must
 * supply it and may override any other hook. Every other hook has an empty default, so a manager
 * that ignores it still works. The interface itself holds no state.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.constants.AnalyticsParametersKeyConstants
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.UTMParams
import com.belvirex.tracker.events.NotificationType

// Base Interface
interface AnalyticsManagerInterface {
    /**
     * The default body does nothing. The sessionIdListener default of null also applies to
     * overriding implementations, because Kotlin does not let an override declare its own
     * defaults. Implementations read whichever arguments they need here, for example a Context
     * that later calls depend on.
     */
    fun setup(
        context: Context,
        appId: String,
        appLaunchSource: String?,
        belvirexDeveloperVersion: String,
        gitCommitHash: String,
        pushNotificationPermissions: Boolean?,
        pushNotificationsEnabled: Boolean,
        registrationToken: String?,
        segmentId: String?,
        optedOut: Boolean,
        isRelease: Boolean,
        sessionIdListener: ((String) -> Unit)? = null
    ) {
    }

    /**
     * Setup user data using this method immediately after user login is detected.
     *
     * @param userEmail The email address of the user
     * @param firstName The first name of the user
     * @param lastName The last name of the user
     * @param shopifyUserId The Shopify customer ID of the user
     */
    fun setupLoggedInUser(userEmail: String = "", firstName: String = "", lastName: String = "", shopifyUserId: String = "") {}

    /**
     * This is the logout counterpart of setupLoggedInUser and does nothing by default. Managers
     * that attach a user identity on login override it to detach that identity again.
     */
    fun clearUserData() {}

    // Tracking

    /**
     * Track an event with optional parameters
     * @param event The AnalyticsEvents enum event to track
     * @param parameters Optional parameters to attach to the event
     */
    fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?> = mapOf())


    // Events: each one is trackEvent with its AnalyticsEvents entry; a manager overrides only the
    // ones it sends differently.

    fun addedPaymentInfo(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_PAYMENT_INFO, attributes)
    /**
     * Events without a parameter, such as browseOpened, fall back to the empty map that trackEvent
     * takes by default.
     */
    fun addedShippingInfo(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_SHIPPING_INFO, attributes)
    fun addedToCart(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_TO_CART, attributes)
    fun automaticDiscountApplied(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.AUTOMATIC_DISCOUNT_APPLIED, attributes)
    /**
     * A manually entered code is sent as DISCOUNT_APPLIED, while automaticDiscountApplied has its
     * own entry. A manager that handles only DISCOUNT_APPLIED therefore sees manual discounts
     * only.
     */
    fun manualDiscountApplied(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.DISCOUNT_APPLIED, attributes)
    fun discountFailed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.DISCOUNT_FAILED, attributes)
    fun browseCollectionClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.BROWSE_COLLECTION_TAPPED, attributes)
    fun browseOpened() = trackEvent(AnalyticsEvents.BROWSE_OPENED)
    fun browseSubMenuCollectionOpened(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.BROWSE_SUB_MENU_COLLECTION_OPENED, attributes)
    /**
     * Closing the cart is reported as CART_VALUES, not as a closed event, so receivers see the
     * cart contents at the moment it closed.
     */
    fun cartClosed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CART_VALUES, attributes)
    fun cartOpened(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.OPENED_CART, attributes)
    fun cartUpdated(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CART_UPDATED, attributes)
    /**
     * Both this method and checkoutCreatedFallback send CHECKOUT_CREATED with the given
     * attributes. A manager that does not override one of them cannot tell the two apart.
     */
    fun checkoutCreated(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, attributes)
    fun checkoutCreatedFallback(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, attributes)
    /**
     * Unlike checkoutCreated, this sends a separate entry, CHECKOUT_CREATED_V2. A manager that
     * maps only one of the two checkout entries ignores the other.
     */
    fun checkoutCreatedV2(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED_V2, attributes)
    fun checkoutEvent(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_SHEET_EVENT, attributes)
    fun collectionBlockClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_BLOCK_TAPPED, attributes)
    fun collectionBlockViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_BLOCK_VIEWED, attributes)
    fun collectionProductClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_PRODUCT_TAPPED, attributes)
    fun collectionViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_VIEWED, attributes)
    fun collectionsCarouselCollectionClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTIONS_CAROUSEL_COLLECTION_TAPPED, attributes)
    fun multipleCollectionsCirclesCollectionClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED, attributes)
    fun singleCollectionCardProductClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CARD_PRODUCT_TAPPED, attributes)
    fun singleCollectionCarouselCollectionClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED, attributes)
    fun singleCollectionCarouselProductClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED, attributes)
    fun featuredProductsGridProductClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED, attributes)
    fun productBlockClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_PROMOTION_TAPPED, attributes)
    fun productBlockViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_PROMOTION_VIEWED, attributes)
    fun staticBlockViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.STATIC_PROMOTION_VIEWED, attributes)
    fun webPageBlockClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED, attributes)
    /**
     * The fallback variants send the same entry as their attribute versions, but with an empty
     * map.
     */
    fun webPageBlockClickedFallback() = trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED)
    fun webPageBlockViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WEB_BLOCK_VIEWED, attributes)
    fun webPageBlockViewedFallback() = trackEvent(AnalyticsEvents.WEB_BLOCK_VIEWED)
    fun searchBarBlockClicked() = trackEvent(AnalyticsEvents.SEARCH_BAR_BLOCK_TAPPED)
    fun leftMenuTapped() = trackEvent(AnalyticsEvents.LEFT_MENU_TAPPED)
    fun pdpCollectionClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_IMAGE_COLLECTION_TAPPED, attributes)
    fun pdpCollectionViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_IMAGE_COLLECTION_VIEWED, attributes)
    fun pdpWebPageClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_IMAGE_WEBPAGE_TAPPED, attributes)
    fun pdpWebPageViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_IMAGE_WEBPAGE_VIEWED, attributes)
    fun pdpVideoClicked(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_VIDEO_TAPPED, attributes)
    fun pdpVideoViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_VIDEO_VIEWED, attributes)
    fun pdpStaticImageViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PDP_IMAGE_STATIC_VIEWED, attributes)
    /**
     * A product removal is tracked under the REMOVE_FROM_CART entry.
     */
    fun productRemoved(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.REMOVE_FROM_CART, attributes)
    fun productSearch(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_SEARCH, attributes)
    fun productSelectedAfterSearch(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_SELECTED_AFTER_SEARCH, attributes)
    fun productViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_VIEWED, attributes)
    fun increasedCartItemQuantity(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.INCREASED_CART_QUANTITY, attributes)
    /**
     * The fallback reports a quantity increase as ADDED_TO_CART rather than
     * INCREASED_CART_QUANTITY. A manager that maps only ADDED_TO_CART still records the increase
     * when this variant is called.
     */
    fun increasedCartItemQuantityFallback(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_TO_CART, attributes)
    fun purchaseCompleted(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PURCHASE_COMPLETED, attributes)
    fun firstPurchase(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.FIRST_PURCHASE, attributes)
    fun createAccount(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CREATE_ACCOUNT, attributes)
    fun loggedIn(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.LOGGED_IN, attributes)
    fun loggedOut(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.LOGGED_OUT, attributes)
    fun signInSignUp() = trackEvent(AnalyticsEvents.SIGNIN_SIGNUP)
    fun userEnteredEmailAddress(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.USER_ENTERED_EMAIL_ADDRESS, attributes)
    fun favoritedItem(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_ITEM, attributes)
    fun favoritedLocation(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_LOCATION, attributes)
    fun customBlockInteracted(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CUSTOM_BLOCK_INTERACTED, attributes)
    fun customBlockViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.CUSTOM_BLOCK_VIEWED, attributes)
    fun countryChanged(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.COUNTRY_CHANGED, attributes)
    fun multiPageInteracted(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.MULTI_PAGE_INTERACTED, attributes)
    fun navigationInteracted(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.NAVIGATION_INTERACTED, attributes)
    fun pushNotificationPermissionChanged(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PUSH_PERMISSION_CHANGED, attributes)
    fun pushNotificationReceived(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.PUSH_NOTIFICATION_RECEIVED, attributes)
    fun wishlistCreated(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WISHLIST_CREATED, attributes)
    fun wishlistHomeViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WISHLIST_HOME_VIEWED, attributes)
    fun wishlistUpdated(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WISHLIST_UPDATED, attributes)
    fun wishlistViewed(attributes: Map<String, Any?>) = trackEvent(AnalyticsEvents.WISHLIST_VIEWED, attributes)
    /**
     * The flag is wrapped in a one-entry map. For example, inAppReviewPrompted(true) sends
     * IN_APP_REVIEW_PROMPTED_EVENT with {IN_APP_REVIEW_PROMPTED: true}.
     */
    fun inAppReviewPrompted(hasPrompted: Boolean) =
        trackEvent(AnalyticsEvents.IN_APP_REVIEW_PROMPTED_EVENT, mapOf(AnalyticsParametersKeyConstants.IN_APP_REVIEW_PROMPTED to hasPrompted))

    // Push

    fun setNewPushToken(pushToken: String) {}
    /**
     * The push hooks from here through setNotificationData do nothing unless a manager overrides
     * them.
     */
    fun subscribeToBackInStock(variantId: String) {}

    /**
     * The type is required, while the three identifiers may be null. An overriding manager must
     * therefore handle a null id, external id or segment id.
     */
    fun setNotificationData(
        id: String?,
        notificationType: NotificationType,
        externalNotificationId: String?,
        notificationSegmentId: String?
    ) {
    }

    // Other

    fun setShopCurrency(currencyCode: String) {}
    fun setUTMParams(utmParams: UTMParams) {}
    /**
     * This delegates to setUTMParams, so a manager that overrides only setUTMParams handles both
     * calls. Overriding this method separates them.
     */
    fun updateAppLaunchSourceUtm(utmParams: UTMParams) = setUTMParams(utmParams)
    /**
     * This hook and the setters below it default to no-ops, so calling them on a manager that
     * lacks the feature has no effect.
     */
    fun updateAppLaunchSource(appLauncherSource: String?) {}
    fun setAdTrackingOptIn(isOptIn: Boolean) {}
    fun setIsOptedOutOfTracking(isOptedOut: Boolean) {}
    fun setActiveFeatureExperiments(activeFeatureExperiments: String) {}
    fun setSessionId(sessionId: String) {}
}
