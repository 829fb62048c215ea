/*
 * Shared base for spinner adapters. The closed view and the dropdown rows both go through
 * bindOption, which reuses or inflates an ItemOptionSpinnerBinding and lets the subclass fill it,
 * with a flag for whether the row is in the dropdown. onItemSelected fires only once the spinner
 * has been given onItemSelectedListener.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.app.R
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import co.belvirex.commonandroid.extensions.getCompatColor
import co.belvirex.commonandroid.extensions.getLayoutInflater
import co.belvirex.commonui.databinding.ItemOptionSpinnerBinding

/**
 * A spinner's options, each shown in an item_option_spinner row that the subclass fills. The
 * spinner reports a selection to [onItemSelected] through [onItemSelectedListener].
 */
abstract class BaseSpinnerOptionAdapter<T>(
    context: Context,
    items: List<T>,
    private val onItemSelected: (Int) -> Unit
) : ArrayAdapter<T>(context, R.layout.item_option_spinner, items) {

    /**
     * Passes only the position to the callback and ignores the listener's second argument.
     */
    @Suppress("DEPRECATION")
    val onItemSelectedListener = SimpleOnItemSelectedListener { position, _ -> onItemSelected(position) }

    abstract fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindOption(position, convertView, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindOption(position, convertView, parent, true)

    /**
     * The closed spinner shows [textColor]; the open list's rows keep the primary text colour.
     */
    protected fun setupTextViewsColor(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean, textColor: Int) {
        // For example, a white textColor turns the closed spinner's text white, while the opened
        // list's rows stay the primary text colour.
        val color = if (isDropDownView) context.getCompatColor(R.color.primary_text_color) else textColor
        binding.optionItemTextView.setTextColor(color)
        binding.symbolTextView.setTextColor(color)
    }

    private fun bindOption(position: Int, convertView: View?, parent: ViewGroup, isDropDownView: Boolean): View {
        // A recycled row is rebound rather than inflated, so convertView must come from this
        // layout or bind throws.
        val binding = convertView?.let { ItemOptionSpinnerBinding.bind(it) }
            ?: ItemOptionSpinnerBinding.inflate(context.getLayoutInflater(), parent, false)
        // A null item leaves the row as it was inflated or last bound.
        getItem(position)?.let { setupSpinnerOption(binding, it, isDropDownView) }
        return binding.root
    }
}
