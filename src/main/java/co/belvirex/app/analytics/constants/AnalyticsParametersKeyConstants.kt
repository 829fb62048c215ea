/*
 * Defines the string keys used to name analytics event parameters, as constants in one object with
 * nested objects for country changes, navigation, multi-page navigation and wishlists. Callers
 * refer to a key by its constant, so each parameter's string is fixed here instead of being typed
 * at each call site. Top-level keys are mostly spaced title case, while the wishlist group uses
 * lowercase snake_case, so each exact string matters. The two enums pair each entry with a string
 * or an integer that callers read through a property.
 */
package co.belvirex.app.analytics.constants

/**
 * Every member is a const val, which Kotlin inlines into each use as a compile-time constant. A
 * changed string reaches callers only once they are rebuilt. It also changes the name under which
 * that parameter is sent, so values recorded under the old string and the new one no longer line
 * up.
 */
object AnalyticsParametersKeyConstants {
    /**
     * Keys in this group are not sorted by feature, so search by string before adding one to avoid
     * defining the same key twice under two names.
     */
    const val TARGET_ID: String = "Target Id"
    /**
     * Some keys run words together, as "ShippingCountry", "ImageUrl" and "ShippingCost", while
     * their neighbours use spaced words, so a key's string cannot be derived from its constant
     * name by a fixed rule.
     */
    const val SHIPPING_COUNTRY: String = "ShippingCountry"
    const val BLOCK_INDEX: String = "Block Index"
    const val MENU_ITEM_TYPE: String = "Menu Item Type"
    const val PRODUCT_IDS: String = "Product IDs"
    const val IMAGE_URL: String = "ImageUrl"
    const val URL: String = "Url"
    const val CUSTOM_BLOCK_INTERACTION_TYPE: String = "Custom Block Interaction Type"
    const val CUSTOM_BLOCK_STATIC_POSITION: String = "Custom Block Static Position"
    const val CUSTOM_BLOCK_LOCATION: String = "Custom Block Location"
    const val CUSTOM_BLOCK_ID: String = "Custom Block Id"
    const val CUSTOM_BLOCK_SOURCE_URL: String = "Custom Block Source Url"
    const val CUSTOM_BLOCK_INDEX: String = "Custom Block Index"
    const val BADGE_IDS: String = "Badge IDs"
    const val BADGE_TITLES: String = "Badge Titles"
    const val BADGE_POSITIONS: String = "Badge Positions"
    const val BADGE_SOURCES: String = "Badge Sources"
    const val ITEM_ID: String = "ItemId"
    const val RAW_COLLECTION_ID: String = "Raw Collection ID"
    const val PRODUCT_QUANTITIES: String = "Product Quantities"
    const val PRODUCT_HANDLE: String = "Product Handle"
    const val FAVORITE_ITEM_TITLE: String = "Favorite Item Title"
    const val QUANTITY: String = "Quantity"
    const val COLLECTION: String = "Collection"
    const val COLLECTION_TITLE: String = "Collection Title"
    const val COLLECTION_ID: String = "Collection ID"
    const val COLLECTION_VIEW_SOURCE: String = "Collection View Source"
    const val FILTER_LIST: String = "Filter List"
    const val PRODUCT_HANDLES: String = "Product Handles"
    const val COLLECTION_PRODUCT_TITLE: String = "Collection Product Title"
    const val COLLECTION_PRODUCT_ID: String = "Collection Product ID"
    const val COLLECTION_PRODUCT_PRICE: String = "Collection Product Price"
    const val PRODUCT_COUNT: String = "Product Count"
    const val SUBMENU_COLLECTION_TITLE: String = "SubMenu Collection Title"
    const val MENU_ITEM_TITLE: String = "Menu Item Title"
    const val MENU_ITEM_DESTINATION: String = "Menu Item Destination"
    const val BLOCK_TYPE: String = "Block Type"
    const val BLOCK_DESTINATION: String = "Block Destination"
    const val MULTI_BLOCK_NAME: String = "Multi Block Name"
    const val BLOCK_ACTION: String = "Block Action"
    /**
     * Suffixes such as _INT, _DOUBLE or _LIST exist only in the names and strings. Nothing in this
     * object fixes what type of value goes with a key.
     */
    const val PRODUCT_COUNT_INT: String = "Product Count Int"
    /**
     * Only the first word of this value is capitalised, unlike most neighbours. Kotlin string
     * equality is case-sensitive, so "In-App review prompted" has to be matched exactly.
     */
    const val IN_APP_REVIEW_PROMPTED: String = "In-App review prompted"
    const val CURRENCY_CODE: String = "Currency Code"
    const val CART_ID: String = "Cart Id"
    const val CART_ADD_SOURCE: String = "Cart Add Source"
    const val PRODUCT_TITLES: String = "Product Titles"
    const val PRODUCT_PRICES: String = "Product Prices"
    const val VARIANT_QUANTITIES: String = "Variant Quantities"
    const val VARIANT_IDS_LIST: String = "Variant IDs List"
    /**
     * "Total Cart Value", "Total Cart Value Double" and "Total Cart Value Local Currency" are
     * three separate keys, so one cannot stand in for another.
     */
    const val TOTAL_CART_VALUE_LOCAL: String = "Total Cart Value Local Currency"
    const val DEVICE: String = "Device"
    const val DEVICE_MODEL: String = "Device Model"
    const val MOBILE_APP: String = "Mobile App"
    const val OS: String = "Operating System"
    const val OS_VERSION: String = "OS Version"
    const val DISCOUNTED_PRODUCT_IDS: String = "Discounted Product IDs"
    const val CHECKOUT_ERROR_CODE: String = "Checkout Error Code"
    const val TOTAL_CART_VALUE_DOUBLE: String = "Total Cart Value Double"
    const val CHECKOUT_STEP: String = "Checkout Step"
    const val TOTAL_DISCOUNT_AMOUNT: String = "Total Discount Amount"
    const val CHECKOUT_TYPE: String = "Checkout Type"
    const val CART_TOTAL: String = "Cart Total"
    const val CART_SUBTOTAL: String = "Cart Subtotal"
    const val PURCHASE_ADDRESS: String = "Purchase Address"
    const val SEARCH_QUERY: String = "Search Query"
    const val SEARCH_RESULTS: String = "Search Results"
    const val CART: String = "Cart"
    const val PRODUCT: String = "Product"
    const val PRODUCT_TITLE: String = "Product Title"
    const val PRODUCT_ID: String = "Product ID"
    const val VARIANT_ID: String = "Variant Id"
    const val VARIANT_OPTIONS_UPDATED: String = "Variant Options Updated"
    const val PRODUCT_TAGS: String = "Product Tags"
    const val CHECKOUT_SOURCE_TYPE: String = "Checkout Source Type"
    const val CHECKOUT_SOURCE_TITLE: String = "Checkout Source Title"
    const val CHECKOUT_SOURCE_ID: String = "Checkout Source ID"
    const val SEARCH_RESULTS_LIST: String = "Search Results List"
    const val SOURCE: String = "Source"
    const val VENDOR: String = "Vendor"
    const val BRAND: String = "Brand"
    const val IS_AVAILABLE: String = "Is Available"
    const val TOTAL_CART_VALUE: String = "Total Cart Value"
    const val CHECKOUT: String = "Checkout"
    const val CART_ERROR_CODE: String = "Cart Error Code"
    const val CART_ITEMS: String = "Cart items"
    const val PRODUCT_VIEW_SOURCE: String = "Product View Source"
    const val VARIANT: String = "Variant"
    const val METHOD: String = "Method"
    const val PERMISSION_GRANTED: String = "Permission Granted"
    const val TOTAL_TAX: String = "Total Tax"
    const val SHIPPING_COST: String = "ShippingCost"
    const val SKU_IDS_LIST: String = "SKU IDs List"
    const val SKU_QUANTITIES: String = "SKU Quantities"
    const val DISCOUNT_CODE: String = "Discount Code"
    const val DISCOUNT_CODE_LIST: String = "Discount Code List"
    const val DISCOUNT_TYPE: String = "Discount Type"
    const val DISCOUNT_AMOUNT: String = "Discount Amount"
    const val CUSTOMER_ID: String = "Customer ID"
    const val TRANSACTION_ID: String = "Transaction ID"
    const val SHOPIFY_ACCOUNT: String = "Shopify account"
    const val TIMESTAMP: String = "Timestamp"
    const val EMAIL: String = "Email"
    const val OLD_STORE: String = "Old Store"
    const val NEW_STORE: String = "New Store"
    const val CART_ADD_TYPE: String = "Cart Add Type"
    const val CART_UPDATE_SOURCE: String = "Cart Update Source"
    const val CART_UPDATE_TYPE: String = "Cart Update Type"
    const val CART_VIEW_SOURCE_TITLE: String = "Cart View Source Title"
    const val CART_VIEW_SOURCE_ID: String = "Cart View Source Id"
    /**
     * PRODUCT_IDS and PRODUCT_IDS_LIST are separate strings, "Product IDs" and "Product IDs List".
     * Product titles and product tags follow the same pairing.
     */
    const val PRODUCT_IDS_LIST: String = "Product IDs List"
    const val SHIPPING_ADDRESS: String = "ShippingAddress"
    const val CART_VIEW_SOURCE: String = "Cart View Source"
    const val CART_WAS_EMPTY: String = "Cart Was Empty"
    const val PRODUCT_TAGS_LIST: String = "Product Tags List"
    const val SEARCH_TYPE: String = "Search Type"
    const val PRODUCT_TITLES_LIST: String = "Product Titles List"
    const val VARIANT_COMPARE_AT_PRICE: String = "Variant Compare At Price"
    const val VARIANT_NAME: String = "Variant Name"
    const val VARIANT_PRICE: String = "Variant Price"
    const val PRODUCT_PRICE: String = "Product Price"
    const val NOTIFICATION_TITLE: String = "Notification Title"
    const val NOTIFICATION_MESSAGE: String = "Notification Message"
    const val NOTIFICATION_IMAGE: String = "Notification Image"
    const val STORE_ID: String = "Store ID"
    const val QUANTITY_AVAILABLE: String = "Quantity Available"
    const val COMPARE_AT_PRICE: String = "CompareAtPrice"
    const val VIDEO_URL: String = "VideoUrl"
    const val ACCOUNT_CREATE_SOURCE: String = "Account Create Source"
    const val PRICE: String = "Price"
    const val TITLE: String = "Title"
    const val SHIPPING_CITY: String = "ShippingCity"

