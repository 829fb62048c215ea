package co.belvirex.app.utils.helpers

import android.app.Activity
import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import com.belvirex.tracker.events.AccountCreateSource

/**
 * What a "sign in to keep favourites" prompt does: opens sign-in, telling it where the customer
 * came from and which product they wanted to keep.
 */
fun sessionRequiredFavsCallback(
    activity: Activity,
    source: AccountCreateSource,
    sourceProduct: ProductAnalyticsModel
): () -> Unit = {
    activity.startActivity(UserAuthenticationNavigator.getIntent(activity.packageName, source, sourceProduct))
}
