package com.belvirex.tracker.events

/**
 * The position of a static block; its name is the value sent in events.
 */
enum class StaticPosition {
    /**
     * Each name is sent verbatim, so renaming one changes tracked data.
     */
    top,
    middle,
    bottom
}