    /**
     * Nested objects scope keys by event, so a caller writes
     * AnalyticsParametersKeyConstants.CountryChanged.IS_COUNTRY_CHANGED. A nested constant may
     * reuse a top-level name without clashing.
     */
    object CountryChanged {
        const val IS_COUNTRY_CHANGED: String = "Is Country Changed"
        const val COUNTRY_SET_TYPE: String = "Country Set Type"
        const val COUNTRY_CHANGED_FROM: String = "Country Changed From"
        const val COUNTRY_CHANGED_TO: String = "Country Change To"
        const val NAV_TYPE_SOURCE: String = "Nav Type Source"

        /**
         * Each entry carries a lowercase string in type. CountrySetType.MANUAL.type gives
         * "manual", while the entry's name gives "MANUAL", so callers wanting the lowercase form
         * must read type.
         */
        enum class CountrySetType(val type: String) {
            DEFAULT("default"),
            MANUAL("manual"),
        }
    }

    /**
     * NAV_TYPE here is "Navigation Type", a different string from the similarly named
     * NAV_TYPE_SOURCE in CountryChanged, which is "Nav Type Source".
     */
    object NavigationInteractedEvent {
        const val NAV_ITEM_DESTINATION_TYPE: String = "Nav Item Destination Type"
        const val NAV_ITEM_TEXT: String = "Nav Item Text"
        const val NAV_ITEM_DESTINATION_ID: String = "Nav Item Destination ID"
        const val NAV_IMAGE_URL: String = "Nav Image URL"
        const val DESTINATION_SOURCE_TITLE: String = "Destination Source Title"
        const val NAV_TYPE: String = "Navigation Type"
        const val NAV_ITEM_TITLE_LIST: String = "Nav Item Title List"
        const val NAV_ITEM_DESTINATION_TITLE: String = "Nav Item Destination Title"
        const val DESTINATION_SOURCE_ID: String = "Destination Source ID"
        const val NAV_IMAGE_TYPE: String = "Nav Image Type"
        const val NAV_ITEM_INDEX: String = "Nav Item Index"
        const val NAV_ITEM_COUNT: String = "Nav Item Count"
        const val DESTINATION_SOURCE_TYPE: String = "Destination Source Type"

