package com.belvirex.tracker.events

/**
 * The kind of notification; its name is the value sent in events.
 */
enum class NotificationType {
    /**
     * in_app is sent with its underscore, exactly as written.
     */
    push,
    in_app
}
