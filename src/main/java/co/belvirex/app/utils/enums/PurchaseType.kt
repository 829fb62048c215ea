/*
 * Whether an item is bought on a subscription or once.
 */
package co.belvirex.app.utils.enums

enum class PurchaseType {
    SUBSCRIPTION,
    ONE_TIME
}
