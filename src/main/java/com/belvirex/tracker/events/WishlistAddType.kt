package com.belvirex.tracker.events

/**
 * How an item was added to a wishlist; its name is the value sent in events.
 */
enum class WishlistAddType {
    /**
     * Renaming a constant changes the value sent in events.
     */
    single,
    multiple
}
