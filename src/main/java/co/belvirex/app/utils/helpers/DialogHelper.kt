/*
 * Builds and shows the app's modal dialogs: each public method takes a builder from
 * getDialogBuilder, inflates a view binding or uses a list adapter, colours it with the given
 * ThemeV2Colors and attaches click handlers. Views are filled and handed to the builder before the
 * dialog is created. Any listener that must dismiss is attached after create() or show(), so it
 * can capture the resulting dialog. The object keeps no state of its own; it reads text through
 * ResourceRepository and logo, background and account flags from BelvirexConfiguration.
 * Abandoned-cart and checkout-queue dialogs share one thumbnail-count rule.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.NumberPicker

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.R
import co.belvirex.app.utils.adapters.AbandonedItemsAdapter
import co.belvirex.app.utils.adapters.PaymentOptionsAdapter
import co.belvirex.app.utils.adapters.ShippingOptionsAdapter
import co.belvirex.app.utils.adapters.SubscriptionOptionsAdapter
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.pokos.AbandonedDestination
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.pokos.SubscriptionOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.commonandroid.extensions.getCompatColor
import co.belvirex.commonandroid.extensions.getLayoutInflater
import co.belvirex.commonandroid.extensions.edittext.hideKeyboard
import co.belvirex.commonandroid.extensions.edittext.showKeyboard
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.invisible
import co.belvirex.commonandroid.extensions.view.isVisible
import co.belvirex.commonandroid.extensions.view.visible
import co.belvirex.commonandroid.helpers.DimensionHelper
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commonui.databinding.DialogAbandonedItemsBinding
import co.belvirex.commonui.databinding.DialogCheckoutQueueBinding
import co.belvirex.commonui.databinding.DialogImageWithMessageBinding
import co.belvirex.commonui.databinding.DialogInputBinding
import co.belvirex.commonui.databinding.DialogOptionsBinding
import co.belvirex.commonui.databinding.DialogWithRoundedBtnsBinding
import co.belvirex.commonui.enums.ShippingSelection
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.commonui.extensions.themes.applyCloseIconTheme
import co.belvirex.commonui.extensions.themes.applyDividerTheme
import co.belvirex.commonui.extensions.themes.applyEditTextTheme
import co.belvirex.commonui.extensions.themes.applyIndeterminateTheme
import co.belvirex.commonui.extensions.themes.applyPrimaryTheme
import co.belvirex.commonui.extensions.themes.applySecondaryTheme
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem
import co.belvirex.utilities.extensions.kotlin.strings.capitalizeWords

import com.bumptech.glide.Glide
import com.belvirex.tracker.events.AccountCreateSource

/**
 * Suppresses deprecation warnings for the whole object, so showShippingOptionsDialog and
 * showIntegerPickerDialog can call the deprecated showAlertDialog without warnings.
 */
@Suppress("DEPRECATION")
object DialogHelper {

    /**
     * The one place that picks a dialog style; every dialog here except getCheckoutQueueDialog is
     * built through it, so changing the default restyles all of them.
     */
    private fun getDialogBuilder(
        context: Context,
        style: Int = R.style.AlertDialogTheme
    ): AlertDialog.Builder {
        return AlertDialog.Builder(context, style)
    }

