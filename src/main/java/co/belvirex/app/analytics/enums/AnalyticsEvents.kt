package co.belvirex.app.analytics.enums

/**
 * Each constant pairs a code-side name with the display title sent as the event name; titles are
 * not unique, so look events up by constant rather than by title.
 */
enum class AnalyticsEvents(val title: String) {
    LOGGED_IN("Log into Account"),
    LOGGED_OUT("Logged out of Account"),
    CREATE_ACCOUNT("Create Account"),
    ADDED_PAYMENT_INFO("Added Payment Info"),
    DISCOUNT_APPLIED("Add discount code"),
    AUTOMATIC_DISCOUNT_APPLIED("Discount Added Automatically"),
    DISCOUNT_FAILED("Discount failed"),
    CHECKOUT_CREATED("Create checkout"),
    /**
     * Shares its title with CHECKOUT_CREATED, so the two can only be told apart by the enum
     * constant, not by the title string.
     */
    CHECKOUT_CREATED_V2("Create checkout"),
    CHECKOUT_SHEET_EVENT("Checkout sheet event"),
    ADDED_SHIPPING_INFO("Added Shipping Info"),
    LEFT_MENU_TAPPED("Left Menu Tapped"),
    PRODUCT_BLOCK_TAPPED("Product Block Tapped"),
    DISCOUNT_BLOCK_TAPPED("Discount Block Tapped"),
    COLLECTION_BLOCK_TAPPED("Collection Block Tapped"),
    WEB_BLOCK_TAPPED("Webpage Block Tapped"),
    COLLECTION_BLOCK_VIEWED("Viewed Collection Block"),
    WEB_BLOCK_VIEWED("Viewed Webpage Block"),
    PRODUCT_PROMOTION_TAPPED("Product Promotion Tapped"),
    PRODUCT_PROMOTION_VIEWED("Viewed Product Promotion"),
    STATIC_PROMOTION_VIEWED("Viewed Static Promotion"),
    PDP_VIDEO_TAPPED("PDP Video Tapped"),
    PDP_IMAGE_COLLECTION_TAPPED("PDP Image Collection Tapped"),
    PDP_IMAGE_WEBPAGE_TAPPED("PDP Image Webpage Tapped"),
    PDP_VIDEO_VIEWED("PDP Video Viewed"),
    PDP_IMAGE_COLLECTION_VIEWED("PDP Image Collection Viewed"),
    PDP_IMAGE_WEBPAGE_VIEWED("PDP Image Webpage Viewed"),
    /**
     * Carries the same title as PDP_IMAGE_WEBPAGE_VIEWED, so anything keyed on the title cannot
     * separate static image views from webpage image views.
     */
    PDP_IMAGE_STATIC_VIEWED("PDP Image Webpage Viewed"),
    SEARCH_BAR_BLOCK_TAPPED("Search Bar Block Tapped"),
    SINGLE_COLLECTION_CARD_PRODUCT_TAPPED("Single Collection Card Product Tapped"),
    SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED("Single Collection Carousel Collection Tapped"),
    FEATURED_PRODUCTS_GRID_COLLECTION_TAPPED("Featured Products Grid Collection Tapped"),
    SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED("Single Collection Carousel Product Tapped"),
    FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED("Featured Products Grid Product Tapped"),
    COLLECTIONS_CAROUSEL_COLLECTION_TAPPED("Collections Carousel Collection Tapped"),
    MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED("Multiple Collections Circles Collection Tapped"),
    RECENTLY_VIEWED_PRODUCT_TAPPED("Recently Viewed Product Tapped"),
    REMOVE_FROM_CART("Remove from Cart"),
    CART_VALUES("Cart Values"),
    OPENED_CART("Opened Cart"),
    PURCHASE_COMPLETED("Purchase Completed"),
    BROWSE_OPENED("Browse Opened"),
    BROWSE_PRODUCT_SEARCH_OPENED("Browse Product Search Opened"),
    BROWSE_SUB_MENU_COLLECTION_OPENED("Browse SubMenu Collection Opened"),
    BROWSE_COLLECTION_TAPPED("Browse Collection Tapped"),
    COLLECTION_VIEWED("Collection Viewed"),
    COLLECTION_PRODUCT_TAPPED("Collection Product Tapped"),
    LEFT_MENU_ITEM_TAPPED("Left Menu Item Tapped"),
    PRODUCT_VIEWED("Viewed Product"),
    ADDED_TO_CART("Added to Cart"),
    /**
     * Uses the same title as ADDED_TO_CART; a quantity increase is reported under the same name as
     * a fresh add, but AppsFlyerEventManager only forwards ADDED_TO_CART.
     */
    INCREASED_CART_QUANTITY("Added to Cart"),
    FAVORITED_ITEM("Favorited Item"),
    FAVORITED_LOCATION("Added Favorite Location"),
    PRODUCT_SEARCH("Product Search"),
    PRODUCT_SELECTED_AFTER_SEARCH("Product Selected After Search"),
    USER_ENTERED_EMAIL_ADDRESS("User Entered Email Address"),
    PUSH_DEVICE_TOKEN("Add Push Device Token"),
    PUSH_SUBSCRIPTION("Subscribed to push"),
    SIGNIN_SIGNUP("Setup User Email"),
    PRODUCT_OUT_OF_STOCK("Subscribe to Back in Stock"),
    FIRST_PURCHASE("First Purchase"),
    CUSTOM_BLOCK_INTERACTED("Custom Block Interaction"),
    CUSTOM_BLOCK_VIEWED("Custom Block Viewed"),
    CART_UPDATED("Cart Updated"),
    PUSH_PERMISSION_CHANGED("Push Permission Changed"),
    PUSH_NOTIFICATION_RECEIVED("Push Notification Received"),
    IN_APP_REVIEW_PROMPTED_EVENT("In-App Review Prompted"),
    NAVIGATION_INTERACTED("Navigation Interacted"),
    COUNTRY_CHANGED("Country Changed"),
    MULTI_PAGE_INTERACTED("Multi Page Interacted"),
    WISHLIST_CREATED("Wishlist Created"),
    WISHLIST_HOME_VIEWED("Wishlist Home Viewed"),
    WISHLIST_VIEWED("Wishlist Viewed"),
    WISHLIST_UPDATED("Wishlist Updated")
}
