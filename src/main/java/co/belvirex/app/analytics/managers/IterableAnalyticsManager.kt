/*
 * Each call reads the Iterable instance through the Lazy, so the instance is not built until this
 * manager first uses it. Attributes are turned to text, with nulls dropped, before they are
 * wrapped in a JSONObject.
 */
package co.belvirex.app.analytics.managers

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import com.iterable.iterableapi.IterableApi
import dagger.Lazy
import org.json.JSONObject
import javax.inject.Inject

/** Sends events to Iterable under their title, and ties them to the logged-in user's email. */
class IterableAnalyticsManager @Inject constructor(
    private val iterableApi: Lazy<IterableApi>
) : AnalyticsManagerInterface {

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty email becomes null, the same as on logout.
        iterableApi.get().setEmail(userEmail.ifEmpty { null })
    }

    override fun clearUserData() {
        iterableApi.get().setEmail(null)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        iterableApi.get().track(event.title, JSONObject(parameters.asMapOfStrings()))
    }
}
