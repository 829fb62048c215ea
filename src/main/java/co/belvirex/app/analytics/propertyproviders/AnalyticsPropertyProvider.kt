/*
 * Each build method is a member extension on the attribute map, so callers must run inside this
 * class's scope, for example in with(provider) { map.buildCartValuesParams() }. Every build method
 * only passes its list of keys to select, which copies the keys present in the map. Supporting
 * another event means adding a method with its own key list.
 */
package co.belvirex.app.analytics.propertyproviders

import co.belvirex.app.analytics.constants.AnalyticsParametersKeyConstants as Keys

/**
 * Picks, for each event, the attributes a string-property vendor (Heap) is sent. Attributes that
 * are absent are left out; an event with none of them gets null.
 */
class AnalyticsPropertyProvider {

    /**
     * A map with the shipping country, the currency code and some unrelated attribute yields only
     * the first two; attributes outside the list are never copied.
     */
    fun Map<String, String>.buildAddedShippingInfoParams() =
        select(Keys.SHIPPING_COUNTRY, Keys.SHIPPING_CITY, Keys.SHIPPING_COST, Keys.CURRENCY_CODE)

    fun Map<String, String>.buildUserEnteredEmailAddressParams() = select(Keys.EMAIL)

    fun Map<String, String>.buildDiscountAppliedParams() =
        select(Keys.DISCOUNT_CODE, Keys.DISCOUNT_TYPE, Keys.DISCOUNT_AMOUNT, Keys.CURRENCY_CODE)

    fun Map<String, String>.buildFavoritedLocationParams() = select(Keys.OLD_STORE, Keys.NEW_STORE)

    fun Map<String, String>.buildBlockProductParams() =
        select(Keys.BLOCK_TYPE, Keys.BLOCK_INDEX, Keys.MULTI_BLOCK_NAME, Keys.PRODUCT_TITLE, Keys.PRODUCT_ID)

    fun Map<String, String>.buildBlockCollectionParams() =
        select(Keys.BLOCK_TYPE, Keys.BLOCK_INDEX, Keys.MULTI_BLOCK_NAME, Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun Map<String, String>.buildBrowseSubMenuCollectionOpenedParams() =
        select(Keys.SUBMENU_COLLECTION_TITLE, Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun Map<String, String>.buildBrowseCollectionTappedParams() = select(Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun Map<String, String>.buildCollectionViewedParams() =
        select(Keys.COLLECTION_TITLE, Keys.COLLECTION_ID, Keys.COLLECTION_VIEW_SOURCE)

    fun Map<String, String>.buildCollectionProductTappedParams() =
        select(Keys.COLLECTION_TITLE, Keys.COLLECTION_PRODUCT_TITLE, Keys.COLLECTION_PRODUCT_ID, Keys.COLLECTION_PRODUCT_PRICE)

    fun Map<String, String>.buildCollectionBlockTappedParams() =
        select(Keys.BLOCK_TYPE, Keys.BLOCK_INDEX, Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun Map<String, String>.buildProductViewedParams() =
        select(Keys.PRODUCT_TITLE, Keys.PRODUCT_ID, Keys.PRODUCT_PRICE, Keys.VARIANT_ID, Keys.PRODUCT_VIEW_SOURCE, Keys.CURRENCY_CODE)

    /**
     * Wishlist keys come from the nested Wishlist group of constants and sit alongside the item
     * keys.
     */
    fun Map<String, String>.buildFavoritedItemParams() =
        select(Keys.FAVORITE_ITEM_TITLE, Keys.PRODUCT_ID, Keys.VARIANT_ID, Keys.Wishlist.WISHLIST_TITLE, Keys.Wishlist.WISHLIST_ID)

    fun Map<String, String>.buildAccountParams() = select(Keys.EMAIL, Keys.ACCOUNT_CREATE_SOURCE, Keys.CUSTOMER_ID)

    fun Map<String, String>.buildLeftMenuItemTappedParams() =
        select(Keys.MENU_ITEM_TITLE, Keys.MENU_ITEM_TYPE, Keys.MENU_ITEM_DESTINATION)

    fun Map<String, String>.buildWebPageBlockTappedParams() = select(Keys.BLOCK_TYPE, Keys.BLOCK_INDEX, Keys.URL)

    fun Map<String, String>.buildProductSearchedParams() =
        select(Keys.SEARCH_QUERY, Keys.SEARCH_RESULTS, Keys.SEARCH_TYPE, Keys.FILTER_LIST)

    fun Map<String, String>.buildCartValuesParams() =
        select(Keys.TOTAL_CART_VALUE, Keys.PRODUCT_COUNT, Keys.PRODUCT_TITLES, Keys.CURRENCY_CODE)

    /**
     * This list matches the cart values one plus the product ids.
     */
    fun Map<String, String>.buildCheckoutCreatedParams() =
        select(Keys.TOTAL_CART_VALUE, Keys.PRODUCT_COUNT, Keys.PRODUCT_TITLES, Keys.PRODUCT_IDS, Keys.CURRENCY_CODE)

    /**
     * Keys are looked up in the order given, absent ones are skipped, and string values are kept
     * unchanged but typed as Any. A key listed twice gives one entry. An empty result becomes
     * null.
     */
    private fun Map<String, String>.select(vararg keys: String): Map<String, Any>? =
        keys.mapNotNull { key -> this[key]?.let { key to it } }.toMap<String, Any>().ifEmpty { null }
}
