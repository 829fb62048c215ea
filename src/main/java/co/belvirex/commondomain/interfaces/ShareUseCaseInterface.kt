package co.belvirex.commondomain.interfaces

import android.content.Context

/**
 * Any part may be null; the context starts the share sheet.
 */
interface ShareUseCaseInterface {
    /**
     * Opens the system share sheet with the text and url.
     */
    operator fun invoke(context: Context, title: String?, text: String?, url: String?)
}
