/*
 * Keeps flag values as text in one process-wide ConcurrentHashMap keyed by flag name, so any
 * thread can read or update them. update turns booleans into "true" or "false" and hands them to
 * updateValues, which merges them in: given keys are overwritten and all other keys keep their
 * values. Each boolean check reads its key through isEnabled. A key's raw text, such as the comma
 * list under AD_TRACKING_OPT_IN_COUNTRY_CODES, is read with getValue instead.
 */
package co.belvirex.commondomain.featureflags

import java.util.concurrent.ConcurrentHashMap

/**
 * The feature flags the app was given (from its settings), by key. A flag that was never given is
 * off.
 */
object FeatureFlagRepository : FeatureFlagRepositoryInterface {

    /**
     * The keys as they appear in the settings; each one except AD_TRACKING_OPT_IN_COUNTRY_CODES
     * has a boolean check below.
     */
    const val RETURN_SESSION_TOKEN_IN_GET_CUSTOMER_IDENTITY = "return-session-token-in-get-customer-identity"
    const val DISABLE_ANALYTICS = "disable-analytics"
    const val THEMES_V2 = "themes-v2"
    const val CART_PRICE_STRIKETHROUGH = "cart-price-strikethrough"
    const val SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS = "shopify-source-of-truth-for-cart-items"
    const val KEY_QUERY_PARAM_IN_CART_VARIABLE = "key-query-param-in-cart-variable"
    const val REMOVE_PENDING_DISCOUNTS_FROM_CART_STATE_FLOW = "remove-pending-discounts-from-cart-state-flow"
    const val PDP_OVERRIDE = "pdp-override"
    const val HOME_OVERRIDE = "home-override"
    const val CART_OVERRIDE = "cart-override"
    const val ACCOUNT_OVERRIDE = "account-override"
    const val AUTHENTICATION_OVERRIDE = "authentication-override"
    const val PLP_OVERRIDE = "plp-override"
    const val SEARCH_OVERRIDE = "search-override"
    const val POST_PURCHASE_OVERRIDE = "post-purchase-override"
    const val AD_TRACKING_OPT_IN_COUNTRY_CODES = "ad-tracking-opt-in-country-codes"

    private val flags = ConcurrentHashMap<String, String>()

    /**
     * For example, mapOf("pdp-override" to true) stores the text "true", which
     * isPdpOverrideEnabled then reads as on.
     */
    fun update(values: Map<String, Boolean>) {
        updateValues(values.mapValues { it.value.toString() })
    }

    fun updateValues(values: Map<String, String>) {
        // putAll copies entries one by one, so a reader during the call may see some new values
        // and not others; nothing here ever removes a key.
        flags.putAll(values)
    }

    /**
     * The flag's value as given, null when it was never given.
     */
    fun getValue(key: String): String? = flags[key]

    /**
     * toBoolean on a nullable String is true only for "true" in any letter case, so values such as
     * "1", "yes" or "on" read as off.
     */
    private fun isEnabled(key: String): Boolean = flags[key].toBoolean()

    /**
     * Only these two checks are reachable through FeatureFlagRepositoryInterface; the rest are
     * called on the object itself.
     */
    override fun isReturnSessionTokenInGetCustomerIdentityEnabled(): Boolean =
        isEnabled(RETURN_SESSION_TOKEN_IN_GET_CUSTOMER_IDENTITY)

    override fun disableAnalytics(): Boolean = isEnabled(DISABLE_ANALYTICS)

    fun isThemesV2Enabled(): Boolean = isEnabled(THEMES_V2)

    fun isCartPriceStrikethroughEnabled(): Boolean = isEnabled(CART_PRICE_STRIKETHROUGH)

    fun shouldUseShopifyAsSourceOfTruthForCartItems(): Boolean = isEnabled(SHOPIFY_SOURCE_OF_TRUTH_FOR_CART_ITEMS)

    fun shouldAddKeyQueryParamToCartIdInCartVariable(): Boolean = isEnabled(KEY_QUERY_PARAM_IN_CART_VARIABLE)

    fun shouldRemovePendingDiscountsFromCartStateFlow(): Boolean = isEnabled(REMOVE_PENDING_DISCOUNTS_FROM_CART_STATE_FLOW)

    fun isPdpOverrideEnabled(): Boolean = isEnabled(PDP_OVERRIDE)

    fun isHomeOverrideEnabled(): Boolean = isEnabled(HOME_OVERRIDE)

    fun isCartOverrideEnabled(): Boolean = isEnabled(CART_OVERRIDE)

    fun isAccountOverrideEnabled(): Boolean = isEnabled(ACCOUNT_OVERRIDE)

    fun isAuthenticationOverrideEnabled(): Boolean = isEnabled(AUTHENTICATION_OVERRIDE)

    fun isPlpOverrideEnabled(): Boolean = isEnabled(PLP_OVERRIDE)

    fun isSearchOverrideEnabled(): Boolean = isEnabled(SEARCH_OVERRIDE)

    fun isPostPurchaseOverrideEnabled(): Boolean = isEnabled(POST_PURCHASE_OVERRIDE)
}
