/*
 * The load stages of a custom block's web view, as named below.
 */
package co.belvirex.commondomain.enums

enum class CustomBlockWebViewState {
    Initial,
    LoadingUrl,
    LoadingVariables,
    LoadSuccess
}