    @Deprecated(
        "Use a snackbar or showConfirmationDialog instead",
        ReplaceWith("showConfirmationDialog")
    )
    /**
     * Each null argument leaves that part of the dialog unset. The positive button defaults to OK,
     * so callers that want no button must pass null explicitly, as showShippingOptionsDialog does.
     */
    fun showAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        @StringRes positiveButtonText: Int? = android.R.string.ok,
        @StringRes negativeButtonText: Int? = null,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
        cancelable: Boolean = true,
        adapter: ListAdapter? = null,
        adapterClickListener: DialogInterface.OnClickListener? = null,
        view: View? = null
    ) {
        val builder = getDialogBuilder(context)

        // Set title and message
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }

        // Handle dismiss
        dismissCallback?.let {
            // Registered on the builder, so it runs on every dismissal: button presses, back press
            // and outside touches when cancelable. A positive or negative button press therefore
            // also triggers dismissCallback.
            builder.setOnDismissListener {
                dismissCallback.invoke()
            }
        }

        // Handle yes button
        positiveButtonText?.let { id ->
            builder.setPositiveButton(id) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The dialog is dismissed first and the callback runs afterwards, inside the same
                // click.
                positiveCallback?.invoke()
            }
        }

        // Handle no button
        negativeButtonText?.let { id ->
            builder.setNegativeButton(id) { dialogInterface, _ ->
                dialogInterface.dismiss()
                negativeCallback?.invoke()
            }
        }

        // Dismissible outside clicks
        builder.setCancelable(cancelable)

        // Handle custom list
        adapter?.let {
            // With an adapter the dialog shows a list, and adapterClickListener receives the
            // tapped row's position as its second argument.
            builder.setAdapter(adapter, adapterClickListener)
        }

        // Handle custom view
        view?.let {
            builder.setView(view)
        }

        // The dialog is created and shown at once and no reference is returned, so callers cannot
        // dismiss it themselves.
        builder.create().show()
    }

    @Deprecated(
        "Use a snackbar or showConfirmationDialog instead",
        ReplaceWith("showErrorSnackbar")
    )
    fun showErrorDialog(
        context: Context,
        message: String,
        callback: (() -> Unit)? = null
    ) {
        // showAlertDialog is deprecated, so this call suppresses the warning locally. The callback
        // is the dismiss action, which OK's dismissal runs too.
        @Suppress("DEPRECATION")
        showAlertDialog(
            context = context,
            title = ResourceRepository.getString(R.string.common_error_title),
            message = message,
            dismissCallback = callback
        )
    }

    @Deprecated(
        "Use a snackbar or showConfirmationDialog instead",
        ReplaceWith("showErrorSnackbar")
    )
    fun showErrorDialog(
        context: Context,
        @StringRes messageResource: Int,
        callback: (() -> Unit)? = null
    ) {
        // Resolves the resource through ResourceRepository, then takes the String overload, which
        // titles the dialog with the common error title.
        showErrorDialog(context, ResourceRepository.getString(messageResource), callback)
    }

    fun showSessionRequiredToTrackFavsAlertDialog(
        activity: Activity,
        noSessionMessage: String,
        source: AccountCreateSource,
        sourceProduct: ProductAnalyticsModel,
        themeV2Colors: ThemeV2Colors
    ) {

        // A missing or empty favorites background falls back to the app's main logo and flags it
        // as the default image. The flag becomes addMargins, so the logo is padded and fit-centred
        // while a real background is left to the layout's own scaling.
        val (image, isDefaultImage) = when {
            BelvirexConfiguration.themeOptions?.favoritesBackground.isNullOrEmpty() -> {
                BelvirexConfiguration.app?.mainLogo to true
            }

            else -> {
                BelvirexConfiguration.themeOptions?.favoritesBackground to false
            }
        }

        // The positive text comes from getPositiveMessage. The callback built by
        // sessionRequiredFavsCallback is created and invoked only when the positive button is
        // pressed.
        imageWithMessageDialog(
            activity = activity,
            message = noSessionMessage,
            backgroundUrl = image,
            addMargins = isDefaultImage,
            positiveMessage = getPositiveMessage(),
            themeV2Colors = themeV2Colors,
            positiveAction = {
                sessionRequiredFavsCallback(activity, source, sourceProduct).invoke()
            }
        )
    }

    /**
     * Returns the binding, so callers can reach its views, such as progressIndicator and the pill
     * selector, after the dialog is shown.
     */
    fun inputDialog(
        activity: Activity,
        title: String,
        positiveMessage: String,
        backgroundUrl: String?,
        @DrawableRes placeholderBackground: Int?,
        placeholder: String?,
        hasCenteredText: Boolean = false,
        text: String? = null,
        positiveAction: (Pair<String, String>) -> Unit,

        /**
         * Optional. If supplied, will show a second input field which will be sent to positiveAction as the second item of the pair.
         * If not supplied, a single field will show.
         */
        secondPlaceholder: String? = null,

        pillListener: InlineSelectorPillListener? = null,
        pills: List<InlineSelectorPillViewItem> = listOf(),
        @StyleRes style: Int = R.style.AlertDialogTheme,
        themeV2Colors: ThemeV2Colors
    ): DialogInputBinding {
        val view = DialogInputBinding.inflate(activity.getLayoutInflater())
        val builder = getDialogBuilder(activity, style)

        view.apply {
            progressIndicator.applyIndeterminateTheme(themeV2Colors)

            // builder.context is the builder's themed context, so colour lookups here resolve
            // against the chosen dialog style rather than the bare activity theme.
            dialogContainer.setBackgroundColor(themeV2Colors.modalBackgroundColor(builder.context))

            titleTextView.text = title
            titleTextView.setTextColor(themeV2Colors.primaryTextColor(builder.context))

            dialogImageView.setUrlWithOwner(activity, backgroundUrl, placeholderBackground)
            // Non-blank text pre-fills the field and the placeholder hint is not set; null or
            // whitespace-only text shows the placeholder instead.
            if (text.isNullOrBlank().not()) {
                input.setText(text)
            } else {
                input.hint = placeholder
            }
            input.applyEditTextTheme(themeV2Colors)

            // The pill selector is configured only when a listener is given, and it is visible
            // only when pills is non-empty. Without a listener, its visibility is whatever the
            // layout declares.
            pillListener?.let {
                inlineDiscountCodes.init(
                    listener = it,
                    themeV2Colors = themeV2Colors,
                    hideFirstLedge = true,
                    hideLastLedge = true
                )
                inlineDiscountCodes.setPills(pills)
                inlineDiscountCodes.isVisible = pills.isNotEmpty()
            }

            // The second field is made visible only for a non-empty placeholder. Its text is still
            // sent as the pair's second item either way.
            if (secondPlaceholder.isNullOrEmpty().not()) {
                input2.hint = secondPlaceholder
                input2.applyEditTextTheme(themeV2Colors)
                input2.visible()
            }

            // Center the title text
            if (hasCenteredText) {
                titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }

            // The view is attached before create/show; the builder applies it when the dialog is
            // built.
            builder.setView(view.root)

            dialogPositiveButton.text = positiveMessage
            dialogPositiveButton.applyPrimaryTheme(themeV2Colors)

            dialogClose.applyCloseIconTheme(themeV2Colors)
        }

        builder.create()
        // show() builds and displays the dialog and returns it; the click listeners below are
        // attached afterwards so they can capture this instance.
        val dialog = builder.show()

        view.apply {
            dialogPositiveButton.setOnClickListener {
                // The keyboard is hidden before the action runs and the dialog closes, both when
                // confirming and when closing.
                input.hideKeyboard()
                // The first item is the main field's text and the second is input2's text, which
                // is empty when that field was never typed into.
                positiveAction.invoke(
                    input.text.toString() to input2.text.toString()
                )
                dialog.dismiss()
            }
            dialogClose.setOnClickListener {
                input.hideKeyboard()
                dialog.dismiss()
            }
            // The keyboard is requested after show(), once the field is in a displayed window.
            input.showKeyboard()
        }

        return view
    }

    /**
     * Used only through showPaymentOptionsDialog. The list rows come from setPaymentOptionsView,
     * and a tap resolves back to the same options list by position.
     */
    private fun paymentOptionsDialog(
        context: Context,
        options: List<PaymentType>,
        themeV2Colors: ThemeV2Colors,
        callback: (PaymentType) -> Unit
    ) {
        val dialogBuilder = getDialogBuilder(context)
        val binding = DialogOptionsBinding.inflate(context.getLayoutInflater())

        setPaymentOptionsView(context, binding, options, themeV2Colors)

        dialogBuilder.setView(binding.root)
        dialogBuilder.create()
        val dialog = dialogBuilder.show()

        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val value = options.getOrNull(position) ?: PaymentType.WEB_CHECKOUT
            callback.invoke(value)
            dialog.dismiss()
        }
    }

    /**
     * Displays an Abandoned cart dialog which contains items and, based on its destination, will direct the user to the cart or checkout page.
     *
     * @param activity The current [Activity].
     * @param data The [AbandonedDialogData] used to configure the dialog.
     * @param primaryButtonActionCart The primary action to take when the 'AbandonedDestination.CART' is triggered.
     * @param primaryButtonActionCheckout The primary action to take when the 'AbandonedDestination.CHECKOUT' is triggered.
     * @param closeButtonAction The optional action to take when the close button is clicked.
     */
    fun abandonedDialog(
        activity: Activity,
        data: AbandonedDialogData,
        themeV2Colors: ThemeV2Colors,
        primaryButtonActionCart: () -> Unit,
        primaryButtonActionCheckout: () -> Unit,
        closeButtonAction: (() -> Unit)? = null
    ) {
        // This takes the default AlertDialogTheme, since getDialogBuilder is called without a
        // style.
        val dialogBuilder = getDialogBuilder(activity)

        // Get message string
        val message = ResourceRepository.getString(data.buttonTextRes)

        // Get dialog view
        val view = DialogAbandonedItemsBinding.inflate(activity.getLayoutInflater())

        // Set view on dialog
        dialogBuilder.setView(view.root)

        // Set cancelable
        val dialog = dialogBuilder.create()
        // The dialog is created before the listeners are set, so the button closures can capture
        // and dismiss it; shown only at the end.
        dialog.setCancelable(true)

        // These modify the views within the view object.
        // Because of this, these are how the above 'dialogBuilder.setView' is possible
        setAbandonedLayoutThemeV2Colors(view.root.context, view, themeV2Colors)
        // Fills the title, the logo, up to eight product thumbnails and the extra-items count.
        setAbandonedLayoutView(data.titleRes, data.itemsUrls, view)

        // The button label comes from data.buttonTextRes, capitalised word by word.
        view.primaryButton.text = capitalizeWords(message)
        view.primaryButton.setOnClickListener {
            // Only CHECKOUT and CART run an action; any other destination just dismisses the
            // dialog.
            when (data.destination) {
                AbandonedDestination.CHECKOUT -> {
                    primaryButtonActionCheckout()
                }

                AbandonedDestination.CART -> {
                    primaryButtonActionCart()
                }

                else -> {}
            }
            dialog.dismiss()
        }

        // Set close button from view
        view.closeDialogView.setOnClickListener {
            // The optional close action runs before the dialog is dismissed.
            closeButtonAction?.invoke()
            dialog.dismiss()
        }

        // Show dialog
        dialog.show()
    }

    /**
     * Shows an image, a message, one positive button and a close button. Back press and outside
     * touches are not disabled here, so those follow the builder's default.
     */
    fun imageWithMessageDialog(
        activity: Activity,
        message: String,
        backgroundUrl: String?,
        addMargins: Boolean,
        positiveMessage: String,
        themeV2Colors: ThemeV2Colors,
        positiveAction: () -> Unit
    ) {
        val builder = getDialogBuilder(activity)
        val view = DialogImageWithMessageBinding.inflate(activity.layoutInflater)

        view.apply {
            dialogContainer.setBackgroundColor(themeV2Colors.modalBackgroundColor(builder.context))

            messageTextView.text = message
            messageTextView.setTextColor(themeV2Colors.primaryTextColor(builder.context))

            dialogImageView.apply {
                // With addMargins the image gets 24dp left and right padding, 24dp top and 32dp
                // bottom, and is fit-centred. Without it, both padding and scale type stay as the
                // layout defines them.
                if (addMargins) {
                    setPadding(24f, 24f, 32f)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }.setUrlWithOwner(activity, backgroundUrl)

            dialogPositiveButton.text = positiveMessage
            dialogPositiveButton.applyPrimaryTheme(themeV2Colors)

            dialogClose.applyCloseIconTheme(themeV2Colors)

            builder.setView(root)
        }

        builder.create()
        val dialog = builder.show()

        // The positive action runs before the dialog is dismissed; the close button only
        // dismisses.
        view.dialogPositiveButton.setOnClickListener {
            positiveAction.invoke()
            dialog.dismiss()
        }

        view.dialogClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun showLogoutConfirmationDialog(
        context: Context,
        themeV2Colors: ThemeV2Colors,
        onLogout: () -> Unit
    ) {
        // No secondaryButtonAction is passed, so showConfirmationDialog hides the secondary
        // button; the cancel text is unused and only the logout and close buttons appear.
        showConfirmationDialog(
            context = context,
            message = ResourceRepository.getString(R.string.main_log_out_confirmation),
            themeV2Colors = themeV2Colors,
            primaryButtonMessage = ResourceRepository.getString(R.string.account_log_out),
            secondaryButtonMessage = ResourceRepository.getString(R.string.common_cancel),
            primaryButtonAction = onLogout
        )
    }

    /**
     * Displays a dialog with the given text and two buttons (primary and secondary). Use this method when the user must make a
     * decision, such as a confirmation. For simple errors/messages that don't require user action, use a snackbar.
     *
     * @param context The [Context] in which the dialog should run.
     * @param message The body text of the dialog.
     * @param themeV2Colors The [ThemeV2Colors] to use.
     * @param primaryButtonMessage The primary button text.
     * @param secondaryButtonMessage The secondary button text.
     * @param primaryButtonAction The primary action to take (e.g. logout, confirm).
     * @param secondaryButtonAction The optional action to take (if necessary) when the secondary button is clicked (e.g. dismiss, cancel).
     * @param closeButtonAction The optional action to take when the close button is clicked
     */
    fun showConfirmationDialog(
        context: Context,
        message: String,
        themeV2Colors: ThemeV2Colors,
        primaryButtonMessage: String,
        secondaryButtonMessage: String = ResourceRepository.getString(R.string.common_cancel),
        headline: String? = null,
        cancelable: Boolean = true,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: (() -> Unit)? = null,
        closeButtonAction: (() -> Unit)? = null
    ) {
        val builder = getDialogBuilder(context)
        val view = DialogWithRoundedBtnsBinding.inflate(context.getLayoutInflater())

        // Add the view to the dialog
        builder.setView(view.root)

        // Set cancelable by pressing the back button or outside the dialog
        val dialog = builder.create()
        // With cancelable false, back press and outside touches cannot close the dialog; only the
        // primary or secondary buttons can.
        dialog.setCancelable(cancelable)

        // Use theme colors
        view.dialogConfirmContainer.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))

        //Set headline if any
        headline?.let {
            // With a headline, the headline takes the primary text colour and the message drops to
            // the secondary colour. Without one, the message itself uses the primary colour.
            view.headline.text = headline
            view.headline.setTextColor(themeV2Colors.primaryTextColor(context))
            view.subtext.setTextColor(themeV2Colors.secondaryTextColor(context))
        } ?: run {
            // Set text color if no headline
            view.subtext.setTextColor(themeV2Colors.primaryTextColor(context))
        }

        // The headline view is shown only when a headline string was passed, even an empty one.
        view.headline.isVisible = headline != null

        // Set main message
        view.subtext.text = message

        // Change message and add a secondary OnClickListener if the secondary message is custom
        // Do not create a listener if the secondary button is disabled/gone
        if (secondaryButtonAction == null) {
            // A null action hides the secondary button entirely, so secondaryButtonMessage is
            // shown only when an action is supplied.
            view.secondaryButton.gone()
        } else {
            view.secondaryButton.text = capitalizeWords(secondaryButtonMessage)
            view.secondaryButton.applySecondaryTheme(themeV2Colors)

            view.secondaryButton.setOnClickListener {
                secondaryButtonAction.invoke()
                dialog.dismiss()
            }
        }

        // Set primary button action
        view.primaryButton.applyPrimaryTheme(themeV2Colors)
        // Both button labels pass through capitalizeWords, so the displayed casing can differ from
        // the strings passed in.
        view.primaryButton.text = capitalizeWords(primaryButtonMessage)
        view.primaryButton.setOnClickListener {
            // The primary action runs first, then the dialog is dismissed.
            primaryButtonAction()
            dialog.dismiss()
        }

        // Set close button action
        if (cancelable) {
            // The close button runs the optional closeButtonAction and dismisses only when the
            // dialog is cancelable.
            view.closeDialogButton.setOnClickListener {
                closeButtonAction?.invoke()
                dialog.dismiss()
            }
            view.closeDialogButton.applyCloseIconTheme(themeV2Colors)
        } else {
            // When not cancelable the close button is made invisible rather than gone, so it keeps
            // its layout space.
            view.closeDialogButton.invisible()
        }

        // Show dialog
        dialog.show()
    }

    fun showPaymentOptionsDialog(
        context: Context,
        options: List<PaymentType>,
        themeV2Colors: ThemeV2Colors,
        callback: (PaymentType) -> Unit
    ) {
        // A public entry point that forwards everything unchanged to the private implementation.
        paymentOptionsDialog(context, options, themeV2Colors, callback)
    }

    private fun setPaymentOptionsView(
        context: Context,
        binding: DialogOptionsBinding,
        options: List<PaymentType>,
        themeV2Colors: ThemeV2Colors
    ) {
        // The adapter gets an array copy of options; row positions match list indices, which the
        // click handler relies on.
        val adapter = PaymentOptionsAdapter(context, options.toTypedArray())
        binding.listView.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))
        binding.listView.applyDividerTheme(themeV2Colors)
        binding.listView.adapter = adapter
    }

    fun showSubscriptionOptionsDialog(
        context: Context,
        options: List<SubscriptionOption>,
        themeV2Colors: ThemeV2Colors,
        callback: (SubscriptionOption?) -> Unit
    ) {
        val dialogBuilder = getDialogBuilder(context)
        val binding = DialogOptionsBinding.inflate(context.getLayoutInflater())

        setSubscriptionOptionsView(context, binding, options, themeV2Colors)

        dialogBuilder.setView(binding.root)
        dialogBuilder.create()
        val dialog = dialogBuilder.show()

        // Unlike the payment dialog there is no fallback: a position outside options passes null
        // to the callback.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            callback.invoke(options.getOrNull(position))
            dialog.dismiss()
        }
    }

    private fun setSubscriptionOptionsView(
        context: Context,
        binding: DialogOptionsBinding,
        options: List<SubscriptionOption>,
        themeV2Colors: ThemeV2Colors
    ) {
        // The adapter receives the options list itself, so rows line up with the indices used in
        // the click handler.
        val adapter = SubscriptionOptionsAdapter(context, options)
        binding.listView.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))
        binding.listView.applyDividerTheme(themeV2Colors)
        binding.listView.adapter = adapter
    }

    fun showShippingOptionsDialog(
        context: Context,
        themeV2Colors: ThemeV2Colors,
        callback: (ShippingSelection) -> Unit
    ) {
        // Rows follow the enum's declaration order, and a tapped position indexes straight back
        // into this list.
        val options = ShippingSelection.values().toList()
        // A null positiveButtonText removes the OK button, so a row tap is the only choice. A tap
        // runs the callback, then dismisses the dialog.
        showAlertDialog(
            context = context,
            positiveButtonText = null,
            adapter = ShippingOptionsAdapter(context, options.toTypedArray(), themeV2Colors),
            adapterClickListener = { dialog, position ->
                val option = options.getOrNull(position) ?: ShippingSelection.SHIP_TO_ME
                callback.invoke(option)
                dialog.dismiss()
            }
        )
    }

    /**
     * The picker has no button of its own: the OK button reads its value, and Cancel closes it
     * without a callback.
     */
    fun showIntegerPickerDialog(
        context: Context,
        @StringRes titleRes: Int,
        minValue: Int,
        maxValue: Int,
        selectedValue: Int,
        callback: (Int) -> Unit,

        /**
         * Optional strings to be displayed instead of the raw int value, but still returns the int value
         */
        displayedValues: Array<String>? = null
    ) {
        // minValue and maxValue are set before value, so the selection is applied against the new
        // range.
        val picker = NumberPicker(context).apply {
            this.minValue = minValue
            this.maxValue = maxValue
            this.value = selectedValue
            try {
                // Reads the picker's private selection-divider field by reflection to recolour it.
                // If the field is absent or inaccessible, the exception is printed and the default
                // divider stays.
                val dividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
                dividerField.isAccessible = true
                dividerField.set(
                    this, ColorDrawable(context.getCompatColor(R.color.dividing_lines))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Labels are shown by position starting at minValue, while the callback still receives
            // picker.value, the integer.
            displayedValues?.let {
                this.displayedValues = it
            }
        }

        // The OK button is the default positive button; picker.value is read when it is pressed,
        // not when the dialog opens.
        showAlertDialog(
            context = context,
            title = ResourceRepository.getString(titleRes),
            negativeButtonText = R.string.common_cancel,
            positiveCallback = { callback.invoke(picker.value) },
            view = picker
        )
    }

    fun <T> showListPickerDialog(
        context: Context,
        @StringRes titleRes: Int,
        list: List<T>,
        selectedValueIndex: Int,
        textTransformation: (T) -> String,
        callback: (T) -> Unit
    ) {
        // With zero or one item no dialog appears and callback is never invoked.
        if (list.size <= 1) {
            return
        }
        // Example: list ["S", "M", "L"] with selectedValueIndex 1 gives a picker of 0..2 that
        // starts on "M". Choosing "L" returns index 2, and callback receives list[2].
        showIntegerPickerDialog(
            context = context,
            titleRes = titleRes,
            minValue = 0,
            maxValue = list.size - 1,
            selectedValue = selectedValueIndex,
            callback = { index -> callback.invoke(list[index]) },
            displayedValues = list.map(textTransformation).toTypedArray()
        )
    }

    /**
     * Returns a configured but unshown builder; the caller decides when to show it. It is
     * non-cancelable, and a close tap only invokes closeCallback, since this method holds no
     * dialog to dismiss.
     */
    fun getCheckoutQueueDialog(
        activity: Activity,
        itemsUrls: List<String>,
        themeV2Colors: ThemeV2Colors,
        closeCallback: () -> Unit
    ): AlertDialog.Builder {

        // A plain builder with the activity's own theme; it does not go through getDialogBuilder's
        // AlertDialogTheme.
        val builder = AlertDialog.Builder(activity)
        val view: DialogCheckoutQueueBinding =
            DialogCheckoutQueueBinding.inflate(activity.getLayoutInflater())

        // Colours are applied before the thumbnails are loaded, and both finish before the view is
        // handed to the builder.
        setCheckoutQueueThemeV2Colors(view.root.context, view, themeV2Colors)
        setCheckoutQueueLayoutView(view.root.context, itemsUrls, view)

        view.closeDialogImageView.setOnClickListener {
            closeCallback.invoke()
        }

        builder.setView(view.root)
        builder.setCancelable(false)
        builder.create()

        return builder
    }

    /**
     * Util function to set padding for any given image view
     */
    private fun ImageView.setPadding(horizontal: Float, top: Float, bottom: Float) {
        // Each dp value is converted to pixels for this view's context and truncated by toInt, so
        // 24dp at a 2.625 density gives 63px.
        val leftRightPadding = DimensionHelper.convertDpToPixel(horizontal, context).toInt()
        val topPadding = DimensionHelper.convertDpToPixel(top, context).toInt()
        val bottomPadding = DimensionHelper.convertDpToPixel(bottom, context).toInt()
        setPadding(
            leftRightPadding,
            topPadding,
            leftRightPadding,
            bottomPadding
        )
    }

    /**
     * Colours the card, the title, the extra-items count and both buttons; called before
     * setAbandonedLayoutView fills their content.
     */
    private fun setAbandonedLayoutThemeV2Colors(
        context: Context,
        view: DialogAbandonedItemsBinding,
        themeV2Colors: ThemeV2Colors
    ) {
        view.abandonedDialogCardView.setBackgroundColor(
            themeV2Colors.modalBackgroundColor(
                context
            )
        )
        view.titleTextView.setTextColor(themeV2Colors.primaryTextColor(context))
        view.itemsCountTextView.setTextColor(themeV2Colors.secondaryTextColor(context))
        view.primaryButton.applyPrimaryTheme(themeV2Colors)
        view.closeDialogView.applyCloseIconTheme(themeV2Colors)
    }

    private fun setAbandonedLayoutView(
        @StringRes titleRes: Int,
        itemsUrls: List<String>,
        view: DialogAbandonedItemsBinding
    ) {

        // Glide is scoped to the dialog's root view, so thumbnail loads follow that view's
        // lifecycle.
        val requestManager = Glide.with(view.root)
        val context = view.root.context
        // The logo is loaded only when a main logo is configured; otherwise the image view keeps
        // its layout content.
        BelvirexConfiguration.app?.mainLogo?.let {
            view.appLogoImageView.setUrlWithOwner(requestManager, it)
        }
        view.titleTextView.text = context.getString(titleRes)

        val maxImages = 8
        // Thumbnail count: 3 items show 3; 4 to 7 items show 4; 8 or more show 8. Example: 6 items
        // gives 4, 20 gives 8.
        val displayCount = if (itemsUrls.size < maxImages) {
            if (itemsUrls.size >= 4) 4 else itemsUrls.size
        } else {
            maxImages
        }

        val adapter = AbandonedItemsAdapter(requestManager)
        // subList is a view over itemsUrls, and displayCount never exceeds the list size, so the
        // range is always valid.
        adapter.setUrls(itemsUrls.subList(0, displayCount))
        view.productsRecyclerView.adapter = adapter

        // Example: 6 items shows 4 thumbnails and a plural message for 2 extra; 20 items shows 8
        // and reports 12 extra; 3 items hides the count.
        if (itemsUrls.size > displayCount) {
            view.itemsCountTextView.visible()
            val extraCount = itemsUrls.size - displayCount
            view.itemsCountTextView.text = context.resources.getQuantityString(
                R.plurals.common_plurals_extra_items_message,
                extraCount,
                extraCount
            )
        } else {
            view.itemsCountTextView.gone()
        }

        val layoutManager =
            if (displayCount > 4)
                // Only the 8-thumbnail case exceeds 4, giving two rows of four; 4 or fewer sit in
                // one horizontal row.
                GridLayoutManager(context, 4)
            else
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.productsRecyclerView.layoutManager = layoutManager

    }


    /**
     * Colours the root, the close icon, both text views and the spinner of the checkout-queue
     * layout.
     */
    private fun setCheckoutQueueThemeV2Colors(
        context: Context,
        view: DialogCheckoutQueueBinding,
        themeV2Colors: ThemeV2Colors
    ) {
        view.root.setBackgroundColor(themeV2Colors.modalBackgroundColor(context))
        view.closeDialogImageView.applyCloseIconTheme(themeV2Colors)
        view.titleTextView.setTextColor(themeV2Colors.primaryTextColor(context))
        view.dontLeaveMessageTextView.setTextColor(themeV2Colors.secondaryTextColor(context))
        view.loadingProgressBar.applyIndeterminateTheme(themeV2Colors)

    }

    private fun setCheckoutQueueLayoutView(
        context: Context,
        itemsUrls: List<String>,
        view: DialogCheckoutQueueBinding
    ) {
        val requestManager = Glide.with(view.root)

        // The logo loads only when a main logo is configured, as in the abandoned-cart layout.
        BelvirexConfiguration.app?.mainLogo?.let {
            view.appLogoImageView.setUrlWithOwner(requestManager, it)
        }

        val maxImages = 8
        // Same count rule as the abandoned-cart dialog: under 4 items shows all, 4 to 7 shows 4,
        // and 8 or more shows 8.
        val displayCount = if (itemsUrls.size < maxImages) {
            if (itemsUrls.size >= 4) 4 else itemsUrls.size
        } else {
            maxImages
        }

        val adapter = AbandonedItemsAdapter(requestManager)
        adapter.setUrls(itemsUrls.subList(0, displayCount))
        view.cartProductsRecyclerView.adapter = adapter

        // At most 4 columns, and at least 1 when there are no items
        val spanCount = displayCount.coerceIn(1, 4)
        // Unlike the abandoned-cart dialog this is always a grid. Example: 3 items gives 3 columns
        // in one row, and 8 items gives 4 columns in two rows.
        view.cartProductsRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }

    /**
     * With account creation enabled the button offers create-account-or-sign-in; otherwise it
     * offers sign-in only.
     */
    private fun getPositiveMessage() =
        if (BelvirexConfiguration.isAccountCreationEnabled) {
            ResourceRepository.getString(R.string.common_create_account_or_sign_in)
        } else {
            ResourceRepository.getString(R.string.common_sign_in)
        }

}
