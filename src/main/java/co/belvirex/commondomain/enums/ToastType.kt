/*
 * The toast kinds the app shows; names match ToastOpenType's constants.
 */
package co.belvirex.commondomain.enums

enum class ToastType {
    SUCCESS,
    WARNING,
    ERROR
}
