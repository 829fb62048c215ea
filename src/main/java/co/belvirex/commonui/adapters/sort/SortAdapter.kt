/*
 * Shows sort options in a spinner. The closed spinner always shows a fixed sort label. Each
 * dropdown row shows an option's name, a divider above every row but the first, and a marker on
 * the row at selectedIndex. A tap reports the position and option to onItemSelected and then
 * closes the dropdown with a simulated back press. The highlight moves only when the caller calls
 * setSelectedIndex.
 */
package co.belvirex.commonui.adapters.sort

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.commonandroid.extensions.view.inflate
import co.belvirex.commonandroid.extensions.view.setSafeOnClickListener
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.invisible
import co.belvirex.commonandroid.extensions.view.visible
import co.belvirex.commonui.R
import co.belvirex.commonui.databinding.ItemSortBinding
import co.belvirex.commonui.databinding.SortByBinding
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.datamodel.models.sort.BaseSortOption

class SortAdapter(
    context: Context,
    private val onItemSelected: (Int, BaseSortOption) -> Unit,
    private val items: List<BaseSortOption>,
    private val themeV2Colors: ThemeV2Colors
) : ArrayAdapter<BaseSortOption>(context, R.layout.item_sort, items) {

    /**
     * -1 means no row is highlighted, because row positions are never negative; an out-of-range
     * index has the same effect.
     */
    private var selectedIndex: Int = -1

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // Redraws the rows so that an open dropdown moves the marker and the text colors at once.
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Ignores position, so the closed spinner never shows the chosen option's name.
        val view = convertView ?: parent.inflate(R.layout.sort_by)
        val binding = SortByBinding.bind(view)
        binding.sortLabel.text = context.getString(R.string.common_sort)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var rowView = convertView
        if (rowView == null) {
            rowView = parent.inflate(R.layout.item_sort)
        }
        rowView?.let { view ->
            val binding = ItemSortBinding.bind(view)
            val item = items[position]
            binding.title.text = item.getSortName()

            binding.divider.apply {
                setBackgroundColor(themeV2Colors.dividingLinesColor(context = context))

                // With three options, rows 1 and 2 show a divider and row 0 shows none.
                if (position != 0) {
                    visible()
                } else {
                    gone()
                }
            }

            // Both branches set the title color, because a recycled row would otherwise keep the
            // previous row's colors.
            if (selectedIndex == position) {
                binding.selectedMarker.visible()
                binding.selectedMarker.setBackgroundColor(themeV2Colors.iconsPrimaryColor(context = context))
                binding.title.setTextColor(themeV2Colors.primaryTextColor(context = context))
            } else {
                binding.selectedMarker.invisible()
                binding.title.setTextColor(themeV2Colors.secondaryTextColor(context = context))
            }

            // The listener is replaced on every bind, so a recycled view reports its current
            // position rather than an old one.
            view.setSafeOnClickListener {
                onItemSelected(position, item)
                parent.dismissSpinner()
            }
        }

        return rowView
    }

    /**
     * Simulates a backbutton press. This dismisses the spinner
     */
    private fun ViewGroup.dismissSpinner() {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
        }
    }
}
