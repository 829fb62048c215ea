package com.belvirex.tracker.events

/**
 * Where the wishlists screen was opened from; its name is the value sent in events.
 */
enum class WishlistHomeViewSource {
    /**
     * product_details is sent with its underscore, exactly as written.
     */
    navigation,
    product_details
}
