package co.belvirex.commondomain.customblock

/**
 * The kind of toast a custom block asks for.
 */
enum class ToastOpenType {
    SUCCESS,
    WARNING,
    ERROR
}
