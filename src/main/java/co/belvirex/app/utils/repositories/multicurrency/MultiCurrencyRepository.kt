package co.belvirex.app.utils.repositories.multicurrency

import java.util.Currency
import java.util.Locale

/**
 * The currency the user picked; until they pick one, that of the device's country.
 */
object MultiCurrencyRepository : MultiCurrencyRepositoryInterface {
    @Volatile
    private var selectedCurrency: String? = null

    /**
     * Held in memory only, so the device's currency returns after a restart. Currency.getInstance
     * throws for a locale without a country.
     */
    override fun getCurrentSelectedCurrency(): String =
        selectedCurrency ?: Currency.getInstance(Locale.getDefault()).currencyCode

    override fun setCurrentSelectedCurrency(currencyCode: String) {
        selectedCurrency = currencyCode
    }
}