        /**
         * An explicit index keeps each entry's number fixed even if entries are reordered, which
         * ordinal would not. Today index equals ordinal for all three, so CENTER.index is 1, but
         * inserting an entry before CENTER would change its ordinal to 2 and leave index at 1.
         */
        enum class TitleBar(val index: Int) {
            START(0),
            CENTER(1),
            END(2),
        }
    }

    object MultiPageNavInteractedEvent {
        const val MULTI_PAGE_TITLE: String = "Multi Page Title"
        const val MULTI_PAGE_COUNT: String = "Multi Page Count"
        const val MULTI_PAGE_LIST: String = "Multi Page List"
        const val MULTI_PAGE_INDEX: String = "Multi Page Index"
    }

    /**
     * Every key in this group is lowercase snake_case, as "wishlist_id", unlike the spaced style
     * elsewhere.
     */
    object Wishlist {
        /**
         * "multi_currency_code" is a different string from the top-level CURRENCY_CODE, "Currency
         * Code", so the two keys are not interchangeable.
         */
        const val MULTI_CURRENCY_CODE: String = "multi_currency_code"
        const val COUNT_OF_WISHLISTS: String = "count_of_wishlists"
        const val COUNT_OF_WISHLIST_ITEMS: String = "count_of_wishlist_items"
        const val WISHLIST_TITLES_LIST: String = "wishlist_titles_list"
        const val WISHLIST_TYPE: String = "wishlist_type"
        const val WISHLIST_IDS_LIST: String = "wishlist_ids_list"
        const val ITEM_WISHLIST_TITLES_LIST: String = "item_wishlist_titles_list"
        const val ITEM_WISHLIST_IDS_LIST: String = "item_wishlist_ids_list"
        const val WISHLIST_TITLE: String = "wishlist_title"
        const val WISHLIST_ID: String = "wishlist_id"
        const val WISHLIST_VIEW_SOURCE: String = "wishlist_view_source"
        const val WISHLIST_HOME_VIEW_SOURCE: String = "wishlist_home_view_source"
        const val WISHLIST_SOURCE: String = "wishlist_source"
        const val WISHLIST_UPDATE_TYPE: String = "wishlist_update_type"
        const val WISHLIST_TOTAL_ITEMS_COUNT: String = "wishlist_total_items_count"
        /**
         * This key and the next differ only in word order, "wishlist_total_items_list_ids" against
         * "wishlist_total_items_id_list", so choosing one over the other sends a different key.
         */
        const val WISHLIST_TOTAL_ITEMS_LIST_IDS: String = "wishlist_total_items_list_ids"
        const val WISHLIST_TOTAL_ITEMS_ID_LIST: String = "wishlist_total_items_id_list"
        const val WISHLIST_ITEMS: String = "wishlist_items"
        const val WISHLIST_VIEW_SOURCE_ID: String = "wishlist_view_source_id"
        const val WISHLIST_HOME_VIEW_SOURCE_ID: String = "wishlist_home_view_source_id"
        const val WISHLIST_UPDATE_SOURCE_ID: String = "wishlist_update_source_id"
        const val WISHLIST_UPDATE_SOURCE: String = "wishlist_update_source"
        const val WISHLIST_ADD_TYPE: String = "wishlist_add_type"
        /**
         * Option names and option values exist only in this group. The top level has
         * VARIANT_OPTIONS_UPDATED but no key for option names or values, so callers reach these
         * two through Wishlist.
         */
        const val VARIANT_OPTION_NAMES: String = "variant_option_names"
        const val VARIANT_OPTION_VALUES: String = "variant_option_values"
    }
}
