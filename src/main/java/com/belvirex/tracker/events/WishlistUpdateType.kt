package com.belvirex.tracker.events

/**
 * What changed in a wishlist; its name is the value sent in events.
 */
enum class WishlistUpdateType {
    /**
     * Renaming a constant changes the value sent in events.
     */
    added,
    removed,
    renamed
}
