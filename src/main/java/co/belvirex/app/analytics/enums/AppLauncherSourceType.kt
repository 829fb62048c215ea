package co.belvirex.app.analytics.enums

/**
 * How the app was opened, with the value sent to analytics.
 */
enum class AppLauncherSourceType(val rawValue: String) {
    /**
     * rawValue is the text analytics receives, so renaming a constant does not change it.
     */
    DIRECT("direct"),
    DEEPLINK("deeplink"),
    PUSH_NOTIFICATION("push_notification")
}
