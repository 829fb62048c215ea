package com.belvirex.tracker.events

/**
 * Where a product was opened from; its name is the value sent in events.
 */
enum class ProductViewSource {
    /**
     * search_barcode is sent as one value, separate from search.
     */
    collection,
    search,
    search_barcode,
    cart,
    wishlist,
    webview
}
