package com.belvirex.tracker.events

/**
 * Where one wishlist was opened from; its name is the value sent in events.
 */
enum class WishlistViewSource {
    /**
     * wishlist_home is sent with its underscore, exactly as written.
     */
    navigation,
    wishlist_home
}
