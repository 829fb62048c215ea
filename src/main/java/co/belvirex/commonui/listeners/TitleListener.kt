package co.belvirex.commonui.listeners

/**
 * Shows the title a web page reports.
 */
interface TitleListener {
    /**
     * title is non-null, so callers must settle a missing title first.
     */
    fun onSetTitle(title: String)
}
