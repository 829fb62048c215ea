package com.belvirex.tracker.events

/**
 * How a discount was applied; its name is the value sent in events.
 */
enum class DiscountType {
    /**
     * Renaming a constant changes the value sent in events.
     */
    manual,
    automatic
}
