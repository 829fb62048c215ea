/*
 * Binds each app-switcher option into the shared spinner row layout: its title, an icon view that
 * is always visible, and a hidden symbol view. setupSpinnerOption fills one row's binding. It
 * picks a text color according to the themes feature flag and passes that color, with the
 * drop-down flag, to the inherited setupTextViewsColor.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.dashboard.pokos.AppSwitcherSpinnerOption
import co.belvirex.commonandroid.extensions.getCompatColor
import co.belvirex.commonandroid.extensions.strings.getAsColor
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commonui.databinding.ItemOptionSpinnerBinding

class AppSwitcherSpinnerOptionAdapter(
    context: Context,
    items: List<AppSwitcherSpinnerOption>,
    onItemSelected: (Int) -> Unit
): BaseSpinnerOptionAdapter<AppSwitcherSpinnerOption>(context, items, onItemSelected) {

    override fun setupSpinnerOption(
        binding: ItemOptionSpinnerBinding,
        option: AppSwitcherSpinnerOption,
        isDropDownView: Boolean
    ) {
        binding.optionItemTextView.text = option.title

        val imageView = binding.iconImageView
        // A null icon clears whatever image the recycled view already held; the view is still
        // made visible.
        option.icon?.let { imageView.setImageResource(it) } ?: imageView.setImageDrawable(null)
        imageView.setVisible(true)

        // Hidden explicitly since the row view may be recycled and this adapter never shows a
        // symbol.
        binding.symbolTextView.setVisible(false)

        // With themes v2 enabled, the v2 primary text color is used. Otherwise the v1 tertiary
        // color is used, and the R.color.primary_text_color resource is the fallback when any link
        // in that v1 chain is null.
        val textColor = if (FeatureFlagRepository.isThemesV2Enabled()) {
            BelvirexBaseApplication.instance.themesComponent.themeV2Colors.primaryTextColor(context)
        } else {
            BelvirexBaseApplication.instance.repositoryComponent.themesRepository.getThemeColorsV1()?.colorTertiary?.getAsColor()
                ?: context.getCompatColor(R.color.primary_text_color)
        }
        setupTextViewsColor(binding, option, isDropDownView, textColor)
    }
}
