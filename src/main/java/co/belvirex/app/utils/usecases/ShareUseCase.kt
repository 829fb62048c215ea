/*
 * Opens the system share chooser with one plain-text message made of the text and the url, with
 * nulls skipped.
 */
package co.belvirex.app.utils.usecases

import android.app.Activity
import android.content.Context
import android.content.Intent

import co.belvirex.commondomain.interfaces.ShareUseCaseInterface

import javax.inject.Inject

class ShareUseCase @Inject constructor() : ShareUseCaseInterface {

    /**
     * The text and the url are shared as one text, each on its own line.
     */
    override fun invoke(context: Context, title: String?, text: String?, url: String?) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // When both are null, the shared text is empty.
            putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString("\n"))
            title?.let { putExtra(Intent.EXTRA_TITLE, it) }
        }
        val chooser = Intent.createChooser(send, title)
        // A context other than an activity, such as the application's, needs NEW_TASK to start the
        // chooser.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
