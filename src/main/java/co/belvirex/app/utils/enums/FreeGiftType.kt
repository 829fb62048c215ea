package co.belvirex.app.utils.enums

/**
 * Why a cart item is a free gift: added by the gift engine for reaching a threshold, or by a
 * discount.
 */
enum class FreeGiftType {
    THRESHOLD,
    DISCOUNT
}
