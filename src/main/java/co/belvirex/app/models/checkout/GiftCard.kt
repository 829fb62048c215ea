package co.belvirex.app.models.checkout

/**
 * Only id and amountUsed are required; lastCharacters may be missing.
 */
data class GiftCard(
    val id: String,
    val amountUsed: Money,
    val lastCharacters: String?
)
