package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency

/**
 * The amount as a price in the currently selected currency, e.g. "$12.50".
 */
fun BigDecimal.asCurrency(): String = currencyFormat().format(this)

val Double.asCurrency: String?
    get() = toBigDecimal().asCurrency()

/**
 * The amount of a price written by [asCurrency], or null when the text is not such a price.
 */
fun String.fromCurrency(): BigDecimal? = try {
    // The parsed Number goes through its text, so "$12.50" gives 12.5, without its trailing zero.
    BigDecimal(currencyFormat().parse(this).toString())
} catch (e: ParseException) {
    null
}

/**
 * A new format is made for each call, because NumberFormat is not thread-safe and the selected
 * currency can change.
 */
private fun currencyFormat() = NumberFormat.getCurrencyInstance().apply {
    currency = Currency.getInstance(MultiCurrencyRepository.getCurrentSelectedCurrency())
}
