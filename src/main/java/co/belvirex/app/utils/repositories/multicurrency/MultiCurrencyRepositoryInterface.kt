package co.belvirex.app.utils.repositories.multicurrency

interface MultiCurrencyRepositoryInterface {
    /**
     * The ISO 4217 code of the currency prices are shown in.
     */
    fun getCurrentSelectedCurrency(): String

    /**
     * Expects an ISO 4217 code such as "EUR".
     */
    fun setCurrentSelectedCurrency(currencyCode: String)
}
