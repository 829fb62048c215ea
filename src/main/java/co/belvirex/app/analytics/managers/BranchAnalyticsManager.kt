package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import com.google.firebase.analytics.FirebaseAnalytics
import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent
import dagger.Lazy
import javax.inject.Inject

/**
 * Sends events to Branch under their title with their attributes as custom data, ties them to the
 * logged-in user, and puts the session, app version, customer and Firebase ids into the metadata
 * Branch sends with its requests.
 */
class BranchAnalyticsManager @Inject constructor(
    private val branch: Lazy<Branch>,
    private val context: Context
) : AnalyticsManagerInterface {

    /**
     * dagger.Lazy creates the Branch instance only on the first get().
     */
    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty Shopify id leaves Branch's identity as it was.
        if (shopifyUserId.isNotEmpty()) {
            branch.get().setIdentity(shopifyUserId)
        }
    }

    override fun clearUserData() {
        branch.get().logout()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        BranchEvent(event.title).apply {
            // Null attributes are skipped, and all other values are sent as text.
            parameters.forEach { (key, value) -> value?.let { addCustomDataProperty(key, it.toString()) } }
        }.logEvent(context)
    }

    fun setBelvirexSessionIdOnBranchMetadata(sessionId: String) {
        branch.get().setRequestMetadata(SESSION_ID_KEY, sessionId)
    }

    fun setOpenEventOnBranchMetadata(appVersion: String, customerId: String) {
        branch.get().setRequestMetadata(APP_VERSION_KEY, appVersion)
        branch.get().setRequestMetadata(CUSTOMER_ID_KEY, customerId)
    }

    /** The id arrives asynchronously; it is set when Firebase hands it over. */
    fun setFirebaseAppInstanceIdOnBranchMetadata() {
        // The listener fires only on success. A failed lookup or a null id leaves this metadata
        // unset.
        FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener { appInstanceId ->
            appInstanceId?.let { branch.get().setRequestMetadata(FIREBASE_APP_INSTANCE_ID_KEY, it) }
        }
    }

    private companion object {
        const val SESSION_ID_KEY = "belvirex_session_id"
        const val APP_VERSION_KEY = "app_version"
        const val CUSTOMER_ID_KEY = "customer_id"
        /**
         * The dollar is escaped, so the key begins with a literal "$" and is not read as a
         * template.
         */
        const val FIREBASE_APP_INSTANCE_ID_KEY = "\$firebase_app_instance_id"
    }
}
