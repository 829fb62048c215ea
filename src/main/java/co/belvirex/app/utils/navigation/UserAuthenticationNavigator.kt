package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountHelper
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountIntegration
import co.belvirex.app.utils.helpers.OverridePageHelper
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.utilities.extensions.kotlin.strings.appendParamsToUrl
import co.belvirex.utilities.models.QueryParameters
import com.belvirex.tracker.events.AccountCreateSource

/**
 * Handles navigation for user authentication/login-related functionality.
 * 
 * Provides methods to navigate to login screens using either:
 * - UserAuthenticationActivity (for sign in/sign up flow)
 * - GenericActivity (when authentication is overridden by redirect destination)
 */
object UserAuthenticationNavigator {
    
    private const val ACTION = "action"
    private const val ACTION_LOGIN = "login"
    private const val ACTION_CREATE = "create"
    
    /**
     * Opens the login screen for result.
     * 
     * @param activity The activity to start the new activity for result from
     * @param requestCodeKey The request code to use for the result
     * @param source The analytics source for account creation
     * @param sourceProduct Optional product analytics model for tracking
     * @param paymentType Optional payment type
     * @param isSignUp Whether to open sign up (true) or login (false) screen
     */
    fun openLoginForResult(
        activity: Activity,
        requestCodeKey: Int,
        source: AccountCreateSource,
        sourceProduct: ProductAnalyticsModel? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null
    ) {
        // Check if new customer account integration is enabled and login URL is configured
        val newCustomerAccountIntegration = IntegrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<NewCustomerAccountIntegration>()
            .firstOrNull { it.enabled }
        val loginURL = newCustomerAccountIntegration?.loginURL
        // The new customer account path needs a loginURL from an enabled integration here, unlike
        // getIntent, which checks only the helper flag.
        val useNewCustomerAccount = NewCustomerAccountHelper.instance.shouldUseNewCustomerAccount() && loginURL != null
        
        // Both the first and the last branch open native login; only the redirect branch differs.
        when {
            // New customer account takes precedence
            useNewCustomerAccount -> openNativeLoginForResult(
                activity, requestCodeKey, source, sourceProduct, paymentType, isSignUp
            )
            // Can use page override redirect
            OverridePageHelper.isRedirectEnabled("authentication") -> {
                // If redirects are enabled but no destination resolves for "authentication", the
                // native login opens instead, so the caller still gets a result for
                // requestCodeKey.
                OverridePageHelper.getRedirectDestination("authentication")?.let {
                    GenericNavigator.navigateToDestination(
                        activity, it, requestCodeKey
                    )
                } ?: openNativeLoginForResult(activity, requestCodeKey, source, sourceProduct, paymentType, isSignUp)
            }
            // Fall back to native login
            else -> openNativeLoginForResult(
                activity, requestCodeKey, source, sourceProduct, paymentType, isSignUp
            )
        }
    }
    
    /**
     * Gets an Intent for the login screen without opening it.
     * 
     * @param packageName The package name of the application
     * @param source The analytics source for account creation
     * @param sourceProduct Optional product analytics model for tracking
     * @param paymentType Optional payment type
     * @param isSignUp Whether to open sign up (true) or login (false) screen
     * @return Intent for the login screen
     */
    fun getIntent(
        packageName: String,
        source: AccountCreateSource,
        sourceProduct: ProductAnalyticsModel? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null
    ): Intent {
        // No loginURL check is made here, so this intent can target UserAuthenticationActivity
        // even when openLoginForResult would have chosen the redirect.
        val useNewCustomerAccount = NewCustomerAccountHelper.instance.shouldUseNewCustomerAccount()
        return when {
            // New customer account takes precedence
            useNewCustomerAccount -> createUserAuthenticationIntent(
                packageName, source, sourceProduct, paymentType, isSignUp
            )
            // Can use page override redirect
            OverridePageHelper.isRedirectEnabled("authentication") ->
                createGenericActivityIntent(packageName, isSignUp)
            // Fall back to UserAuthenticationActivity
            else -> createUserAuthenticationIntent(
                packageName, source, sourceProduct, paymentType, isSignUp
            )
        }
    }
    
    /**
     * Opens the native login screen for result.
     */
    private fun openNativeLoginForResult(
        activity: Activity,
        requestCodeKey: Int,
        source: AccountCreateSource,
        sourceProduct: ProductAnalyticsModel? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null
    ) {
        // UserAuthenticationActivity is started even when redirects are enabled, where getIntent
        // would pick the GenericActivity intent; it carries no NEW_TASK flag, which would return
        // a cancel at once instead of the result.
        activity.startActivityForResult(
            createUserAuthenticationIntent(activity.packageName, source, sourceProduct, paymentType, isSignUp),
            requestCodeKey
        )
    }
    
    /**
     * Creates an Intent for UserAuthenticationActivity.
     */
    private fun createUserAuthenticationIntent(
        packageName: String,
        source: AccountCreateSource,
        sourceProduct: ProductAnalyticsModel? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null
    ): Intent {
        return AddressableActivities.USER_AUTHENTICATION_ACTIVITY
            .getIntentFor(packageName)
            .apply {
                // Null values are put as well, so the receiver sees these keys present even when
                // the optional arguments are omitted.
                putExtra("paymentType", paymentType)
                putExtra("isSignUp", isSignUp)
                putExtra("source", source)
                putExtra("product_analytics_model", sourceProduct)
            }
    }
    
    /**
     * Creates an Intent for GenericActivity with authentication redirect destination.
     */
    private fun createGenericActivityIntent(packageName: String, isSignUp: Boolean?): Intent {
        // A null isSignUp is treated as false, so the action becomes "login"; only an explicit
        // true selects "create".
        val params = QueryParameters(
            listOfNotNull(ACTION to listOf(if (isSignUp == true) ACTION_CREATE else ACTION_LOGIN))
        )
        
        // The destination lookup uses the path with the action query appended, not plain
        // "authentication", so login and create can resolve to different redirects.
        val entryPointUrl = "authentication".appendParamsToUrl(params)
        // When no redirect resolves, the destination extra is null and GenericActivity is still
        // started.
        val destination = OverridePageHelper.getRedirectDestination(entryPointUrl)?.url
        
        return AddressableActivities.GENERIC_ACTIVITY
            .getIntentFor(packageName)
            .apply {
                putExtra("destination", destination)
                // Assigning flags replaces any flags the intent already carried with
                // FLAG_ACTIVITY_NEW_TASK alone.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
    }
}
