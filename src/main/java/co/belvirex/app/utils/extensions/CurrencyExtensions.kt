package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * The amount as a price in the currently selected currency, e.g. "$12.50".
 */
fun BigDecimal.asCurrency(): String =
    NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(MultiCurrencyRepository.getCurrentSelectedCurrency())
    }.format(this)

val Double.asCurrency: String?
    get() = toBigDecimal().asCurrency()
