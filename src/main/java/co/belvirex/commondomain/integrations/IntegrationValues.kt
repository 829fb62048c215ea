package co.belvirex.commondomain.integrations

/**
 * The integrations the app knows, by their name in the settings; [url] is the API root of those
 * the app calls itself.
 */
enum class IntegrationValues(val value: String, val url: String = "") {
    /**
     * value must be spelled as the integration's name in the settings, case included.
     */
    APPSFLYER("appsflyer"),
    FACEBOOK_SDK("facebook"),
    FIREBASE_ANALYTICS("firebaseAnalytics"),
    GOOGLE_ANALYTICS_ECOMMERCE("googleAnalyticsEcommerce"),
    HEAP("heap"),
    /**
     * API roots end with a slash; an empty url means the app makes no calls of its own.
     */
    KLAVIYO("klaviyo", "https://a.klaviyo.com/"),
    ITERABLE("iterable", "https://api.iterable.com/"),
    BRANCH_IO("branch"),
    OMETRIA("ometria"),
    BRAZE("braze"),
    CORDIAL("cordial"),
    RADAR("radar"),
    BLOOMREACH("bloomreach"),
    NOSTO_SEARCH("nostoSearch"),
    BEYOND_SEARCH("beyondSearch"),
    NEW_CUSTOMER_ACCOUNT("newCustomerAccount")
}
