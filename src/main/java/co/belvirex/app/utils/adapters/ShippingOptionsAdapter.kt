/*
 * Renders each ShippingSelection as a simple_list_item_1 text row, with its label taken from a
 * string resource and its colours from the theme.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.belvirex.app.R
import co.belvirex.commonui.enums.ShippingSelection
import co.belvirex.commonui.extensions.themes.ThemeV2Colors

/**
 * The shipping choices as themed text rows, in the order given.
 */
class ShippingOptionsAdapter(
    context: Context,
    private val options: Array<ShippingSelection>,
    private val themeV2Colors: ThemeV2Colors
) : ArrayAdapter<ShippingSelection>(context, android.R.layout.simple_list_item_1, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast relies on the root of simple_list_item_1 being a TextView.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = context.getString(
            when (options[position]) {
                ShippingSelection.SHIP_TO_ME -> R.string.cart_ship_to_me_title
                ShippingSelection.PICK_UP_IN_STORE -> R.string.shipping_pick_up_in_store
            }
        )
        // Both colours are set on every call, so recycled rows never keep stale colours.
        view.setTextColor(themeV2Colors.primaryTextColor(context))
        view.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))
        return view
    }
}
