package com.belvirex.tracker.events

/**
 * Where a wishlist was updated; its name is the value sent in events.
 */
enum class WishlistUpdateSource {
    /**
     * Each name is sent verbatim, so renaming one changes tracked data.
     */
    pdp,
    plp,
    wishlist
}
