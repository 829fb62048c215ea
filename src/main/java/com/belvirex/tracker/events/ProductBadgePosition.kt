package com.belvirex.tracker.events

/**
 * Where a badge sits on a product image; its name is the value sent in events.
 */
enum class ProductBadgePosition {
    /**
     * Underscores are part of the sent value, e.g. top_left.
     */
    top_left,
    top_right,
    bottom_left,
    bottom_right
}
