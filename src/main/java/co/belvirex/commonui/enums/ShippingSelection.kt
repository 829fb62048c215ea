package co.belvirex.commonui.enums

/**
 * How an order reaches the customer, in the order the shipping options list shows them.
 */
enum class ShippingSelection {
    /**
     * Reordering these changes the list order and every entry's ordinal.
     */
    SHIP_TO_ME,
    PICK_UP_IN_STORE
}
