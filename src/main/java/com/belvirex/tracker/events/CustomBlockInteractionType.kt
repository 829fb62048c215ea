package com.belvirex.tracker.events

/**
 * What the user did in a custom block; its name is the value sent in events.
 */
enum class CustomBlockInteractionType {
    /**
     * Each name is sent verbatim, so keep these lowercase.
     */
    tap,
    scroll,
    submit
}
