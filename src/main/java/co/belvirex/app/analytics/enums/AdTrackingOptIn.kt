package co.belvirex.app.analytics.enums

/**
 * The state of the user's ad tracking consent.
 */
enum class AdTrackingOptIn {
    ENABLED_WITHOUT_CONSENT,
    ENABLED_WITH_CONSENT,
    /**
     * Consent has not been given either way yet.
     */
    ASK_FOR_CONSENT,
    DISABLED
}
