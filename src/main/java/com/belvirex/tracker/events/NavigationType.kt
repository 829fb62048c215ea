package com.belvirex.tracker.events

/**
 * How the user navigated; its name is the value sent in events.
 */
enum class NavigationType {
    /**
     * Each name is sent verbatim, so renaming one changes tracked data.
     */
    tap,
    deeplink
}
