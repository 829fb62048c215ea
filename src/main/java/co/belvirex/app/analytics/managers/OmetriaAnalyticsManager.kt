package co.belvirex.app.analytics.managers

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import com.android.ometriasdk.core.Ometria
import dagger.Lazy

/**
 * Sends events to Ometria as custom events named by their title, under the account's namespace
 * when one is set, and identifies the profile by email on login.
 */
class OmetriaAnalyticsManager(
    private val ometriaApi: Lazy<Ometria?>,
    private val namespace: String
) : AnalyticsManagerInterface {

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // With no email, no identify event is sent.
        if (userEmail.isNotEmpty()) {
            ometriaApi.get()?.trackProfileIdentifiedByEmailEvent(userEmail)
        }
    }

    override fun clearUserData() {
        // Does nothing while ometriaApi gives null.
        ometriaApi.get()?.trackProfileDeidentifiedEvent()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        // A blank namespace leaves the title alone. Namespace "ns" with title "T" gives "ns.T".
        val eventType = if (namespace.isBlank()) event.title else "$namespace.${event.title}"
        ometriaApi.get()?.trackCustomEvent(eventType, parameters.asMapOfStrings())
    }
}
