/*
 * Renders payment types as icon-and-label rows for an ArrayAdapter. getView reuses convertView
 * when it is given. Colors come from a ThemeV2Colors instance, which defaults to the application's
 * themes component and which a caller may override.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commonui.databinding.ItemPaymentOptionBinding
import co.belvirex.commonui.extensions.themes.ThemeV2Colors

class PaymentOptionsAdapter(
    context: Context,
    private val paymentOptions: Array<PaymentType>,
    private val themeV2Colors: ThemeV2Colors = BelvirexBaseApplication.instance.themesComponent.themeV2Colors
) : ArrayAdapter<PaymentType>(context, 0, paymentOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = paymentOptions[position]
        // Inflates item_payment_option without attaching it to parent, as an adapter row must be
        // returned unattached.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_payment_option, parent, false)
        val binding = ItemPaymentOptionBinding.bind(view)

        // The background always takes the v2 modal color, whatever the flag says.
        binding.root.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))
        binding.paymentIcon.setImageResource(item.menuIconResource)
        binding.paymentLabel.text = context.getString(item.labelResource)
        // The label color is set only under themes v2; with the flag off, the label keeps the
        // color from the layout.
        if (FeatureFlagRepository.isThemesV2Enabled()) {
            binding.paymentLabel.setTextColor(themeV2Colors.primaryTextColor(context))
        }

        return view
    }
}
