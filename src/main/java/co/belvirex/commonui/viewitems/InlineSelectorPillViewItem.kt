package co.belvirex.commonui.viewitems

/**
 * One pill of an inline selector, such as a discount code offered under an input.
 */
data class InlineSelectorPillViewItem(
    val id: String,
    val title: String,
    val isSelected: Boolean = false
)
