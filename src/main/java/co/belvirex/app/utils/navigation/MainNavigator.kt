package co.belvirex.app.utils.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import co.belvirex.app.MainActivity

object MainNavigator {

    /**
     * Brings the home screen to the front with [extras] (and the deep link as its data). NEW_TASK
     * lets an application context, such as a push or in-app message handler, start it.
     */
    fun openMainActivity(context: Context, extras: Map<String, String?>, deepLink: Uri? = null) {
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            // Every value is put as a String extra, and a null value is still put under its key.
            extras.forEach { (key, value) -> putExtra(key, value) }
            data = deepLink
            // CLEAR_TOP closes the screens above an existing MainActivity in the task instead of
            // stacking a new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }
}
