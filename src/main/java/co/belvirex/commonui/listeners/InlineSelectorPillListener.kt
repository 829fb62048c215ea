/*
 * Receives the InlineSelectorPillViewItem that a selector reports as chosen.
 */
package co.belvirex.commonui.listeners

import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

interface InlineSelectorPillListener {
    fun onPillSelected(item: InlineSelectorPillViewItem)
}
