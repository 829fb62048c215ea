package co.belvirex.commondomain.interfaces

import android.content.Context
import co.belvirex.multiplatform.models.appconfig.Destination

/**
 * Needs a Context to start the destination's screen.
 */
interface GenericNavigatorInterface {
    /**
     * Opens the screen of [destination]; with a [requestCode] it is started for a result.
     */
    fun navigateToDestination(context: Context, destination: Destination, requestCode: Int? = null)
}
