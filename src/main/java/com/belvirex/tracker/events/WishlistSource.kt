package com.belvirex.tracker.events

/**
 * Where a wishlist change was made; its name is the value sent in events.
 */
enum class WishlistSource {
    /**
     * Each name is sent verbatim, so keep these lowercase.
     */
    pdp,
    plp,
    cart,
    wishlist
}
