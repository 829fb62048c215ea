/*
 * Holds string keys grouped by feature under comments. Senders and readers meet only through the
 * string value, so renaming a constant is harmless, but changing a value breaks any code that
 * still uses the old string. Every value here is distinct, so no two keys overwrite each other in
 * one map.
 */
package co.belvirex.commonui.constants

object IntentExtraParameters {
    // Unique params
    const val SCANNED_CODE = "scannedCode"
    /**
     * Values mix camelCase and snake_case, so a reader must use the exact spelling shown here and
     * not a common style.
     */
    const val SUBSCRIPTION = "subscription"
    const val CART_UPDATE_SOURCE = "cartUpdateSource"
    const val SHOW_CART = "showCart"
    const val PAYMENT_TYPE = "paymentType"
    const val QUERY_PARAMETERS = "query_parameters"
    const val CHECKOUT_URL = "checkoutUrl"
    const val PROVINCES = "provinces"
    const val SEARCH_QUERY = "search_query"

    // Navigation
    const val DESTINATION = "destination"
    const val SOURCE = "source"
    const val ROUTE = "route"
    const val DESTINATION_PAGE = "destination_page"

    // Common item params
    const val TITLE = "title"
    const val URL = "url"

    // Product
    const val PRODUCT = "product"
    const val PRODUCT_HANDLE = "product_handle"
    const val PRODUCT_ID = "product_id"
    const val VARIANT_ID = "variant_id"
    /**
     * GET_PRODUCT_ID and PRODUCT_ID are different keys, so a value stored under one is not found
     * under the other.
     */
    const val GET_PRODUCT_ID = "get_product_id"
    const val PRODUCT_WITH_REVIEWS = "product_with_reviews"
    const val PRODUCT_REVIEW = "product_review"
    const val PRODUCT_WITH_VARIANT_ID = "productWithVariantId"
    const val PRODUCT_ANALYTICS_MODEL = "product_analytics_model"
    const val PRODUCT_DESCRIPTION = "productDescription"

    // Product List and banner list
    const val ITEMS = "items"
    const val ADAPTER_POSITION = "adapter_position"

    // Categories
    const val COLLECTION = "collection"
    const val COLLECTION_HANDLE = "collectionHandle"
    /**
     * COLLECTION_HANDLE, COLLECTION_SHOPIFY_ID and COLLECTION_ID are three separate keys.
     */
    const val COLLECTION_SHOPIFY_ID = "collection_shopify_id"
    const val COLLECTION_ID = "collection_id"

    // Videos
    const val VIDEO_URL = "videoUrl"

    // Youtube
    const val YOUTUBE_VIDEO_ID = "youtubeVideoId"

    // Page info
    const val MULTI_BLOCK_NAME = "multiBlockName"
    const val RELATED_CATEGORY_DATA = "related_category_data"
    const val SHOW_PAGE_TITLE = "showPageTitle"

    // Search info
    const val SEARCH_INFO = "search_info"
    const val FRAGMENT_NAV_DATA = "fragment_nav_data"

    // Photo Search Data
    const val PHOTO_SEARCH_DATA = "photoSearchData"

    // Review dialog
    const val EMAIL = "email"
    const val IS_SIGN_UP = "isSignUp"

    // Local notifications
    const val NAVIGATION_ITEM = "navigationItem"

    // Customer addresses data
    const val ADDRESS_ID = "address_id"

    // App reloader
    const val IS_APP_RELOADING_CURRENCY_CHANGED = "isAppReloadingCurrencyChanged"

    // Add to wishlist
    const val ADD_TO_WISHLIST = "add_to_wishlist_source"
    /**
     * Like ADD_TO_WISHLIST above, this value carries a _source suffix that the constant name
     * lacks, so code that uses the raw string needs the suffix.
     */
    const val REMOVE_FROM_WISHLIST = "remove_from_wishlist_source"
    const val WISHLIST_ID = "wishlist_id"

    // Edit favorite item
    const val EDIT_FAVORITE_ITEM_REQUEST = "edit_favorite_item_request"

    // Sort dialog
    const val SORT_DIALOG_REQUEST = "sort_dialog_on_item_selected"
    /**
     * SORT_DIALOG_REQUEST above has the value sort_dialog_on_item_selected, not a value ending in
     * request, so match the value and not the name.
     */
    const val SORT_DIALOG_SORT_OPTION = "sort_dialog_sort_option"

    // Filter dialog
    const val FILTER_DIALOG_REQUEST = "filter_dialog_apply_filters"
    /**
     * The filter request value ends in apply_filters, not in request.
     */
    const val FILTER_DIALOG_FILTER_QUERY = "filter_dialog_filter_query"

    // Location engagement dialog
    const val LOCATION_ENGAGEMENT_REQUEST = "location_engagement_request"
    const val LOCATION_ENGAGEMENT_ACCEPTED = "location_engagement_accepted"

    // Location unsupported country dialog
    const val UNSUPPORTED_COUNTRY_MESSAGE = "unsupported_country_message"

    // Push engagement dialog
    const val PUSH_ENGAGEMENT_REQUEST = "push_engagement_request"
    const val PUSH_ENGAGEMENT_ACCEPTED = "push_engagement_accepted"

    // Location store
    const val STORES_VIEW_MODE = "stores_view_mode"

    // Gift Card information
    const val NOTIFICATION_ID = "notification_id"
    /**
     * SUBSCRIPTION_ID and the SUBSCRIPTION key near the top are separate strings.
     */
    const val SUBSCRIPTION_ID = "subscription_id"
    const val RESOLVED_DEEP_LINK = "resolved_deep_link"

    // Notifications information
    const val EXTERNAL_NOTIFICATION_ID = "external_notification_id"
    /**
     * The value is just segment_id, without the notification prefix that the name has.
     */
    const val NOTIFICATION_SEGMENT_ID = "segment_id"

    // Cart info
    const val CART_ITEM_INDEX = "cartItemIndex"

    // Tabs
    const val TAB_INDEX = "tabIndex"

    // Additional setting data
    const val VARIANT_SKU = "variant_sku"

    /**
     * It sits outside any group comment, but its value must still stay distinct from every other
     * key here.
     */
    const val QUICK_ADD_FAVORITE_TO_CART_REQUEST = "quick_add_favorite_to_cart_request"
}
