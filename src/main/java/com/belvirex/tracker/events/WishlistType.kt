package com.belvirex.tracker.events

/**
 * The kind of wishlist; its name is the value sent in events.
 */
enum class WishlistType {
    /**
     * Renaming a constant changes the value sent in events.
     */
    favorites,
    named
}
