/*
 * Holds a list of image URLs and binds each one to an ImageView row. setUrls replaces the whole
 * list and redraws every row.
 */
package co.belvirex.app.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.setUrlWithOwner
import com.bumptech.glide.RequestManager

/**
 * The images of the items left in a cart or checkout, loaded with the dialog's [requestManager].
 */
class AbandonedItemsAdapter(
    private val requestManager: RequestManager
) : RecyclerView.Adapter<AbandonedItemsAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private var urls: List<String> = listOf()

    fun setUrls(urls: List<String>) {
        this.urls = urls
        /**
         * This is a full refresh with no diffing, so every visible row rebinds even if only one
         * URL changed.
         */
        notifyDataSetChanged()
    }

    /**
     * The root of item_abandoned_product must itself be an ImageView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_abandoned_product, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position always lies within urls, because getItemCount reports urls.size.
        holder.imageView.setUrlWithOwner(requestManager, urls[position])
    }

    override fun getItemCount() = urls.size
}
