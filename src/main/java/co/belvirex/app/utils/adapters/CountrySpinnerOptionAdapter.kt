/*
 * Shows each country as its country code plus its currency symbol, and hides the icon view that
 * the shared row layout also holds. The text color comes from the caller as nonDropdownTextColor,
 * not from the theme.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.visible
import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commonui.databinding.ItemOptionSpinnerBinding

class CountrySpinnerOptionAdapter(
    context: Context,
    items: List<BelvirexCountry>,
    private val nonDropdownTextColor: Int,
    onItemSelected: (Int) -> Unit
): BaseSpinnerOptionAdapter<BelvirexCountry>(context, items, onItemSelected) {

    override fun setupSpinnerOption(
        binding: ItemOptionSpinnerBinding,
        option: BelvirexCountry,
        isDropDownView: Boolean
    ) {
        binding.optionItemTextView.text = option.countryCode

        binding.symbolTextView.apply {
            text = option.currencySymbol
            visible()
        }

        binding.iconImageView.gone()
        // The same caller-given color is passed for both row kinds; isDropDownView tells
        // setupTextViewsColor which kind it is styling.
        setupTextViewsColor(binding, option, isDropDownView, nonDropdownTextColor)
    }
}
