package co.belvirex.app.models.recharge

/**
 * Each size may be missing; none is guaranteed, not even original.
 */
data class RechargeImage(
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null,
    val original: String? = null
)
