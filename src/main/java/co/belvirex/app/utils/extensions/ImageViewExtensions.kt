package co.belvirex.app.utils.extensions

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads [url] into the image with Glide, tied to [activity]'s lifetime, showing [placeholder]
 * while it loads and when there is no image.
 */
fun ImageView.setUrlWithOwner(activity: Activity, url: String?, @DrawableRes placeholder: Int? = null) {
    // With no placeholder, none of placeholder, error or fallback is set. With one, it shows while
    // loading, on failure and for a null url.
    val request = Glide.with(activity).load(url)
    (placeholder?.let { request.placeholder(it).error(it).fallback(it) } ?: request).into(this)
}

/**
 * Loads [url] into the image with the owner's [requestManager].
 */
fun ImageView.setUrlWithOwner(requestManager: RequestManager, url: String) {
    requestManager.load(url).into(this)
}
